/*
 * Holds the view and the model given by initVM. It collects Rx subscriptions in one
 * CompositeSubscription, which is created on the first addSubscribe and cleared by unSubscribe;
 * BaseFragment calls unSubscribe from onDestroy.
 */
package com.selmemex.hxqclient.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * MVP presenter: BaseActivity/BaseFragment hand it the view and the model through initVM.
 */
public abstract class BasePresenter<M, V> {
    public M mModel;
    public V mView;
    private CompositeSubscription mCompositeSubscription;

    public void initVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
    }

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Does nothing if nothing was ever added.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
