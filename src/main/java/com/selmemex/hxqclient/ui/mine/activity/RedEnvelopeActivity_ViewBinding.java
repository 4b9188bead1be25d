/*
 * Wires the layout of a RedEnvelopeActivity into that activity's view fields and sends clicks from
 * eight views to its single onClick method. The constructor looks up each view by id under a root
 * view and casts it to the field's type. For each clickable view it keeps a private reference, so
 * that unbind can detach the listener later. unbind reverses all of this and may run only once,
 * because it clears target first and throws on a second call. Listeners are
 * DebouncingOnClickListener instances, which drop a click that arrives before an earlier click has
 * been re-enabled on the main thread.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.widget.AutoScrollView;
import com.selmemex.hxqclient.widget.CommonLoadingView;

public class RedEnvelopeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound. A null value marks the bindings as already cleared, and unbind
   * relies on that.
   */
  private RedEnvelopeActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. There is one for each view
   * that has a click handler.
   */
  private View itemRedEnvelopeView;
  private View redEnvelopesBgView;
  private View imgGoldView;
  private View openRedEnvelopesView;
  private View backIconView;
  private View rootView;
  private View redEnvelopesRuleView;
  private View rootLayoutView;

  @UiThread
  public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.item_red_envelope, "field 'mItemRedEnvelope' and method 'onClick'");
    // castView throws if the found view is not a ScrollView, so a layout type change surfaces here
    // at bind time.
    target.mItemRedEnvelope = Utils.castView(view, R.id.item_red_envelope, "field 'mItemRedEnvelope'", ScrollView.class);
    itemRedEnvelopeView = view;
    // The anonymous listener captures target and passes the clicked view, so one onClick handler
    // serves every bound source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are bound with findRequiredViewAsType and no private reference
    // is kept, since unbind only needs to null the field.
    target.mItemOpenEnvelope = Utils.findRequiredViewAsType(source, R.id.item_open_envelope, "field 'mItemOpenEnvelope'", ScrollView.class);
    target.mAutoScrollView = Utils.findRequiredViewAsType(source, R.id.auto_scrollview, "field 'mAutoScrollView'", AutoScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_red_envelopes_bg, "field 'mRedEnvelopesBg' and method 'onClick'");
    target.mRedEnvelopesBg = Utils.castView(view, R.id.iv_red_envelopes_bg, "field 'mRedEnvelopesBg'", ImageView.class);
    redEnvelopesBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOpenRedEnvelopesBg = Utils.findRequiredViewAsType(source, R.id.iv_open_red_envelopes_bg, "field 'mOpenRedEnvelopesBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_gold, "field 'mImgGold' and method 'onClick'");
    target.mImgGold = Utils.castView(view, R.id.img_gold, "field 'mImgGold'", ImageView.class);
    imgGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_test = Utils.findRequiredViewAsType(source, R.id.img_test, "field 'img_test'", ImageView.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.open_img_user, "field 'mImgUser'", ImageView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'mOpenRedEnvelopes' and method 'onClick'");
    target.mOpenRedEnvelopes = Utils.castView(view, R.id.btn_open, "field 'mOpenRedEnvelopes'", Button.class);
    openRedEnvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAutoLayout = Utils.findRequiredViewAsType(source, R.id.rl_auto_layout, "field 'rlAutoLayout'", RelativeLayout.class);
    target.tvSurplusNum = Utils.findRequiredViewAsType(source, R.id.tv_surplus_num, "field 'tvSurplusNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.tvCongrats = Utils.findRequiredViewAsType(source, R.id.tv_congrats, "field 'tvCongrats'", TextView.class);
    target.rootCongrats = Utils.findRequiredViewAsType(source, R.id.rl_root_congrats, "field 'rootCongrats'", RelativeLayout.class);
    target.rootTime = Utils.findRequiredViewAsType(source, R.id.rl_root_time, "field 'rootTime'", RelativeLayout.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'countdownView'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "field 'backIcon' and method 'onClick'");
    target.backIcon = Utils.castView(view, R.id.iv_back_icon, "field 'backIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'commonLoadingView'", CommonLoadingView.class);
    view = Utils.findRequiredView(source, R.id.rl_root_view, "field 'mRootView' and method 'onClick'");
    target.mRootView = Utils.castView(view, R.id.rl_root_view, "field 'mRootView'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has a click method but no field, so the private reference below is the only handle
    // unbind has on it.
    view = Utils.findRequiredView(source, R.id.tv_red_envelopes_rule, "method 'onClick'");
    redEnvelopesRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as above: rl_root_layout is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.rl_root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeActivity target = this.target;
    // A second unbind fails fast instead of silently touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields below still be cleared after the member is nulled.
    this.target = null;

    // Nulling every field drops the activity's references to the view hierarchy.
    target.mItemRedEnvelope = null;
    target.mItemOpenEnvelope = null;
    target.mAutoScrollView = null;
    target.mRedEnvelopesBg = null;
    target.mOpenRedEnvelopesBg = null;
    target.mImgGold = null;
    target.img_test = null;
    target.mImgUser = null;
    target.mCountDown = null;
    target.mOpenRedEnvelopes = null;
    target.rlAutoLayout = null;
    target.tvSurplusNum = null;
    target.tvMoney = null;
    target.tvMoneyType = null;
    target.tvCongrats = null;
    target.rootCongrats = null;
    target.rootTime = null;
    target.countdownView = null;
    target.backIcon = null;
    target.commonLoadingView = null;
    target.mRootView = null;

    // Removing each listener matters because every listener captures target. A view that outlives
    // the activity would otherwise keep it reachable.
    itemRedEnvelopeView.setOnClickListener(null);
    itemRedEnvelopeView = null;
    redEnvelopesBgView.setOnClickListener(null);
    redEnvelopesBgView = null;
    imgGoldView.setOnClickListener(null);
    imgGoldView = null;
    openRedEnvelopesView.setOnClickListener(null);
    openRedEnvelopesView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    redEnvelopesRuleView.setOnClickListener(null);
    redEnvelopesRuleView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
