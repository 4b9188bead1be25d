/*
 * Binds eleven view fields of RedEnvelopeShareActivity from its layout and connects five of them
 * (back, the three platform buttons and copy) to the activity's onClick. The constructor resolves
 * each id under a root view and, for clickable views, stores a private reference for later
 * listener removal. unbind nulls every field, detaches the five listeners and throws if it is
 * called a second time.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public class RedEnvelopeShareActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound. unbind nulls it first, and that null is what rejects a repeated unbind.
   */
  private RedEnvelopeShareActivity target;

  /**
   * Kept only so unbind can clear each clickable view's listener.
   */
  private View tvBackView;
  private View layoutWeiXinView;
  private View layoutWeiXinZoneView;
  private View layoutQQView;
  private View layoutCopyView;

  @UiThread
  public RedEnvelopeShareActivity_ViewBinding(RedEnvelopeShareActivity target) {
    // Uses the decor view as the lookup root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeShareActivity_ViewBinding(final RedEnvelopeShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rl_root_layout is missing or is not a RelativeLayout, so layout mismatches fail at
    // bind time.
    target.rootlayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'rootlayout'", RelativeLayout.class);
    target.redView = Utils.findRequiredViewAsType(source, R.id.rl_root_red_view, "field 'redView'", RelativeLayout.class);
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.iv_share_user_icon, "field 'shareImage'", ImageView.class);
    target.shareImageBg = Utils.findRequiredViewAsType(source, R.id.iv_share_bg, "field 'shareImageBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The listener captures target and forwards the clicked view, letting onClick choose the
    // action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRedEnvelopesNum = Utils.findRequiredViewAsType(source, R.id.tv_red_envelopes_num, "field 'tvRedEnvelopesNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_weixin, "field 'layoutWeiXin' and method 'onClick'");
    target.layoutWeiXin = Utils.castView(view, R.id.layout_weixin, "field 'layoutWeiXin'", LinearLayout.class);
    layoutWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weixinzone, "field 'layoutWeiXinZone' and method 'onClick'");
    target.layoutWeiXinZone = Utils.castView(view, R.id.layout_weixinzone, "field 'layoutWeiXinZone'", LinearLayout.class);
    layoutWeiXinZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_QQ, "field 'layoutQQ' and method 'onClick'");
    target.layoutQQ = Utils.castView(view, R.id.layout_QQ, "field 'layoutQQ'", LinearLayout.class);
    layoutQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_copy, "field 'layoutCopy' and method 'onClick'");
    target.layoutCopy = Utils.castView(view, R.id.layout_copy, "field 'layoutCopy'", LinearLayout.class);
    layoutCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zxing is bound as a plain field. The activity's background thread later sets its bitmap.
    target.zxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'zxing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeShareActivity target = this.target;
    // Rejects a second unbind rather than writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.rootlayout = null;
    target.redView = null;
    target.shareImage = null;
    target.shareImageBg = null;
    target.tvBack = null;
    target.tvRedEnvelopesNum = null;
    target.layoutWeiXin = null;
    target.layoutWeiXinZone = null;
    target.layoutQQ = null;
    target.layoutCopy = null;
    target.zxing = null;

    // Each listener captures target, so it is removed to stop a surviving view from keeping the
    // activity reachable.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    layoutWeiXinView.setOnClickListener(null);
    layoutWeiXinView = null;
    layoutWeiXinZoneView.setOnClickListener(null);
    layoutWeiXinZoneView = null;
    layoutQQView.setOnClickListener(null);
    layoutQQView = null;
    layoutCopyView.setOnClickListener(null);
    layoutCopyView = null;
  }
}
