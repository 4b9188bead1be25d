/*
 * Follows the wallet tab's red envelope card through a user's session in MainActivity. With nobody
 * signed in, the card shows its default text and its buttons lead to sign-in and a web page. For a
 * user whose envelope is open, a pull to refresh fills in the opened and remaining amounts.
 * LoginEvent posts reset the card and reload it. Once the user is signed in and storage is
 * allowed, the card opens RedEnvelopeActivity. The helpers read a text, return the class name of
 * the next started activity after running the main looper, and fire the refresh listener as a pull
 * would.
 */
package com.selmemex.hxqclient.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.event.LoginEvent;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.login.LoginActivity;
import com.selmemex.hxqclient.ui.mine.activity.RedEnvelopeActivity;
import com.selmemex.hxqclient.ui.mine.activity.WalletUser;
import com.selmemex.hxqclient.ui.mine.activity.WebActivity;

import java.io.File;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper first, so that clicks which start activities through posted work are
     * recorded. Returns null when nothing was started.
     */
    private static String started(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** What the layout calls at the end of a pull far enough down. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is private, so it is read by reflection. TestShop.idle then lets the reload
        // it triggers finish.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        TestShop.idle();
    }

    @Test
    public void envelopeCardFollowsTheUserAndOpensTheEnvelopeForASignedInUser() throws Exception {
        TestShop.server();
        // Clearing cookies makes the app start with no signed-in session, and the first checks
        // depend on that.
        HttpHelper.clearCookieStore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestShop.idle();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(2).performClick();
        TestShop.idle();
        WalletFragment wallet = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WalletFragment) wallet = (WalletFragment) f;
        }
        // wallet stays null, and this line throws, if that tab added no WalletFragment.
        View root = wallet.getView();
        String before = "邀请好友拆红包，邀请越多,领取红包越大";
        // the shop has an activity: the card shows; nobody is signed in, so no envelope yet
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_red_open).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loading_view).getVisibility());
        assertEquals("赚钱攻略", text(root, R.id.text_title));
        assertEquals(before, text(root, R.id.tv_describe_packet));
        // the activity's background picture is saved for the share screen
        File bg = new File(Environment.getExternalStorageDirectory(), "hxq_image/red_envelope_bg.png");
        // The picture is written in the background, so the test idles through TestShop.idleUntil,
        // with a limit of 2000, until the file exists.
        TestShop.idleUntil(2000, bg::exists);
        assertTrue(bg.exists());

        // showsAWord passes only when the button's middle pixel row holds more than four colours,
        // that is, when text is drawn over the picture.
        assertTrue(WalletUser.showsAWord((ImageView) root.findViewById(R.id.img_packet)));
        // While signed out, tapping the envelope opens LoginActivity. The walk button opens
        // WebActivity.
        root.findViewById(R.id.img_packet).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        root.findViewById(R.id.img_walk).performClick();
        assertEquals(WebActivity.class.getName(), started(main));

        // a user whose envelope is open: pulling to refresh shows what is opened and what is left (fen as yuan)
        WalletUser.withOpenEnvelope("13800138501");
        pull((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout));
        assertEquals("已拆得6元，还有14元未拆", text(root, R.id.tv_describe_packet));
        assertTrue(WalletUser.showsAWord((ImageView) root.findViewById(R.id.img_packet)));

        // signing out resets the card; signing in reloads it
        EventBus.getDefault().post(new LoginEvent(false));
        assertEquals(before, text(root, R.id.tv_describe_packet));
        EventBus.getDefault().post(new LoginEvent(true));
        TestShop.idle();
        assertEquals("已拆得6元，还有14元未拆", text(root, R.id.tv_describe_packet));

        // signed in and storage allowed: the envelope screen opens for the shop's activity
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        root.findViewById(R.id.img_packet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RedEnvelopeActivity.class.getName(), open.getComponent().getClassName());
        // The activityId extra must carry the shop activity's id, which is 1 here.
        assertEquals(1, open.getIntExtra("activityId", -1));
        controller.pause().stop().destroy();
    }
}
