package com.selmemex.hxqclient.ui.login.presenter;

import android.content.Context;

public interface LoginPresenter {
    /**
     * Context comes with each call; no format is fixed for phoneNumber or operation.
     */
    void getVerification(Context context,String phoneNumber, String operation);
}
