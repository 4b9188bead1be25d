/*
 * Assigns RecommendFragment's loading image, recycler view, pull-to-refresh, loading layout and
 * empty layout from its root view; nothing here is clickable, so unbind() only nulls fields.
 */
package com.selmemex.hxqclient.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // Each id must exist in source with the given type, or the lookup throws with the quoted field
    // name in its message.
    target.LoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading_icon, "field 'LoadingView'", ImageView.class);
    target.mLuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mLuRecyclerView'", LuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_view, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // target is the once-only guard: it is nulled here, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, so code that runs after unbind must not touch
    // them.
    target.LoadingView = null;
    target.mLuRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingLayout = null;
    target.mEmpty = null;
  }
}
