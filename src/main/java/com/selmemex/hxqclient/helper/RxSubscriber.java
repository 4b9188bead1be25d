package com.selmemex.hxqclient.helper;

import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.utils.network.NetworkUtils;

import rx.Subscriber;

/**
 * Subscriber of the app's requests. On start it calls showLoading; with no network it calls
 * onNoNetWork, passes the no-network text to _onError and drops the request. Any error (a
 * failing res_code from BaseFunc included) reaches _onError as its message.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private static final String NO_NETWORK = "当前网络不可用，请检查网络情况";

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
        if (NetworkUtils.getNetworkType(App.getInstance()) == NetworkUtils.NetType.NONE) {
            onNoNetWork();
            _onError(NO_NETWORK);
            unsubscribe();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String message = e.getMessage();
        _onError(message != null ? message : e.getClass().getSimpleName());
    }

    @Override
    public void onCompleted() {
    }

    public void showLoading() {
    }

    protected void onNoNetWork() {
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String msg);
}
