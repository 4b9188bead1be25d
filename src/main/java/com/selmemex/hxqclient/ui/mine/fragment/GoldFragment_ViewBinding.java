/*
 * Binds GoldFragment's recycler, its two empty-state layouts and the network image from a root
 * view the caller supplies. There is no activity constructor, so the caller must pass the
 * fragment's inflated view. The img_network click passes the view to onViewClicked(View). unbind()
 * nulls the four fields, detaches that listener, and throws if called again.
 */
package com.selmemex.hxqclient.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;

/**
 * Binds GoldFragment's list and empty views and the retry click on img_network.
 */
public class GoldFragment_ViewBinding implements Unbinder {
  private GoldFragment target;

  private View imgNetworkView;

  @UiThread
  public GoldFragment_ViewBinding(final GoldFragment target, View source) {
    this.target = target;

    View view;
    target.rvGold = Utils.findRequiredViewAsType(source, R.id.rv_gold, "field 'rvGold'", LuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both empty layouts are required, so the fragment's layout must include them even when the
    // list has data.
    target.llEmptyNetwork = Utils.findRequiredViewAsType(source, R.id.ll_empty_network, "field 'llEmptyNetwork'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGold = null;
    target.imgNetwork = null;
    target.llEmptyNetwork = null;
    target.llEmpty = null;

    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
