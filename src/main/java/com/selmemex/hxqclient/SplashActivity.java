/*
 * Launch screen that fades in the logo over one second and, after three seconds, asks for phone
 * state and storage permissions. Whether the permission dialog finishes or is closed, it fills the
 * shared request header fields, serializes them to JSON and stores the string in App. Half a
 * second later it opens either the guide or the main screen, depending on a stored first-run flag,
 * and then finishes. All delays run on one Handler that onDestroy clears, so leaving the screen
 * early cancels any pending steps.
 */
package com.selmemex.hxqclient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.permission.PermissionCallback;
import com.permission.PermissionItem;
import com.permission.PermissionUtil;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.ui.guide.GuidePageActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.DeviceUtil;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;
import com.selmemex.hxqclient.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private ImageView iv_main;
    private String jPushId;
    private String mHeaderParameters;
    /**
     * This stays empty unless the permission flow reaches onFinish, so closing the dialog leaves
     * an empty imei in the header.
     */
    private String imei = "";
    /**
     * Runs the delayed steps; onDestroy drops those not yet run.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        jPushId = JPushInterface.getRegistrationID(this);
        iv_main = (ImageView) findViewById(R.id.iv_main);
        // The alpha goes from 0 to 1 over 1000 ms. The listener is attached after the animation
        // starts, and all its callbacks are empty.
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(1000);
        iv_main.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Timeline: the permission request comes at 3000 ms, and navigation follows 500 ms after
        // the dialog ends.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initPermission();
            }
        }, 3000);

    }

    @Override
    public void initToolBar() { }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message, so neither the permission
        // request nor the navigation fires after this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 动态申请权限
     */
    public void initPermission() {
        List<PermissionItem> permissions = new ArrayList<>();
        // All three items share the same label and icon.
        permissions.add(new PermissionItem("android.permission.READ_PHONE_STATE", "手机状态", R.drawable.permission_ic_phone));
        permissions.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "手机状态", R.drawable.permission_ic_phone));
        permissions.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "手机状态", R.drawable.permission_ic_phone));

        PermissionUtil.create(this).permissions(permissions).animStyle(R.style.PermissionAnimScale).style(R.style.PermissionDefaultBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // Closing the dialog still moves on, but without reading the device id.
                        gotoMainPager();
                    }

                    @Override
                    public void onFinish() {
                        // Only this path reads the device id before the header is built.
                        imei = DeviceUtil.getDeviceIMEI(SplashActivity.this);
                        gotoMainPager();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    public void gotoMainPager() {
        // The header is built at once, before the 500 ms delay, so App already holds it when the
        // next screen starts.
        setHeaderParameters();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The key is spelled isFrist and defaults to true, so with no stored value the
                // guide opens. This class never writes the key.
                boolean isFrist = SpUtil.getBoolean("isFrist", true);
                Intent intent;
                if (isFrist) {
                    intent = new Intent(SplashActivity.this, GuidePageActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash screen from the back stack, so back from the next
                // screen does not return here.
                finish();
            }
        }, 500);
    }

    public void setHeaderParameters() {
        HttpHeaderBaseInfo mHttpHeaderBaseInfo = HttpHeaderBaseInfo.newInstance();
        mHttpHeaderBaseInfo.imei = imei;
        mHttpHeaderBaseInfo.userFrom = 1;
        mHttpHeaderBaseInfo.eid = jPushId;
        mHttpHeaderBaseInfo.appShort = "hxq";
        mHttpHeaderBaseInfo.platform = "android";
        // apiVersion gets the same system version value as phoneSystemVersion, turned into a
        // string by concatenation.
        mHttpHeaderBaseInfo.apiVersion = DeviceUtil.getSystemVersion() + "";
        mHttpHeaderBaseInfo.appVersion = DeviceUtil.getLocalVersionName(App.getInstance()) + "";
        mHttpHeaderBaseInfo.phoneModel = DeviceUtil.getSystemModel();
        mHttpHeaderBaseInfo.taobaoOpenId = SpUtil.getString("openId", "");
        mHttpHeaderBaseInfo.phoneSystemVersion = DeviceUtil.getSystemVersion();
        mHttpHeaderBaseInfo.distributionChannel = AppUtil.getAppMetaData(App.getInstance(), "UMENG_CHANNEL");
        // The header stores the name of the network type enum constant.
        mHttpHeaderBaseInfo.net = NetworkUtils.getNetworkType(SplashActivity.this).name();
        // Gson writes the object's fields into one JSON string, which App.getHeaderParameters
        // returns afterwards.
        mHeaderParameters = new Gson().toJson(mHttpHeaderBaseInfo);
        // Logs the whole header, including the device id, at error level.
        Log.e("mHeaderParameters", mHeaderParameters);
        App.getInstance().setHeaderParameters(mHeaderParameters);
    }

}
