/*
 * Looks up MyWalletActivity's wallet views by id and stores them in the activity's fields. It
 * wires three listeners that each pass the clicked view to onViewClicked(View), so that handler
 * tells the back image, tv_detail and rl_withdraw apart by the view it receives. The constructor
 * must run after the activity's layout is set, because every lookup is required. unbind() reverses
 * the work once: it nulls the activity's fields and detaches the listeners, and a second call
 * throws.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

/**
 * Binds MyWalletActivity's views and sends clicks on back, the records link and the withdraw
 * button to onViewClicked.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); it is null afterwards, which is how a second unbind() is detected.
   */
  private MyWalletActivity target;

  /**
   * Clickable views are kept apart from the activity's fields so unbind() can still reach them to
   * remove their listeners after those fields are nulled.
   */
  private View imgBalanceBackView;
  private View tvDetailView;
  private View rlWithdrawView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Searches the whole window from its decor view, so the ids may sit anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error Butter Knife raises if img_balance_back is
    // missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_balance_back, "field 'imgBalanceBack' and method 'onViewClicked'");
    target.imgBalanceBack = Utils.castView(view, R.id.img_balance_back, "field 'imgBalanceBack'", ImageView.class);
    imgBalanceBackView = view;
    // The debouncing listener drops a click that comes in before the previous one has been fully
    // handled, so a quick double tap on back does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "field 'rlWithdraw' and method 'onViewClicked'");
    target.rlWithdraw = Utils.castView(view, R.id.rl_withdraw, "field 'rlWithdraw'", RelativeLayout.class);
    rlWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are, making any later
    // call fail at the null check.
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBalanceBack = null;
    target.tvMoney = null;
    target.tvDetail = null;
    target.rlWithdraw = null;
    target.etMoney = null;
    target.tvYuan = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    imgBalanceBackView.setOnClickListener(null);
    imgBalanceBackView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    rlWithdrawView.setOnClickListener(null);
    rlWithdrawView = null;
  }
}
