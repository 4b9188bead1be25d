/*
 * Connects RedPacketFragment's four bound view fields to the views in its inflated layout and
 * sends taps on the network image to onViewClicked; unbind clears the fields and that listener
 * again.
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

public class RedPacketFragment_ViewBinding implements Unbinder {
  private RedPacketFragment target;

  private View imgNetworkView;

  @UiThread
  public RedPacketFragment_ViewBinding(final RedPacketFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or has the
    // wrong type, so a layout change fails here and not later.
    target.rvRedPacket = Utils.findRequiredViewAsType(source, R.id.rv_red_packet, "field 'rvRedPacket'", LuRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    // The image view is also kept in this binding so unbind can still remove its listener after
    // the fragment's field has been set to null.
    imgNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llEmptyNetwork = Utils.findRequiredViewAsType(source, R.id.ll_empty_network, "field 'llEmptyNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRedPacket = null;
    target.llEmpty = null;
    target.imgNetwork = null;
    target.llEmptyNetwork = null;

    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
