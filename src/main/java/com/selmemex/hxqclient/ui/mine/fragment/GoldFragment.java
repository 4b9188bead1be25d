/*
 * Shows a paged list of gold-coin transactions in a LuRecyclerView and switches between the list,
 * an empty view and a no-network view. getData fetches one page through HttpHelper, maps the
 * response with BaseFunc and delivers it on the main thread. Page 1 replaces the contents of the
 * shared userFinancialDetailVoList, while later pages append to it. The page field tracks how far
 * load-more has gone. Page 1 is reloaded from the retry image and whenever an
 * AccountBalanceRedPacketEvent arrives on EventBus, which the fragment joins in initView and
 * leaves in onDestroy.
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
import com.selmemex.hxqclient.entity.AccountBalanceGoldEvent;
import com.selmemex.hxqclient.entity.AccountBalanceGoldsEvent;
import com.selmemex.hxqclient.entity.AccountBalanceRedPacketEvent;
import com.selmemex.hxqclient.entity.UserFinancialDetailVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class GoldFragment extends BaseFragment {


    @BindView(R.id.rv_gold)
    LuRecyclerView rvGold;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.ll_empty_network)
    LinearLayout llEmptyNetwork;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<Integer> lists = new ArrayList<>();
    private String                      gold;
    private boolean                     isDatas;
    private int                         money                   = 0;
    /**
     * Holds the last page requested. Load-more increments it before fetching, and a successful
     * page-1 reply sets it back to 1.
     */
    private int                         page                    = 1;
    private GoldAdapter                 goldAdapter;
    /**
     * Shared by reference with goldAdapter, so it is changed in place and never reassigned.
     */
    private List<UserFinancialDetailVo> userFinancialDetailVoList=new ArrayList<>();
    private LuRecyclerViewAdapter       luRecyclerViewAdapter;
    /**
     * Packs the two arguments that initView reads back. goldYesterday ends up stored as text in
     * gold.
     */
    public static GoldFragment newInstance(int goldYesterday, boolean isDatas) {
        Bundle args = new Bundle();
        args.putInt("goldYesterday", goldYesterday);
        args.putBoolean("isDatas", isDatas);
        GoldFragment fragment = new GoldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gold;
    }

    @Override
    public void initView(Bundle state) {

        // Pairs with the unregister call in onDestroy. EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);

        gold = (getArguments().getInt("goldYesterday") + "");
        isDatas = getArguments().getBoolean("isDatas");

        rvGold.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rvGold.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");
        rvGold.setLayoutManager(new LinearLayoutManager(getActivity()));

        goldAdapter = new GoldAdapter(getActivity(), userFinancialDetailVoList, R.layout.item_red_packet);
        luRecyclerViewAdapter = new LuRecyclerViewAdapter(goldAdapter);
        rvGold.setAdapter(luRecyclerViewAdapter);
        rvGold.setLoadMoreEnabled(true);
        rvGold.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The Handler created in this callback posts back to the same thread after 300 ms.
                // For example, after page 1 has loaded, the first load-more requests page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getData(page);
                    }
                }, 300);
            }
        });

        getData(page);
    }


    /**
     * The parameter shadows the field. It names the page this request asked for, and the callbacks
     * compare it with the field to tell whether the reply is still current.
     */
    private void getData(final int page) {
        Subscription subscribe = HttpHelper.createApi().goldList(page)
                .map(new BaseFunc<List<UserFinancialDetailVo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<UserFinancialDetailVo>>() {
                    @Override
                    protected void onNoNetWork() {
                        // Hides the list and the empty view so that only the retry image is
                        // visible.
                        rvGold.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.GONE);

                        llEmptyNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void _onNext(List<UserFinancialDetailVo> userFinancialDetailVos) {
                        // A later page that comes back after page 1 was loaded again is dropped.
                        if (page != 1 && page != GoldFragment.this.page) {
                            return;
                        }
                        // The first page resets visibility and replaces the list (retry and the
                        // red-packet event reload it). Later pages just append.
                        if (page == 1) {
                            rvGold.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            llEmptyNetwork.setVisibility(View.GONE);
                            userFinancialDetailVoList.clear();
                            // Resetting the field makes the next load-more after a reload request
                            // page 2.
                            GoldFragment.this.page = 1;
                        }
                        // setNoMore(false) keeps load-more active.
                        userFinancialDetailVoList.addAll(userFinancialDetailVos);
                        luRecyclerViewAdapter.notifyDataSetChanged();
                        rvGold.setNoMore(false);

                    }

                    @Override
                    public void _onError(String msg) {
                        if (page == 1) {
                            // A page-1 error shows the empty view unless its message is the
                            // no-network text, in which case the current views are left as they
                            // are.
                            if (!msg.equals("当前网络不可用，请检查网络情况")) {
                                rvGold.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                llEmptyNetwork.setVisibility(View.GONE);
                            }
                        }
                        // An error on any page stops further load-more until a later success calls
                        // setNoMore(false).
                        rvGold.setNoMore(true);
                    }
                });
        // The subscription is passed to the base class through addSubscribe instead of being kept
        // here.
        addSubscribe(subscribe);
    }


    /**
     * As an inner class, convert can use the fragment's getResources. Each row of item_red_packet
     * binds one transaction.
     */
    class GoldAdapter extends BaseAdapter<UserFinancialDetailVo> {


        public GoldAdapter(Context context, @Nullable List<UserFinancialDetailVo> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserFinancialDetailVo userFinancialDetailVo, int position, List<Object> payloads) {
            TextView tvSourse = holder.getView(R.id.tv_source);
            TextView tvMoney = holder.getView(R.id.tv_money);
            TextView tvSourceHint = holder.getView(R.id.tv_source_hint);
            TextView tvDate = holder.getView(R.id.tv_date);

            // Entries whose sub-message is the share-app text get a different hint label. Every
            // other sub-message is shown as it is.
            if (userFinancialDetailVo.getSubMessage().equals("分享APP")) {
                tvSourceHint.setText("分享商品");
            } else {
                tvSourceHint.setText(userFinancialDetailVo.getSubMessage());
            }
            tvSourse.setText(userFinancialDetailVo.getMainMessage());
            Integer symbol = userFinancialDetailVo.getSymbol();
            String date = GoldFragment.transferLongToDate(userFinancialDetailVo.getAddTime());
            tvDate.setText(date);
            // Symbol 0 marks a debit and 1 a credit, so an amount of 5 shows as -5 or +5 with the
            // unit appended, each in its own colour. Any other value sets neither the text nor the
            // colour.
            switch (symbol) {
                case 0:
                    tvMoney.setText("-" + userFinancialDetailVo.getAmounts() + "个");
                    tvMoney.setTextColor(getResources().getColor(R.color.redpacketfragment_text_money1));
                    break;
                case 1:
                    tvMoney.setText("+" + userFinancialDetailVo.getAmounts() + "个");
                    tvMoney.setTextColor(getResources().getColor(R.color.redpacketfragment_text_money2));
                    break;
            }


        }
    }

    @OnClick(R.id.img_network)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_network:

                // The views are reset before the request, so the list shows again even if the
                // reload later fails.
                rvGold.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                llEmptyNetwork.setVisibility(View.GONE);

                getData(1);

                // Also posts the two balance events so their subscribers can react to the retry.
                EventBus.getDefault().post(new AccountBalanceGoldEvent());
                EventBus.getDefault().post(new AccountBalanceGoldsEvent());
                break;
        }
    }

    /**
     * Under the default thread mode this runs on the posting thread. getData still delivers its
     * results on the main thread through io_main.
     */
    @Subscribe
    public void onEventRed(AccountBalanceRedPacketEvent balanceEvent) {
        getData(1);
    }


    /**
     * Formats epoch milliseconds as a year-month-day string in the device's default time zone, so
     * 0 gives 1970-01-01 under UTC. Creating a new SimpleDateFormat on each call avoids sharing an
     * instance of that non-thread-safe class. A null argument throws when it is unboxed.
     */
    public static String transferLongToDate(Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. Without it, EventBus would keep a reference to
        // the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
