/*
 * Activity base that, after BaseActivity's setup, locks portrait orientation and hides the support
 * action bar. It requires a theme that provides an action bar, since getSupportActionBar() is used
 * without a null check.
 */
package com.selmemex.hxqclient.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public abstract class ExpandBaseAcivity extends BaseActivity {
    private final static int WEAK_SCENE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        setRefrenceSence();
    }

    private void setRefrenceSence() {
    }

}
