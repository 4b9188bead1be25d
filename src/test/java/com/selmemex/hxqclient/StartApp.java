/*
 * Drives a full first launch under Robolectric with native graphics on a fixed 360x640 dp xhdpi
 * screen, so the captured PNGs have real pixels and a known size. Control passes from activity to
 * activity through the shared current controller. open() builds and resumes an activity from an
 * intent. next() opens whatever the previous activity started and destroys that activity if it is
 * finishing. screen() draws the window, and any dialog that is showing, into a numbered file.
 * idle() advances the main looper clock, which is what lets the splash and guide timers fire.
 */
package com.selmemex.hxqclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmemex.hxqclient.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -q test -Pstart): runs the app in Robolectric against the shop
 * server stand-in, as a first-time user: launches the manifest's launcher activity, finishes the
 * permission dialog, swipes through the guide and taps its button, and stops when the main screen
 * shows its home tab. Each screen reached is written as target/screens/NN-name.png and its visible
 * texts are printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    private final File dir = new File("target/screens");
    /**
     * Counts the screens taken; the pre-increment in screen() makes the first file 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // TestShop.server() also sets hxq.baseUrl, so the app's requests go to this server.
        System.out.println("shop server stand-in at " + TestShop.server().baseUrl());
        dir.mkdirs();
        // Resolves the launcher activity from the manifest rather than naming a class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        idle(1000);
        screen(splash, "splash");

        // Three more seconds of looper time, four in total since launch, bring up the permission
        // dialog.
        idle(3000);
        screen(splash, "permission");
        // The permission dialog: "下一步", then "allow" in the system request.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        // A zero-filled int array reports PERMISSION_GRANTED for each permission.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle(500);

        Activity guide = next(splash);
        screen(guide, "guide-1");
        ViewPager pager = guide.findViewById(R.id.guide_page_vp);
        pager.beginFakeDrag();
        // Dragging left by 60% of the pager's width is meant to move it to the next guide page
        // once endFakeDrag settles.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        idle(1000);
        screen(guide, "guide-2");
        guide.findViewById(R.id.btn_tiyan).performClick();

        MainActivity main = (MainActivity) next(guide);
        TestShop.idle();
        HomeFragment home = null;
        // Polls up to 50 times with 100 ms of looper time each, about 5 s, until the fragment
        // tagged home exists and is visible. If it never appears, the loop ends quietly and the
        // screen is still taken.
        for (int i = 0; i < 50 && (home == null || !home.isVisible()); i++) {
            home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
            idle(100);
        }
        TestShop.idle();
        screen(main, "home");
    }

    private ActivityController<? extends Activity> current;

    /**
     * Loads the activity class named by the intent's component, so the intent must be explicit.
     * setup() brings the activity to resumed, and its controller replaces current.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return current.get();
    }

    /** Opens the activity that the finishing one started, and ends the finished one. */
    private Activity next(Activity from) throws ClassNotFoundException {
        // Null if from started nothing, which makes open() fail on getComponent().
        Intent intent = shadowOf(from).getNextStartedActivity();
        // current still holds from's controller here; open() overwrites it.
        ActivityController<? extends Activity> finished = current;
        Activity to = open(intent);
        // Only a finishing source is torn down; one that stays open keeps running behind the new
        // activity.
        if (from.isFinishing()) finished.pause().stop().destroy();
        return to;
    }

    private static void idle(long ms) {
        // idleFor runs the tasks that fall due within ms and advances the clock; the idle() after
        // it runs whatever those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screen(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws if the decor has not been laid out and its width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // The dialog's window is not part of the activity's decor view, so the capture is
            // dimmed and the dialog is drawn centred on top.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
            texts(top, texts);
        }
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file.getPath());
        for (String text : texts) System.out.println("   " + text);
        if (texts.isEmpty()) System.out.println("   (no text)");
    }

    private static void texts(View view, List<String> out) {
        // Skips a view that is hidden or has no on-screen area, together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
