/*
 * Connects AccountBalanceActivity to its layout views and sends taps on the back image and the two
 * tab layouts to the activity's onViewClicked. Nine other views are found, cast and stored as
 * read-only fields. The three clickable views are also kept here so that unbind can remove their
 * debounced listeners after it has cleared the activity's fields. unbind may run only once.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
    private AccountBalanceActivity target;

    /**
     * Only the three views that get listeners are kept, because unbind must reach them after the
     * activity's own fields are set to null.
     */
    private View imgBalanceBackView;
    private View rlRedPacketView;
    private View rlGoldView;

    @UiThread
    public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window; the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountBalanceActivity_ViewBinding(final AccountBalanceActivity target, View source) {
        this.target = target;

        View view;
        // If img_balance_back is missing from the layout, ButterKnife throws and quotes this
        // description string.
        view = Utils.findRequiredView(source, R.id.img_balance_back, "field 'imgBalanceBack' and method 'onViewClicked'");
        target.imgBalanceBack = Utils.castView(view, R.id.img_balance_back, "field 'imgBalanceBack'", ImageView.class);
        imgBalanceBackView = view;
        // The debounced listener lets only the first of a quick double tap through, so the back
        // tap cannot call finish twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These nine views take no clicks, so each one is found and cast in a single call and no
        // reference is kept for unbind.
        target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.rlIncome = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rlIncome'", RelativeLayout.class);
        target.tvIncomeDate = Utils.findRequiredViewAsType(source, R.id.tv_income_date, "field 'tvIncomeDate'", TextView.class);
        target.tvRedPacket1 = Utils.findRequiredViewAsType(source, R.id.tv_red_packet1, "field 'tvRedPacket1'", TextView.class);
        target.tvRedPacket2 = Utils.findRequiredViewAsType(source, R.id.tv_red_packet2, "field 'tvRedPacket2'", TextView.class);
        target.tvRedPacket3 = Utils.findRequiredViewAsType(source, R.id.tv_red_packet3, "field 'tvRedPacket3'", TextView.class);
        target.tvGold1 = Utils.findRequiredViewAsType(source, R.id.tv_gold1, "field 'tvGold1'", TextView.class);
        target.tvGold2 = Utils.findRequiredViewAsType(source, R.id.tv_gold2, "field 'tvGold2'", TextView.class);
        target.vpBalance = Utils.findRequiredViewAsType(source, R.id.vp_balance, "field 'vpBalance'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.rl_red_packet, "field 'rlRedPacket' and method 'onViewClicked'");
        target.rlRedPacket = Utils.castView(view, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
        rlRedPacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gold, "field 'rlGold' and method 'onViewClicked'");
        target.rlGold = Utils.castView(view, R.id.rl_gold, "field 'rlGold'", RelativeLayout.class);
        rlGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBalanceActivity target = this.target;
        // A second call throws instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's fields lets its view tree be released even if the activity object
        // is still referenced.
        target.imgBalanceBack = null;
        target.tvYuan = null;
        target.tvIncome = null;
        target.rlIncome = null;
        target.tvIncomeDate = null;
        target.tvRedPacket1 = null;
        target.tvRedPacket2 = null;
        target.tvRedPacket3 = null;
        target.tvGold1 = null;
        target.tvGold2 = null;
        target.vpBalance = null;
        target.rlRedPacket = null;
        target.rlGold = null;
        // Each listener captures the activity, so removing it cuts the link from the view back to
        // the activity before the reference is dropped.
        imgBalanceBackView.setOnClickListener(null);
        imgBalanceBackView = null;
        rlRedPacketView.setOnClickListener(null);
        rlRedPacketView = null;
        rlGoldView.setOnClickListener(null);
        rlGoldView = null;
    }
}
