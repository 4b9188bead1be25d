/*
 * Sends the phone number and IMEI to getPhoneCode on an io thread, runs the reply through
 * BaseFunc, and back on the main thread ignores a successful reply and toasts any error message.
 */
package com.selmemex.hxqclient.ui.login.presenter;

import android.content.Context;

import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.login.view.LoginView;
import com.selmemex.hxqclient.utils.AppUtil;

/**
 * 登录页的验证码请求：向服务端请求发送短信验证码
 */
public class LoginPresenterImpl implements LoginPresenter {

    private LoginView mLoginView;

    public LoginPresenterImpl(LoginView loginView) {
        this.mLoginView = loginView;
    }

    @Override
    public void getVerification(final Context context, String phoneNumber, String imei) {
        // createApi() is called for each request and returns the cached ApiService for the current
        // base URL.
        HttpHelper.createApi().getPhoneCode(phoneNumber, imei)
                .map(new BaseFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                    }

                    @Override
                    public void _onError(String msg) {
                        // This also shows RxSubscriber's no-network text, which onStart passes
                        // here before dropping the request.
                        AppUtil.showToast(context, msg);
                    }
                });
    }
}
