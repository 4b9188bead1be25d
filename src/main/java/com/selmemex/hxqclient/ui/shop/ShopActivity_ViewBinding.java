/*
 * Binds ShopActivity's tab bar, title, search area, back image, pager, search list, coordinator
 * layout and network-error views from the window's view tree. Only ll_empty_network gets a
 * listener: a tap anywhere in that layout reaches onViewClicked() with no argument. img_network is
 * bound as a plain field with no click of its own. unbind() clears all ten fields, detaches that
 * one listener and throws if run twice.
 */
package com.selmemex.hxqclient.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tablayout.tablayout.CommonTabLayout;
import com.selmemex.hxqclient.R;

/**
 * Binds ShopActivity's views by id and sends clicks on ll_empty_network to onViewClicked().
 */
public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  /**
   * The only clickable view, kept so unbind() can remove its listener.
   */
  private View llEmptyNetworkView;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // The decor view lets the lookups reach views anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.shop_sliding_tabs, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleName'", TextView.class);
    target.mSearchNull = Utils.findRequiredViewAsType(source, R.id.search_null, "field 'mSearchNull'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // iv_back is bound without a listener, so click handling for it is not done by this class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.shop_viewpager = Utils.findRequiredViewAsType(source, R.id.shop_viewpager, "field 'shop_viewpager'", ViewPager.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.coord = Utils.findRequiredViewAsType(source, R.id.coord, "field 'coord'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_empty_network, "field 'llEmptyNetwork' and method 'onViewClicked'");
    target.llEmptyNetwork = Utils.castView(view, R.id.ll_empty_network, "field 'llEmptyNetwork'", LinearLayout.class);
    llEmptyNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, so onViewClicked() cannot tell which view fired; only
        // ll_empty_network is wired to it.
        target.onViewClicked();
      }
    });
    target.imgNetwork = Utils.findRequiredViewAsType(source, R.id.img_network, "field 'imgNetwork'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTabLayout = null;
    target.mTitleName = null;
    target.mSearchNull = null;
    target.llSearch = null;
    target.iv_back = null;
    target.shop_viewpager = null;
    target.rvSearch = null;
    target.coord = null;
    target.llEmptyNetwork = null;
    target.imgNetwork = null;

    // Removing the listener means the layout no longer references the anonymous class that holds
    // the activity.
    llEmptyNetworkView.setOnClickListener(null);
    llEmptyNetworkView = null;
  }
}
