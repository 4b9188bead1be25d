/*
 * Robolectric tests of the splash screen's two paths. Finishing the permission dialog on a first
 * run reads the IMEI and opens the guide. Closing the dialog on a later run leaves the IMEI empty
 * and opens the main screen. Both paths go through run(), which advances the looper clock past the
 * splash delay, answers the dialog and returns the intent the splash started. The header checks
 * read back the JSON that the splash stored in App.
 */
package com.selmemex.hxqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.ui.guide.GuidePageActivity;
import com.selmemex.hxqclient.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String IMEI = "860000000000002";

    /** Runs the splash until its permission dialog is up, ends the dialog, and returns what it opened. */
    private static Intent run(SplashActivity activity, boolean finishDialog) {
        // Three seconds of looper time are needed before the permission dialog is up; the cast and
        // button calls below assume it is showing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (finishDialog) {
            // "下一步", then the system request answered with "allow" for each permission.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // Java zero-fills new int arrays, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported as granted.
            int[] granted = new int[request.requestedPermissions.length];
            // The result is delivered by calling the callback directly, with the request's own
            // code and permission list.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        } else {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Runs what is posted now, then moves the clock 500 ms for delayed steps; the splash must
        // be finishing after that.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunReadsImeiStoresTheHeaderAndOpensTheGuide() {
        Context app = App.getInstance();
        // Both the device ID and the IMEI getter return IMEI, so the value is the same whichever
        // one the splash reads.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(IMEI);
        // The stored openId is expected to reach the header as taobaoOpenId.
        SpUtil.put("openId", "open-1");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = run(activity, true);
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        HttpHeaderBaseInfo header = new Gson().fromJson(App.getInstance().getHeaderParameters(), HttpHeaderBaseInfo.class);
        assertEquals(IMEI, header.imei);
        assertEquals("open-1", header.taobaoOpenId);
        assertEquals("android", header.platform);
        assertEquals("YingYongBao", header.distributionChannel);
        // the analytics SDK starts quietly: no debug toast
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
    }

    @Test
    public void closedDialogLeavesImeiEmptyAndLaterRunsOpenTheMainScreen() {
        // Marking the first run as done sends the splash to MainActivity instead of the guide.
        SpUtil.put("isFrist", false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = run(activity, false);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        HttpHeaderBaseInfo header = new Gson().fromJson(App.getInstance().getHeaderParameters(), HttpHeaderBaseInfo.class);
        // No telephony values are set and no permission is granted here, so imei must be the empty
        // string; null would fail the check.
        assertEquals("", header.imei);
    }
}
