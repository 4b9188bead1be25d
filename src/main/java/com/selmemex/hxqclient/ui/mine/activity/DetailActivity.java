/*
 * Lists withdrawal records page by page in a load-more recycler view. initViews loads page 1, and
 * each scroll to the bottom waits 300 ms, advances the page field and requests the next page. A
 * page-1 result replaces the list and shows the recycler, while later pages are appended. Errors
 * stop load-more and on page 1 may show the empty layout; the no-network callback shows a network
 * layout whose image retries page 1. Each row shows the amount with two decimals, the time as
 * month-day hour:minute, and a status label.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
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
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.UserWithdrawCashVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.AmountUtils;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.rv_detail)
    LuRecyclerView rvDetail;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_empty_network)
    LinearLayout llEmptyNetwork;
    //适配器
    private DetailAdapter detailAdapter;
    /**
     * Wraps detailAdapter for LuRecyclerView; both adapters are notified after every change to the
     * list.
     */
    private LuRecyclerViewAdapter luRecyclerViewAdapter;
    //数据集合
    private List<UserWithdrawCashVo> userWithdrawCashVoList = new ArrayList<>();

    /**
     * Page number of the latest request. It starts at 1; load-more raises it, a first page resets it.
     */
    private int page = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        // Runs the base status-bar setup first, then makes the status bar translucent on top of
        // it.
        super.initStatusBar();
        //透明状态栏
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        textTitle.setText("明细");
        initRecyclerView();
        getData(page);
    }

    private void initRecyclerView() {
        //设置底部加载样式
        rvDetail.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rvDetail.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");
        //线性布局
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        //添加适配器
        detailAdapter = new DetailAdapter(this, userWithdrawCashVoList, R.layout.item_detail);
        luRecyclerViewAdapter = new LuRecyclerViewAdapter(detailAdapter);
        //设置适配器
        rvDetail.setAdapter(luRecyclerViewAdapter);
        //设置加载更多数据
        rvDetail.setLoadMoreEnabled(true);
        rvDetail.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The Handler uses the looper of the thread calling onLoadMore. After 300 ms the
                // page field is raised and that page is requested.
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

    /**
     * The page parameter hides the field. Inside the callbacks, page is the page this request
     * asked for, and DetailActivity.this.page is the field.
     */
    private void getData(final int page) {
        Subscription subscribe = HttpHelper.createApi().witchdrawCashList(page)
                .map(new BaseFunc<List<UserWithdrawCashVo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<UserWithdrawCashVo>>() {
                    @Override
                    protected void onNoNetWork() {
                        // With no network, both the list and the empty layout are hidden, so only
                        // the network layout with its retry image is shown.
                        rvDetail.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.GONE);
                        llEmptyNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void _onNext(List<UserWithdrawCashVo> userWithdrawCashVos) {
                        // Checks the requested page, not the field, so the retry from img_network
                        // still takes this branch: it passes 1 without touching the field.
                        if (page == 1) {
                            //获取数据成功。并且更新ui
                            llEmptyNetwork.setVisibility(View.GONE);
                            rvDetail.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            // the retry reloads page 1: it replaces the list
                            userWithdrawCashVoList.clear();
                            // Puts the field back to 1 so later load-more requests continue from
                            // page 2.
                            DetailActivity.this.page = 1;
                        }
                        userWithdrawCashVoList.addAll(userWithdrawCashVos);
                        detailAdapter.notifyDataSetChanged();
                        luRecyclerViewAdapter.notifyDataSetChanged();
                        // Every success, even one with an empty list, re-enables load-more; only
                        // _onError sets the no-more state.
                        rvDetail.setNoMore(false);
                    }

                    @Override
                    public void _onError(String msg) {
                        // On page 1, an error other than the exact no-network message shows the
                        // empty layout. With that message, the visible layouts are left as they
                        // are.
                        if (page == 1) {
                            if (!msg.equals("当前网络不可用，请检查网络情况")) {
                                llEmptyNetwork.setVisibility(View.GONE);
                                rvDetail.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                        // An error on any page switches the footer to its no-more state.
                        rvDetail.setNoMore(true);
                    }
                });
        addSubscribe(subscribe);

    }

    @Override
    public void initToolBar() {

    }

    @OnClick({R.id.img_back, R.id.img_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_network:
                // Shows the list again before reloading page 1. The result handler then clears the
                // list and resets the page field.
                llEmptyNetwork.setVisibility(View.GONE);
                rvDetail.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                getData(1);
                break;
        }
    }

    class DetailAdapter extends BaseAdapter<UserWithdrawCashVo> {

        public DetailAdapter(Context context, @Nullable List data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserWithdrawCashVo item, int position, List<Object> payloads) {
            TextView tvMoney = helper.getView(R.id.tv_money);
            TextView tvDate = helper.getView(R.id.tv_date);
            TextView tvStyle = helper.getView(R.id.tv_style);
            // addTime and state are unboxed below, so both must be non-null; amount is only used
            // inside the try.
            Long addTime = item.getAddTime();
            Integer amount = item.getAmount();
            Integer state = item.getState();
            try {

                // The pattern always shows two decimals and at least one integer digit: for
                // example, 12.5 becomes 12.50 and 0.5 becomes 0.50.
                DecimalFormat df = new DecimalFormat("######0.00");
                // The amount's string goes through AmountUtils.changeF2Y and is parsed as a
                // double. Any exception, including one from a null amount, is printed, and the
                // money text keeps whatever the recycled row showed.
                Double money = Double.valueOf(AmountUtils.changeF2Y(amount.toString()));
                tvMoney.setText(df.format(money));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvDate.setText(String.valueOf(transferLongToDate(addTime)));
            // States 1 and 2 share one colour and 3 uses the other. Any other value leaves the
            // text and colour from the recycled row.
            switch (state) {
                case 1:
                    tvStyle.setText("申请中");
                    tvStyle.setTextColor(getResources().getColor(R.color.detailactivity_text2));
                    break;
                case 2:
                    tvStyle.setText("处理中");
                    tvStyle.setTextColor(getResources().getColor(R.color.detailactivity_text2));
                    break;
                case 3:
                    tvStyle.setText("成功到账");
                    tvStyle.setTextColor(getResources().getColor(R.color.detailactivity_text1));
                    break;
            }
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone and locale, with no year. A new
     * SimpleDateFormat is built on each call, so no instance is shared. For example, 90061000 in
     * UTC gives 01-02 01:01.
     */
    public static String transferLongToDate(Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(millSec);
        return sdf.format(date);
    }
}
