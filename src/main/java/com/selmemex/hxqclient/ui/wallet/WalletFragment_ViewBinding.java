/*
 * Binds WalletFragment's views from a root view the caller supplies, covering the title bar, the
 * app and packet text, the swipe-refresh container, the loading view and the red-packet views.
 * Three images, img_back, img_packet and img_walk, each forward the clicked view to the same
 * onViewClicked(View). Each is also kept in a private field so unbind() can remove its listener
 * after the fragment's fields are nulled. There is no window-based constructor, so the fragment's
 * inflated view must be passed in; unbind() may run once and throws on a repeat call.
 */
package com.selmemex.hxqclient.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.widget.CommonLoadingView;

/**
 * Binds WalletFragment's views in activity_make_money and sends clicks on the back button,
 * img_walk and img_packet to onViewClicked, which tells them apart by id.
 */
public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(); the null check there relies on it.
   */
  private WalletFragment target;

  /**
   * One field per clickable view; a new clickable view needs a field here, a listener in the
   * constructor and a removal in unbind().
   */
  private View imgBackView;
  private View imgPacketView;
  private View imgWalkView;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Each listener is debounced and passes p0 on, so onViewClicked(View) sees which of the three
    // images was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvTitleApp = Utils.findRequiredViewAsType(source, R.id.tv_title_app, "field 'tvTitleApp'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvTitlePacket = Utils.findRequiredViewAsType(source, R.id.tv_title_packet, "field 'tvTitlePacket'", TextView.class);
    target.tvDescribePacket = Utils.findRequiredViewAsType(source, R.id.tv_describe_packet, "field 'tvDescribePacket'", TextView.class);
    // Bound as a field only; no refresh listener is set on it by this class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_packet, "field 'imgPacket' and method 'onViewClicked'");
    target.imgPacket = Utils.castView(view, R.id.img_packet, "field 'imgPacket'", ImageView.class);
    imgPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommonLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mCommonLoadingView'", CommonLoadingView.class);
    // redOpen reads from rl_red_open and gets no click, and imgRedPacket below is also
    // display-only; only the three images with listeners are clickable.
    target.redOpen = Utils.findRequiredViewAsType(source, R.id.rl_red_open, "field 'redOpen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_walk, "field 'imgWalk' and method 'onViewClicked'");
    target.imgWalk = Utils.castView(view, R.id.img_walk, "field 'imgWalk'", ImageView.class);
    imgWalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgRedPacket = Utils.findRequiredViewAsType(source, R.id.img_red_packet, "field 'imgRedPacket'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled before the views are cleared, so any later call
    // fails at the check.
    WalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled, including the three clickable ones; their listeners are
    // removed separately below through the private references.
    target.tvBar = null;
    target.imgBack = null;
    target.textTitle = null;
    target.flTitle = null;
    target.tvTitleApp = null;
    target.tvDescribe = null;
    target.tvTitlePacket = null;
    target.tvDescribePacket = null;
    target.mSwipeRefreshLayout = null;
    target.imgPacket = null;
    target.mCommonLoadingView = null;
    target.redOpen = null;
    target.imgWalk = null;
    target.imgRedPacket = null;

    // Each stored view loses its listener and is then released, so the binding keeps no views
    // after unbind().
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgPacketView.setOnClickListener(null);
    imgPacketView = null;
    imgWalkView.setOnClickListener(null);
    imgWalkView = null;
  }
}
