/*
 * Base class for the app's screens. onCreate reads the screen width, runs the initStatusBar hook,
 * inflates getLayoutId and binds ButterKnife views. For activities that implement
 * BaseActivityView, it also creates the presenter and model from the class's generic arguments and
 * links them with initVM. Only then does it call initViews and initToolBar, so those hooks can use
 * mPresenter. Subscriptions registered through addSubscribe are cleared in onDestroy, and
 * onResume/onPause forward to the Umeng analytics helpers.
 */
package com.selmemex.hxqclient.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.utils.InstanceUtil;
import com.selmemex.hxqclient.utils.UmengUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends RxAppCompatActivity {
    private static boolean isExit = false;
    protected T mPresenter;
    protected E mModel;
    protected int mScreenWidth;
    private CompositeSubscription mCompositeSubscription;
    private Unbinder bind;

    /**
     * Creates the composite on first use, so activities that never subscribe allocate none.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * clear() unsubscribes every held subscription but leaves the composite usable for later adds.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = App.getInstance().getScreenWidth();
        initStatusBar();
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        bind = ButterKnife.bind(this);

        // MVP 页面：通过泛型参数创建 Presenter 与 Model
        if (this instanceof BaseActivityView) {
            // Indexes 0 and 1 match the positions of T and E. Activities not implementing
            // BaseActivityView keep both fields null.
            mPresenter = InstanceUtil.getNewInstance(this, 0);
            mModel = InstanceUtil.getNewInstance(this, 1);
            mPresenter.initVM(this, mModel);
        }
        initViews(savedInstanceState);
        initToolBar();
        //开启友盟调试模式
        MobclickAgent.setDebugMode(true);
    }

    protected void initStatusBar() {
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResumeToActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPauseToActivity(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        unSubscribe();
    }
}
