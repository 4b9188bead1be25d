package com.selmemex.hxqclient.stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.permission.PermissionCallback;
import com.permission.PermissionItem;
import com.permission.PermissionUtil;
import com.selmemex.hxqclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The start screen and the wallet go on from the permission callback: onFinish when granted, onClose when not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilTest {

    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void check() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "手机状态", R.drawable.permission_ic_phone));
        items.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_phone));
        PermissionUtil.create(activity).permissions(items).animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultBlueStyle).checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        calls.add("close");
                    }

                    @Override
                    public void onFinish() {
                        calls.add("finish");
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        calls.add("deny " + position);
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        calls.add("grant " + position);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishesAtOnceWhenAllAreGranted() {
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        check();

        assertEquals("[finish]", calls.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void asksForTheMissingOnesAndClosesWhenOneIsDenied() {
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        check();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("[deny 1, close]", calls.toString());
    }
}
