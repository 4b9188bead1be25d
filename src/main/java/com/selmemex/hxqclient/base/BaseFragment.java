/*
 * isViewReady and isLoaded together gate lazyLoad. onActivityCreated marks the view ready, and
 * setUserVisibleHint re-checks, whichever of them comes first. isLoaded is never reset, so
 * lazyLoad runs at most once per fragment instance, even if the view is destroyed and built again.
 * The view bindings, this fragment's own subscriptions and those of the presenter are all released
 * in onDestroy, not in onDestroyView.
 */
package com.selmemex.hxqclient.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selmemex.hxqclient.utils.InstanceUtil;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Support fragment base: inflates getLayoutResId(), binds the views, builds presenter and model
 * from the type arguments for MVP pages (BaseFragmentView), then initView. lazyLoad runs once,
 * the first time the page is visible with its view ready.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends RxFragment {
    /**
     * Set only for pages that implement BaseFragmentView; null on other pages.
     */
    protected T mPresenter;
    protected E mModel;
    private CompositeSubscription mCompositeSubscription;
    private Unbinder bind;
    /**
     * True from onActivityCreated until onDestroyView.
     */
    private boolean isViewReady;
    /**
     * Set once lazyLoad has run and never cleared, so lazyLoad is not repeated for this instance.
     */
    private boolean isLoaded;

    public abstract int getLayoutResId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * Called once, when the page is first visible to the user with its view ready.
     */
    protected void lazyLoad() {
    }

    /**
     * The composite is created on first use and cleared by unSubscribe from onDestroy.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            // clear() unsubscribes every entry and empties the set, but leaves the composite
            // usable, so later addSubscribe calls still take effect.
            mCompositeSubscription.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        bind = ButterKnife.bind(this, view);
        // initVM runs before initView, so initView can already use mPresenter with its view and
        // model set.
        if (this instanceof BaseFragmentView) {
            mPresenter = InstanceUtil.getNewInstance(this, 0);
            mModel = InstanceUtil.getNewInstance(this, 1);
            mPresenter.initVM(this, mModel);
        }
        initView(savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
        tryLazyLoad();
    }

    /**
     * The hint can arrive before onActivityCreated, so both callbacks try, and lazyLoad runs on
     * whichever call finds the view ready and the page visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewReady && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Only the ready flag drops here; the bindings and subscriptions stay until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings first, then this fragment's subscriptions, then the
        // presenter's.
        if (bind != null) {
            bind.unbind();
        }
        unSubscribe();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
