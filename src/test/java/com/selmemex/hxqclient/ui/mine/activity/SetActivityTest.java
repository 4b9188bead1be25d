package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.event.LoginEvent;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.login.LoginActivity;
import com.selmemex.hxqclient.ui.mine.Tap;
import com.selmemex.hxqclient.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Before
    public void setUp() {
        TestShop.server();
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
    }

    private static void tap(View v) {
        Tap.on(v);
    }

    @Test
    public void clearsCacheAfterConfirmOpensAboutAndSignsOut() {
        TestShop.signIn("13800138201");
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        View out = activity.findViewById(R.id.btn_out);
        assertEquals(View.VISIBLE, out.getVisibility());

        tap(activity.findViewById(R.id.layout_cache));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.layout__hint2_affirm));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isShowing());

        tap(activity.findViewById(R.id.layout_about_hxq));
        assertEquals(WebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(out);
        assertNull(SpUtil.getString("userId", null));
        assertFalse(EventBus.getDefault().getStickyEvent(LoginEvent.class).isLogin);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the session cookie is gone: a call that needs a user is refused
        BaseEntity<?> list = HttpHelper.createApi().getGoodsList(1).toBlocking().first();
        assertTrue(list.res_code != 1);
    }

    @Test
    public void signOutWithoutUserOnlyTellsSo() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        View out = activity.findViewById(R.id.btn_out);
        assertEquals(View.INVISIBLE, out.getVisibility());
        tap(out);
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
