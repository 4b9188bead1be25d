/*
 * Container that shows a centered loading animation on demand. An inner full-size RelativeLayout
 * holds whatever is shown. showLoading replaces its children with a fresh 45 dp LoadingAnimation,
 * and hideLoading sets the whole view to GONE and empties the inner layout. showLoading does not
 * change visibility, so after hideLoading the caller must make the view visible again.
 */
package com.selmemex.hxqclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selmemex.hxqclient.utils.AppUtil;

public class CommonLoadingView extends RelativeLayout {
    RelativeLayout rootView;
    LoadingAnimation loadingAnimation;
    EmptyView emptyView;

    private Context context;

    public CommonLoadingView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        initLoadingView();
    }

    /**
     * Builds a new animation on each call and stores it in loadingAnimation, replacing the earlier
     * one; its size is 45 dp converted to pixels by AppUtil.dip2px.
     */
    private LoadingAnimation initLoadingView() {
        loadingAnimation = new LoadingAnimation(context);
        LayoutParams params= new LayoutParams(AppUtil.dip2px(context,45), AppUtil.dip2px(context,45));
        params.addRule(CENTER_IN_PARENT);
        loadingAnimation.setLayoutParams(params);
        return loadingAnimation;
    }

    private void initView(Context context) {
        rootView = new RelativeLayout(context);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootParams);
        addView(rootView);
    }

    public void showLoading() {
        rootView.removeAllViews();
        rootView.addView(initLoadingView());
    }


    public void hideLoading() {
        this.setVisibility(GONE);
        rootView.removeAllViews();
    }

}
