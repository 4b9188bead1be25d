/*
 * Binds SearchFragment's views from a root view the caller provides: the search recycler, the
 * swipe-refresh container, the network image, the empty-state and shop layouts, and a loading
 * layout with its icon. No listener is attached here, so this binding stores no views of its own
 * and unbind() only has to null the eight fields on the fragment. A second call to unbind()
 * throws, because the target reference is cleared on the first call.
 */
package com.selmemex.hxqclient.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mLuRecyclerSearchView = Utils.findRequiredViewAsType(source, R.id.recycler_searchview, "field 'mLuRecyclerSearchView'", LuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgNetwork = Utils.findRequiredViewAsType(source, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    target.llEmptyNetwork = Utils.findRequiredViewAsType(source, R.id.ll_empty_network, "field 'llEmptyNetwork'", LinearLayout.class);
    // The field mEmpty reads from rl_empty and LoadingView reads from iv_loading_icon, so these
    // field names do not mirror their ids.
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmpty'", RelativeLayout.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_view, "field 'mLoadingLayout'", RelativeLayout.class);
    target.LoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading_icon, "field 'LoadingView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLuRecyclerSearchView = null;
    target.mSwipeRefreshLayout = null;
    target.imgNetwork = null;
    target.llEmptyNetwork = null;
    target.mEmpty = null;
    target.rlShop = null;
    target.mLoadingLayout = null;
    target.LoadingView = null;
  }
}
