package com.selmemex.hxqclient.ui.login.presenter;

import android.content.Context;

public interface LoginPresenter {
    /**
     * Context comes with each call; no format is fixed for phoneNumber or imei.
     */
    void getVerification(Context context,String phoneNumber, String imei);
}
