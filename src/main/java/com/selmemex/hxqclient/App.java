/*
 * Application subclass whose setup runs once per process. It enables multidex before anything else
 * loads and stores itself in a static field that getInstance returns. It then opens the database
 * manager, starts the push and analytics/share SDKs, and caches the screen width. It also holds
 * the serialized request header string, which SplashActivity builds and passes in through
 * setHeaderParameters; that string is null until then.
 */
package com.selmemex.hxqclient;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.selmemex.hxqclient.entity.UserInfoVo;
import com.selmemex.hxqclient.greendao.DBManager;
import com.selmemex.hxqclient.utils.DisplayUtil;
import com.selmemex.hxqclient.utils.UmengUtils;

import java.util.HashSet;
import java.util.Set;

public class App extends Application {
    public static App mInstance;
    private int mScreenWidth;

    private String headerParameters;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run in attachBaseContext, before onCreate, so that classes packed in secondary
        // dex files can be loaded by everything that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the rest of onCreate, so getInstance returns non-null to the
        // database, SDK and display code that runs after this point.
        mInstance = this;
        DBManager.getInstance(this);
        init();
        mScreenWidth = DisplayUtil.getScreenWidth(App.this);
    }

    private void init() {

        //初始化jpush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        UmengUtils.initUmeng();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com");

    }

    public static App getInstance() {
        return mInstance;
    }

    public void setAliasAndTags(UserInfoVo userInfoVo) {
        Set<String> mLable = new HashSet<>();
        mLable.add("hxq");
        // The alias is the numeric user id turned into a string, and the tag set holds the single
        // fixed tag "hxq". The callback only logs the result code, so a failed registration is
        // neither retried nor reported to the caller.
        JPushInterface.setAliasAndTags(this, "" + userInfoVo.getUserId(), mLable, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.e("JPush", "Jpush status: " + code);
            }
        });

    }




    public int getScreenWidth(){
        return mScreenWidth;
    }

    public String getHeaderParameters() {
        return headerParameters;
    }

    public void setHeaderParameters(String headerParameters) {
        this.headerParameters = headerParameters;
    }
}
