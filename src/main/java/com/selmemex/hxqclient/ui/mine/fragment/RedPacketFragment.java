/*
 * Shows a paged list of the user's balance exchange records (types 1, 2 and 3) in a load-more
 * recycler view, with separate layouts for an empty list and for no network. getData requests one
 * page. Its subscriber appends that page, or for page 1 clears the shared list first. The
 * load-more listener bumps page and requests the next one. Page 1 is requested again when the
 * fragment starts, when the network image is tapped and when either gold balance event arrives on
 * EventBus, which the fragment joins in initView and leaves in onDestroy.
 */
package com.selmemex.hxqclient.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.AccountBalanceEvent;
import com.selmemex.hxqclient.entity.AccountBalanceGoldEvent;
import com.selmemex.hxqclient.entity.AccountBalanceGoldsEvent;
import com.selmemex.hxqclient.entity.AccountBalanceRedPacketEvent;
import com.selmemex.hxqclient.entity.UserFinancialExchangeLogVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.AmountUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class RedPacketFragment extends BaseFragment {

    @BindView(R.id.rv_red_packet)
    LuRecyclerView rvRedPacket;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.ll_empty_network)
    LinearLayout llEmptyNetwork;
    /**
     * Wraps redPacketAdapter and is the adapter actually set on the recycler view, so it is
     * notified too whenever rows change.
     */
    private LuRecyclerViewAdapter luRecyclerViewAdapter;
    private RedPacketAdapter redPacketAdapter;
    private List<Integer> lists = new ArrayList<>();
    /**
     * Backing list handed to redPacketAdapter at construction and only changed in place (clear,
     * addAll), so the adapter keeps seeing the same list object.
     */
    private List<UserFinancialExchangeLogVo> userFinancialExchangeLogVoList = new ArrayList<>();
    /**
     * Last page asked for by load-more; getData(1) calls leave it alone until their response
     * arrives, when _onNext resets it to 1.
     */
    private int page = 1;

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_red_packet;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration has to happen before any event can reach onEvent or onEventGolds; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        initRecyclerview();
        getData(page);

    }

    private void initRecyclerview() {
        rvRedPacket.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rvRedPacket.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");
        redPacketAdapter = new RedPacketAdapter(getActivity(), userFinancialExchangeLogVoList,
                R.layout.item_red_packet);
        rvRedPacket.setLayoutManager(new LinearLayoutManager(getActivity()));
        luRecyclerViewAdapter = new LuRecyclerViewAdapter(redPacketAdapter);
        rvRedPacket.setAdapter(luRecyclerViewAdapter);
        rvRedPacket.setLoadMoreEnabled(true);
        rvRedPacket.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested 300 ms after the footer asks; page is incremented
                // before the call, so the first load-more asks for 2, the next for 3, and so on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getData(page);
                    }
                }, 300);
            }
        });
    }

    class RedPacketAdapter extends BaseAdapter<UserFinancialExchangeLogVo> {


        public RedPacketAdapter(Context context, @Nullable List data, int layoutResId) {
            super(context, data, layoutResId);
        }

        /**
         * Fills one row: the date only when addTime is set, then an amount whose sign and colour
         * depend on exchangeType, a fixed source label and the record's own description.
         */
        @Override
        protected void convert(BaseViewHolder helper, UserFinancialExchangeLogVo item,
                               int position, List<Object> payloads) {
            TextView tvSourse = helper.getView(R.id.tv_source);
            TextView tvMoney = helper.getView(R.id.tv_money);
            TextView tvSourceHint = helper.getView(R.id.tv_source_hint);
            TextView tvDate = helper.getView(R.id.tv_date);
            Long addTime = item.getAddTime();
            if (item.getAddTime() != null) {
                tvDate.setText(transferLongToDate(addTime));
            }
            String money = null;
            // If the conversion throws, the stack trace is printed and the row is still filled in.
            try {
                money = AmountUtils.changeF2Y(item.getAmount().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //兑换类型：1红包2金币3提现
            switch (item.getExchangeType()) {
                case 1:
                    tvMoney.setText("+" + money + "元");
                    tvMoney.setTextColor(getResources().getColor(R.color.redpacketfragment_text_money2));
                    tvSourse.setText("红包收入");
                    tvSourceHint.setText(item.getExchangeDesc());
                    break;
                case 2:
                    tvMoney.setText("+" + money + "元");
                    tvMoney.setTextColor(getResources().getColor(R.color.redpacketfragment_text_money2));
                    tvSourse.setText("金币转化收入");
                    tvSourceHint.setText(item.getExchangeDesc());
                    break;
                case 3:
                    tvMoney.setText("-" + money + "元");
                    tvMoney.setTextColor(getResources().getColor(R.color.redpacketfragment_text_money1));
                    tvSourse.setText("提现");
                    tvSourceHint.setText(item.getExchangeDesc());
                    break;
            }
        }
    }

    /**
     * Takes page as a parameter rather than reading the field, so each response knows which page
     * it asked for; the subscription goes to addSubscribe along with the others.
     */
    public void getData(final int page) {
        Subscription subscribe = HttpHelper.createApi().amountList(page) // 获取网络请求数据
                .map(new BaseFunc<List<UserFinancialExchangeLogVo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<UserFinancialExchangeLogVo>>(){
                    @Override
                    protected void onNoNetWork() {
                        llEmptyNetwork.setVisibility(View.VISIBLE);
                        rvRedPacket.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.GONE);
                    }

                    @Override
                    public void _onNext(List<UserFinancialExchangeLogVo> userFinancialExchangeLogVos) {
                        // A later page that comes back after page 1 was loaded again is dropped.
                        if (page != 1 && page != RedPacketFragment.this.page) {
                            return;
                        }
                        if (page == 1) {
                            rvRedPacket.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            llEmptyNetwork.setVisibility(View.GONE);
                            // reloading the first page replaces the list
                            userFinancialExchangeLogVoList.clear();
                            RedPacketFragment.this.page = 1;
                        }
                        userFinancialExchangeLogVoList.addAll(userFinancialExchangeLogVos);
                        redPacketAdapter.notifyDataSetChanged();
                        luRecyclerViewAdapter.notifyDataSetChanged();
                        // Every successful page clears the no-more state, so loading more stays
                        // possible until a request fails.
                        rvRedPacket.setNoMore(false);
                    }

                    @Override
                    public void _onError(String msg) {
                        // Only a page-1 failure swaps in the empty layout, and not when the
                        // message is the no-network text, so that case keeps whatever layout is
                        // already showing; a failed later page leaves the loaded rows visible.
                        if(page==1&&!msg.equals("当前网络不可用，请检查网络情况")){
                            rvRedPacket.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                            llEmptyNetwork.setVisibility(View.GONE);
                        }
                        // Any failure on any page marks the list as having no more rows, and page
                        // keeps the number that failed.
                        rvRedPacket.setNoMore(true);
                    }
                });
        addSubscribe(subscribe);

    }


    @OnClick(R.id.img_network)
    public void onViewClicked() {
        rvRedPacket.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        llEmptyNetwork.setVisibility(View.GONE);
        getData(1);
        EventBus.getDefault().post(new AccountBalanceEvent());
        EventBus.getDefault().post(new AccountBalanceRedPacketEvent());
    }

    /**
     * Formats epoch milliseconds as a date in the device's default time zone, for example 0 gives
     * 1970-01-01 where the zone is UTC; a new SimpleDateFormat is made on each call.
     */
    public static String transferLongToDate(Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    @Subscribe
    public void onEvent(AccountBalanceGoldEvent balanceGoldEvent) {
        getData(1);
    }

    @Subscribe
    public void onEventGolds(AccountBalanceGoldsEvent balanceGoldEvent) {
        getData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
