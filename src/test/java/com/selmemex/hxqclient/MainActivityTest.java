/*
 * Robolectric tests of the main screen, run against the test shop server from TestShop. They cover
 * switching between the home and classify tabs through the bottom bar, what the launch stores in
 * SpUtil, the two-press back exit, restoring tabs after recreation, and resending the ad report.
 * setUp points the app at the shop server and writes the request header first, so each test
 * depends on it. TestShop.idle() follows each launch or click so the Rx replies are handled before
 * the asserts run.
 */
package com.selmemex.hxqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.ui.classify.ClassifyFragment;
import com.selmemex.hxqclient.ui.home.HomeFragment;
import com.selmemex.hxqclient.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String IMEI = "860000000000001";

    @Before
    public void setUp() {
        // Starts the shop server once per class loader and sets hxq.baseUrl to it. It also turns
        // ButterKnife's click flag back on, so this test's first performClick is not ignored.
        TestShop.server();
        // What SplashActivity leaves behind before the main screen opens.
        HttpHeaderBaseInfo.newInstance().imei = IMEI;
        // The header JSON is built from the same HttpHeaderBaseInfo instance right after imei is
        // set. The tests below expect IMEI to come back in AD_IEMI.
        App.getInstance().setHeaderParameters(new Gson().toJson(HttpHeaderBaseInfo.newInstance()));
    }

    /**
     * Returns the first fragment of the given class that the activity's support FragmentManager
     * holds, or null when none is added. A null makes the tests' later isHidden() calls throw a
     * NullPointerException.
     */
    private static <F extends Fragment> F find(MainActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void tabsSwitchFragmentsInitDataIsStoredAndBackNeedsTwoPresses() {
        // setup() takes the activity through create, start, resume and visible, so the tab
        // fragments exist before the first find.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.idle();
        assertSame(activity, MainActivity.instance);
        HomeFragment home = find(activity, HomeFragment.class);
        assertFalse(home.isHidden());

        ViewGroup bar = activity.findViewById(R.id.bottom_navigation_bar);
        // BottomNavigationBar adds one child per item, in order, so child 1 is the second tab.
        bar.getChildAt(1).performClick();
        TestShop.idle();
        ClassifyFragment classify = find(activity, ClassifyFragment.class);
        assertFalse(classify.isHidden());
        assertTrue(home.isHidden());
        bar.getChildAt(0).performClick();
        // Only the main looper is drained here, not the Rx work that TestShop.idle() waits for.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks that the original home fragment is shown again, not a new instance.
        assertSame(home, find(activity, HomeFragment.class));
        assertFalse(home.isHidden());
        assertTrue(classify.isHidden());

        // The empty-string defaults mean these fail if the launch stored nothing under these keys.
        assertFalse(SpUtil.getStringProcess("shareAppTitle", "").isEmpty());
        assertFalse(SpUtil.getStringProcess("shareAppUrl", "").isEmpty());
        assertEquals(IMEI, SpUtil.getStringProcess("AD_IEMI", ""));

        // The first back press only shows the toast and leaves the activity running; the second
        // press finishes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenShowsItsRestoredTabsWithoutAddingMore() {
        // The controller is kept so recreate() can destroy the activity and build a new one from
        // its saved state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestShop.idle();
        ((ViewGroup) controller.get().findViewById(R.id.bottom_navigation_bar)).getChildAt(1).performClick();
        TestShop.idle();
        MainActivity activity = controller.recreate().get();
        TestShop.idle();
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation_bar)).getChildAt(1).performClick();
        TestShop.idle();
        int tabs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment || f instanceof ClassifyFragment) tabs++;
        }
        // Exactly one home fragment and one classify fragment.
        assertEquals(2, tabs);
        assertTrue(find(activity, HomeFragment.class).isHidden());
        assertFalse(find(activity, ClassifyFragment.class).isHidden());
    }

    @Test
    public void adReportIsSentAgainOnTheNextLaunchUntilItSucceeds() {
        // Saved so the finally block can restore the shop server address before the second launch.
        String baseUrl = System.getProperty("hxq.baseUrl");
        // Nothing is expected to listen on port 1 of localhost, so the ad report fails and AD_IEMI
        // stays empty.
        System.setProperty("hxq.baseUrl", "http://127.0.0.1:1/");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestShop.idle();
            assertEquals("", SpUtil.getStringProcess("AD_IEMI", ""));
        } finally {
            System.setProperty("hxq.baseUrl", baseUrl);
        }
        // The second launch reaches the shop server again; once the report succeeds, AD_IEMI holds
        // IMEI.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestShop.idle();
        assertEquals(IMEI, SpUtil.getStringProcess("AD_IEMI", ""));
    }
}
