/*
 * Fills nine MakeMoneyActivity fields from one root view and routes taps on three of them through
 * debounced listeners to target.onViewClicked(View). The three tapped views are also kept here, so
 * unbind() can null the activity's fields and then take the listeners off.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

/**
 * Binds MakeMoneyActivity's views in activity_make_money, the layout WalletFragment shares, and
 * sends clicks on img_back, img_walk and img_packet to onViewClicked.
 */
public class MakeMoneyActivity_ViewBinding implements Unbinder {
  private MakeMoneyActivity target;

  /**
   * Held for unbind() only; the activity's own fields are already null by the time the listeners
   * are removed.
   */
  private View imgBackView;
  private View imgWalkView;
  private View imgPacketView;

  @UiThread
  public MakeMoneyActivity_ViewBinding(MakeMoneyActivity target) {
    // Uses the window's decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeMoneyActivity_ViewBinding(final MakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the typed field and the
    // listener; a missing id throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // img_red_packet and img_packet are separate ids, and only img_packet is clickable.
    target.imgRedPacket = Utils.findRequiredViewAsType(source, R.id.img_red_packet, "field 'imgRedPacket'", ImageView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_walk, "field 'imgWalk' and method 'onViewClicked'");
    target.imgWalk = Utils.castView(view, R.id.img_walk, "field 'imgWalk'", ImageView.class);
    imgWalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the tapped View and has to branch on it; the debouncer drops a second
        // tap made before the main thread re-enables clicks.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_packet, "field 'imgPacket' and method 'onViewClicked'");
    target.imgPacket = Utils.castView(view, R.id.img_packet, "field 'imgPacket'", ImageView.class);
    imgPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitlePacket = Utils.findRequiredViewAsType(source, R.id.tv_title_packet, "field 'tvTitlePacket'", TextView.class);
    target.tvDescribePacket = Utils.findRequiredViewAsType(source, R.id.tv_describe_packet, "field 'tvDescribePacket'", TextView.class);
    target.tvTitleApp = Utils.findRequiredViewAsType(source, R.id.tv_title_app, "field 'tvTitleApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyActivity target = this.target;
    // A repeated unbind() throws here, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.imgRedPacket = null;
    target.tvDescribe = null;
    target.imgWalk = null;
    target.imgPacket = null;
    target.tvTitlePacket = null;
    target.tvDescribePacket = null;
    target.tvTitleApp = null;

    // Each anonymous listener holds target, so clearing them stops the views from keeping the
    // activity alive.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgWalkView.setOnClickListener(null);
    imgWalkView = null;
    imgPacketView.setOnClickListener(null);
    imgPacketView = null;
  }
}
