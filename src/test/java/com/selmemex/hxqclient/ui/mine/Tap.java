package com.selmemex.hxqclient.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * A user's tap in tests. ButterKnife's click debouncer is one static flag, turned back on by a
 * runnable posted to the main looper; Robolectric drops that runnable when a test ends, so a test
 * that ends right after a tap would leave every later bound click ignored. Each tap turns it on.
 */
public final class Tap {
    private Tap() {
    }

    public static void on(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
