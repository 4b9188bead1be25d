/*
 * Connects the fragment's bound view fields to views in its layout and later releases them. The
 * constructor looks up each id in the given root view and stores the view, cast to the field's
 * type, on the target. unbind drops the target and sets those same eleven fields to null. It is
 * built on the UI thread once the layout exists, and unbind may be called at most once.
 */
package com.selmemex.hxqclient.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.tablayout.tablayout.CommonTabLayout;
import com.selmemex.hxqclient.R;

public class HomeClassifyFragment_ViewBinding implements Unbinder {
  private HomeClassifyFragment target;

  @UiThread
  public HomeClassifyFragment_ViewBinding(HomeClassifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", LuRecyclerView.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.rootRecyclerView = Utils.findRequiredViewAsType(source, R.id.root_recycler_view, "field 'rootRecyclerView'", LinearLayout.class);
    target.scrollCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.scroll_collapsingToolbarLayout, "field 'scrollCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.scrollCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.scroll_coordinatorLayout, "field 'scrollCoordinatorLayout'", CoordinatorLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_view, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmpty'", RelativeLayout.class);
    target.LoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading_icon, "field 'LoadingView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind finds null
    // and throws IllegalStateException instead of running again.
    HomeClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the fragment from holding on to the old layout's views after
    // unbind.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCommonTabLayout = null;
    target.recyclerview = null;
    target.appbarlayout = null;
    target.rootRecyclerView = null;
    target.scrollCollapsingToolbarLayout = null;
    target.scrollCoordinatorLayout = null;
    target.mLoadingLayout = null;
    target.mEmpty = null;
    target.LoadingView = null;
  }
}
