/*
 * Shows the account balance screen: a total amount, a gold figure, and a two-page pager with red
 * packet and gold tabs. On start it registers with EventBus, attaches an adapter that shares the
 * activity's fragment list, and requests the financial account data. Each outcome of that request
 * (data, no network, or error) rebuilds the two page fragments with the latest gzhGoldYesterday
 * and isDatas values. Later AccountBalanceEvent or AccountBalanceGoldEvent posts repeat the
 * request. Tab taps and pager swipes both end in setTitleBarStyle, which keeps the tab colours in
 * step with the shown page.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.AccountBalanceEvent;
import com.selmemex.hxqclient.entity.AccountBalanceGoldEvent;
import com.selmemex.hxqclient.entity.UserFinancialAccountVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.mine.fragment.GoldFragment;
import com.selmemex.hxqclient.ui.mine.fragment.RedPacketFragment;
import com.selmemex.hxqclient.utils.AmountUtils;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class AccountBalanceActivity extends BaseActivity {

    @BindView(R.id.img_balance_back)
    ImageView imgBalanceBack;
    @BindView(R.id.tv_yuan)
    TextView tvYuan;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    @BindView(R.id.tv_income_date)
    TextView tvIncomeDate;
    @BindView(R.id.tv_red_packet1)
    TextView tvRedPacket1;
    @BindView(R.id.tv_red_packet2)
    TextView tvRedPacket2;
    @BindView(R.id.tv_red_packet3)
    TextView tvRedPacket3;
    @BindView(R.id.tv_gold1)
    TextView tvGold1;
    @BindView(R.id.tv_gold2)
    TextView tvGold2;
    @BindView(R.id.vp_balance)
    ViewPager vpBalance;
    @BindView(R.id.rl_red_packet)
    RelativeLayout rlRedPacket;
    @BindView(R.id.rl_gold)
    RelativeLayout rlGold;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * The same list object is handed to ViewPagerAdapter, so clearing and refilling it in
     * initFragment changes what the adapter serves without making a new adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 and only changes on a successful response, so after an error the gold fragment
     * gets the last known value, or 0 if no request has ever succeeded.
     */
    private int gzhGoldYesterday = 0;
    /**
     * True only after the last response carried data; it is passed to GoldFragment along with
     * gzhGoldYesterday.
     */
    private boolean isDatas = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AccountBalanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_balance;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration comes before the first request, so events posted while it is running still
        // start a refresh.
        EventBus.getDefault().register(this);
        // Despite its name, this attaches the pager adapter; it runs before the request so the
        // adapter exists when a callback calls initFragment.
        initRecyclerView();
        getUserFinancialAccount();
    }

    /**
     * Until the first callback runs, the list is empty and the pager shows no pages.
     */
    private void initFragment() {
        fragments.clear();
        // For example, after a response with gzhGoldYesterday "12", this creates
        // GoldFragment.newInstance(12, true); after a first-time error it creates newInstance(0,
        // false).
        GoldFragment goldFragment = GoldFragment.newInstance(gzhGoldYesterday, isDatas);
        RedPacketFragment redPacketFragment = new RedPacketFragment();
        // The order here sets the page indexes: red packet is 0 and gold is 1, which
        // onPageSelected and onViewClicked rely on.
        fragments.add(redPacketFragment);
        fragments.add(goldFragment);
        if (viewPagerAdapter != null)
            viewPagerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpBalance.setAdapter(viewPagerAdapter);
        vpBalance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping only reaches this listener, so it restyles the tabs to match; other
                // positions cannot occur with two pages.
                switch (position) {
                    case 0:
                        setTitleBarStyle(true);
                        break;
                    case 1://金币
                        setTitleBarStyle(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * true marks the red packet tab as selected and the gold tab as normal; false does the
     * reverse, also switching which underline-like TextView (tvRedPacket3 or tvGold2) is visible.
     */
    private void setTitleBarStyle(boolean isSelect) {
        if (isSelect) {
            tvRedPacket1.setTextColor(getResources().getColor(R.color.balance_title_selected));
            tvRedPacket2.setTextColor(getResources().getColor(R.color.balance_title_selected));
            tvRedPacket3.setVisibility(View.VISIBLE);
            tvGold1.setTextColor(getResources().getColor(R.color.balance_title_normal));
            tvGold2.setVisibility(View.INVISIBLE);
        } else {
            tvRedPacket1.setTextColor(getResources().getColor(R.color.balance_title_normal));
            tvRedPacket2.setTextColor(getResources().getColor(R.color.balance_title_normal));
            tvRedPacket3.setVisibility(View.INVISIBLE);
            tvGold1.setTextColor(getResources().getColor(R.color.balance_title_selected));
            tvGold2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initToolBar() {
    }


    @Subscribe
    public void onEvent(AccountBalanceEvent balanceEvent) {
        getUserFinancialAccount();
    }

    @Subscribe
    public void onEventGold(AccountBalanceGoldEvent balanceGoldEvent) {
        getUserFinancialAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and releases the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取账户余额数据
     */
    private void getUserFinancialAccount() {
        // All three callbacks end in initFragment, so the pager gets its two pages whether the
        // request succeeds, fails, or finds no network.
        Subscription subscribe = HttpHelper.createApi().userFinancialAccount().map(new BaseFunc<UserFinancialAccountVo>())
                .compose(RxSchedulers.<UserFinancialAccountVo>io_main())
                .subscribe(new RxSubscriber<UserFinancialAccountVo>() {
                    @Override
                    protected void onNoNetWork() {
                        isDatas = false;
                        initFragment();
                    }

                    @Override
                    public void _onNext(UserFinancialAccountVo userFinancialAccountVo) {
                        isDatas = true;
                        // The value is read from its string form, so it must be a plain integer
                        // such as "12".
                        gzhGoldYesterday = Integer.parseInt(userFinancialAccountVo.getGzhGoldYesterday().toString());
                        // Only the amount conversion is guarded: if it throws, the stack trace is
                        // printed, tvIncome keeps its old text, and the gold text and pages are
                        // still updated.
                        try {
                            tvIncome.setText(AmountUtils.changeF2Y(userFinancialAccountVo.getTotalAmounts().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvIncomeDate.setText(userFinancialAccountVo.getGzhGold().toString());
                        initFragment();
                    }

                    @Override
                    public void _onError(String msg) {
                        isDatas = false;
                        initFragment();
                    }
                });
        // The subscription is passed to BaseActivity's addSubscribe and is not kept here.
        addSubscribe(subscribe);
    }

    @OnClick({R.id.img_balance_back, R.id.rl_red_packet, R.id.rl_gold})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_balance_back:
                finish();
                break;
            case R.id.rl_red_packet:
                // The tab style is also set here because setCurrentItem on the page already shown
                // does not call onPageSelected.
                vpBalance.setCurrentItem(0);
                setTitleBarStyle(true);
                break;
            case R.id.rl_gold://金币
                vpBalance.setCurrentItem(1);
                setTitleBarStyle(false);
                break;
        }
    }

    /**
     * Returns fragments straight from the shared list; getCount is 0 until initFragment first
     * fills it.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
