/*
 * Shows one page-by-page list of search results for the query and type stored in the fragment's
 * arguments, in a two-column grid. getNetData asks the server for one page, and its subscriber
 * either replaces mSearchInfo (refresh, first page) or appends to it (load-more), then notifies
 * both adapters and hides the loading animation. Pull-to-refresh, lazyLoad, onRefresh and a tap on
 * the empty view all request page 1, while the list's load-more callback requests the next page
 * after a short delay. Scroll-state changes switch the parent HomeClassifyFragment's own refresh
 * on or off and pause or resume Glide image loading.
 */
package com.selmemex.hxqclient.ui.search;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.SearchEvent;
import com.selmemex.hxqclient.entity.SearchInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.HomeClassifyFragment;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.utils.AppUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 搜索结果
 */
public class SearchFragment extends BaseFragment {

    @BindView(R.id.recycler_searchview)
    LuRecyclerView mLuRecyclerSearchView;

    /**
     * Load-more cap: once mCurrentCount reaches 100 items, onLoadMore marks the footer as "no
     * more" instead of asking the server for another page.
     */
    private int TOTAL_COUNTER = 100;
    /**
     * Only passed to refreshComplete after an appended page; the request itself sends just the
     * page number, not a page size.
     */
    private int REQUEST_COUNT = 10;

    /**
     * Set to mSearchInfo.size() after every successful load and compared with TOTAL_COUNTER in
     * onLoadMore.
     */
    private int mCurrentCount = 0;
    /**
     * Becomes true on the first downward scroll and is not reset in this class; until then the
     * parent's swipe refresh stays disabled.
     */
    private boolean isDown = false;

    protected SwipeRefreshLayout swipeRefreshLayout;

    private boolean isRefreshing;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.img_network)
    ImageView imgNetwork;

    @BindView(R.id.ll_empty_network)
    LinearLayout llEmptyNetwork;

    @BindView(R.id.rl_empty)
    RelativeLayout mEmpty;

    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;

    @BindView(R.id.rl_loading_view)
    RelativeLayout mLoadingLayout;

    @BindView(R.id.iv_loading_icon)
    ImageView LoadingView;

    Unbinder unbinder;

    public LRecyclerScrollListener mScrollListener;

    AnimationDrawable animaition;

    private boolean isLoadMore = false;
    /**
     * Page number of the latest request, starting at 1; load-more increments it before requesting.
     */
    private int mCurrentPager = 1;
    private List<Integer> mData = new ArrayList<>();
    /**
     * The list handed to DataAdapter at creation; _onNext changes it in place and item clicks
     * index straight into it.
     */
    private List<SearchInfo> mSearchInfo = new ArrayList<>();
    private DataAdapter mDataAdapter;
    private GridLayoutManager gridLayoutManager;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;
    private boolean isScrollUp = false;
    /**
     * Read once in initView and used by DataAdapter to size each picture to half the screen.
     */
    private int mScreenWidth;

    /**
     * Subscriber of the most recent request, kept so onDestroyView can unsubscribe it; each call
     * to getNetData replaces it.
     */
    private RxSubscriber rxSubscriber;

    /**
     * The title is the search text sent to the server, and pos is stored as fragment_type; the
     * request sends pos + 1, so pos 0 asks for type 1.
     */
    public static SearchFragment newInstance(int pos, String title) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("fragment_type", pos);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(Bundle state) {
        mScreenWidth = App.getInstance().getScreenWidth();
        initLoadingView();

        if (mSwipeRefreshLayout != null) {
            // Starts the refresh spinner 48dp down from the top of the layout.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48));
            mSwipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_light, android.R.color.holo_red_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
        }

        // A pull resets to page 1 and clears isLoadMore, so the result replaces the list rather
        // than appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                mLuRecyclerSearchView.setRefreshing(true);
                isLoadMore = false;
                mCurrentPager = 1;
                getNetData(1);
            }
        });

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLuRecyclerSearchView.setLayoutManager(gridLayoutManager);
        // The 0 passed as item layout is ignored; DataAdapter's constructor always uses
        // item_grid_recommend_list.
        mDataAdapter = new DataAdapter(getActivity(), mSearchInfo, 0);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        mLuRecyclerSearchView.setAdapter(mLuRecyclerViewAdapter);
        mLuRecyclerSearchView.setLoadMoreEnabled(true);

        // While fewer than TOTAL_COUNTER items are held, the next page is requested 500 ms later.
        // For example, with 30 items on page 3, page 4 is fetched and appended. The request is
        // made through a Handler created on the calling thread.
        mLuRecyclerSearchView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (mCurrentCount < TOTAL_COUNTER) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLuRecyclerSearchView.setRefreshing(false);
                            isLoadMore = true;
                            mCurrentPager = mCurrentPager + 1;
                            getNetData(mCurrentPager);
                        }
                    }, 500);

                } else {
                    mLuRecyclerSearchView.setNoMore(true);
                }
            }
        });


        // 设置View
        mLuRecyclerSearchView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // Footer texts for loading, for everything loaded, and for a failed load inviting a tap to
        // retry.
        mLuRecyclerSearchView.setFooterViewHint("拼命加载中", "已经全部加载完...", "网络不给力啊，点击再试一次吧");

        // 添加数据
        onRefresh();

        // 下拉刷新
        mLuRecyclerSearchView.setLScrollListener(new LuRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
                isDown = true;
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
                // The cast assumes the parent is a HomeClassifyFragment or absent; any other
                // parent type throws ClassCastException here.
                HomeClassifyFragment homeClassifyFragment = (HomeClassifyFragment) getParentFragment();
                if (null != homeClassifyFragment && null != homeClassifyFragment.getSwipeRefreshLayout()) {
                    // canScrollVertically(-1) is true when the list is not at its top. So the
                    // parent's refresh is enabled only at the top and only after a downward scroll
                    // has been seen.
                    if (mLuRecyclerSearchView.canScrollVertically(-1) || !isDown) {
                        homeClassifyFragment.getSwipeRefreshLayout().setEnabled(false);
                    } else {
                        homeClassifyFragment.getSwipeRefreshLayout().setEnabled(true);
                    }

                    // Glide requests resume only in the idle state, so they are paused while the
                    // list moves. This only runs when the parent fragment has a swipe layout.
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(getActivity()).resumeRequests();
                    } else {
                        Glide.with(getActivity()).pauseRequests();

                    }
                }
            }

            @Override
            public void onFirstVisible(boolean isFirstVisE) {

            }
        });


        // Position indexes mSearchInfo directly; the item's id, mall and coupon link are handed to
        // the detail screen.
        mLuRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String couponClickUrl = mSearchInfo.get(position).getCouponClickUrl();

                CommodityDetailsActivity.startActivity(
                        getActivity(),
                        mSearchInfo.get(position).getNumIid(),
                        mSearchInfo.get(position).getMall(),
                        couponClickUrl);
            }
        });

        // Tapping the empty view retries page 1 without resetting mCurrentPager or isLoadMore.
        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData(1);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    //获取网络数据
    public void getNetData(final int currentPager) {
        showLoading();

        rxSubscriber = new RxSubscriber<List<SearchInfo>>() {
            @Override
            protected void onNoNetWork() {
                // With no network the list is hidden behind the empty view, whatever page was
                // asked for.
                mEmpty.setVisibility(View.VISIBLE);
                mLuRecyclerSearchView.setVisibility(View.GONE);
                hideLoading();
            }

            @Override
            public void _onNext(List<SearchInfo> searchInfos) {
                // isLoadMore decides between replacing the list (refresh or first page) and
                // appending (next page). It is reset to false after every success, so each
                // load-more must set it again. A first page turns load-more back on.
                if (!isLoadMore) {
                    mSearchInfo.clear();
                    mSearchInfo.addAll(searchInfos);
                    mLuRecyclerSearchView.setRefreshing(false);
                    mLuRecyclerSearchView.setNoMore(false);
                } else {
                    mSearchInfo.addAll(searchInfos);
                    mLuRecyclerSearchView.refreshComplete(REQUEST_COUNT);
                }
                // This count feeds the TOTAL_COUNTER check in onLoadMore.
                mCurrentCount = mSearchInfo.size();
                mDataAdapter.notifyDataSetChanged();
                mLuRecyclerViewAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
                mLuRecyclerSearchView.setRefreshing(false);
                isLoadMore = false;
                mEmpty.setVisibility(View.GONE);
                mLuRecyclerSearchView.setVisibility(View.VISIBLE);
                hideLoading();
            }

            @Override
            public void _onError(String msg) {

                // Only a first-page failure for a reason other than the no-network message posts
                // SearchEvent(true) on the default EventBus.
                if (currentPager == 1 && !msg.equals("当前网络不可用，请检查网络情况")) {
                    EventBus.getDefault().post(new SearchEvent(true));
                }

                // A failed refresh swaps the list for the empty view and stops the pull-to-refresh
                // spinner. A failed load-more keeps the loaded items and switches the footer to
                // "no more".
                if (!isLoadMore) {
                    mEmpty.setVisibility(View.VISIBLE);
                    mLuRecyclerSearchView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    hideLoading();
                } else {
                    mLuRecyclerSearchView.setNoMore(true);
                    hideLoading();
                }
            }
        };


        // The query text, page and type + 1 go to the server. BaseFunc maps the reply to a
        // List<SearchInfo>, and addSubscribe registers the subscription with the base fragment.
        Subscription subscription = HttpHelper.createApi()
                .getSearch(getArguments().getString("title"), currentPager, getArguments().getInt("fragment_type") + 1)
                .map(new BaseFunc<List<SearchInfo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(rxSubscriber);
        addSubscribe(subscription);
    }

    /**
     * This always reloads page 1, and the next load-more asks for page 2. isLoadMore is not
     * changed here.
     */
    public void onRefresh() {
        isScrollUp = false;
        mLuRecyclerSearchView.setRefreshing(false);
        mCurrentPager = 1;
        getNetData(1);
    }

    public void setLScrollListener(LRecyclerScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public RecyclerView getScrollableView() {
        return mLuRecyclerSearchView;
    }

    public interface LRecyclerScrollListener {
        void onScroll(boolean isTop);
    }

    //回到顶部
    public void changeToTop() {
        // Stops any nested scroll first, then jumps straight to the first item; scrollToPosition
        // does not animate.
        mLuRecyclerSearchView.stopNestedScroll();
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.scrollToPosition(0);
    }

    private void initLoadingView() {
        // Uses the loading_view drawable as a frame animation and sets it to loop, so it runs
        // until hideLoading stops it.
        LoadingView.setBackgroundResource(R.drawable.loading_view);
        animaition = (AnimationDrawable) LoadingView.getBackground();
        animaition.setOneShot(false);
    }

    //显示加载
    public void showLoading() {

        // Stopping a running animation before start makes it restart from its first frame.
        if (animaition.isRunning()) {
            animaition.stop();
        }
        animaition.start();
        mLoadingLayout.setVisibility(View.VISIBLE);

    }

    //隐藏加载
    public void hideLoading() {
        if (animaition.isRunning()) {
            animaition.stop();
        }
        if (null != mLoadingLayout) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fills one grid cell from a SearchInfo. The price label, price, coupon block and discount
     * text depend on importType.
     */
    private class DataAdapter extends BaseAdapter<SearchInfo> {

        public DataAdapter(Context context, @Nullable List<SearchInfo> data, int itemLayoutId) {
            super(context, data, R.layout.item_grid_recommend_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, SearchInfo searchInfo, int position, final List payloads) {

            LinearLayout mCouponinfoLayout = holder.getView(R.id.ll_coupon_layout);
            LinearLayout mSaleLayout = holder.getView(R.id.ll_sale_layout);
            TextView mTvSale = holder.getView(R.id.tv_sale);

            // These texts are defaults; for import types 0, 1 and 2 the branches below overwrite
            // tv_price, and type 0 also overwrites tv_couponinfo.
            holder.setText(R.id.tv_price, "" + searchInfo.getPrice());
            holder.setText(R.id.tv_volume, "" + searchInfo.getVolume());
            holder.setText(R.id.tv_zkfinalprice, "" + handleData(searchInfo.getPresentPrice()));
            holder.setText(R.id.tv_couponinfo, "" + searchInfo.getCouponInfo());

            // Half the screen width less 9dp, used as both width and height. For example, a 1080px
            // screen where 9dp is 27px gives (1080 - 27) / 2 = 526 by integer division.
            int imageW = (mScreenWidth - AppUtil.dip2px(getContext(), 9)) / 2;

            final ImageView classifyIcon = holder.getView(R.id.commodity_icon);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
            classifyIcon.setLayoutParams(layoutParams);

            // The URL stored under recommend_id is compared, so a recycled view already showing
            // this picture is not reloaded. Views with an empty URL are cleared of the picture they
            // had.
            if (!TextUtils.isEmpty(searchInfo.getPictUrl()) && !searchInfo.getPictUrl().equals(holder.getView(R.id.commodity_icon).getTag(R.id.recommend_id))) {
                holder.getView(R.id.commodity_icon).setTag(R.id.recommend_id, searchInfo.getPictUrl());
                Glide.with(getContext()).load(searchInfo.getPictUrl()).skipMemoryCache(true).into(classifyIcon);
            } else if (TextUtils.isEmpty(searchInfo.getPictUrl())) {
                holder.getView(R.id.commodity_icon).setTag(R.id.recommend_id, null);
                Glide.clear(classifyIcon);
            }

            TextView mDesc = holder.getView(R.id.tv_desc);
            mDesc.setText(searchInfo.getTitle());

            //券后
            if (searchInfo.getImportType() == 0) {
                holder.setText(R.id.tv_coupon_use, "券后");
                holder.setText(R.id.tv_price, "" + handleData(searchInfo.getReservePrice()));
                holder.setText(R.id.tv_couponinfo, "" + handleData(searchInfo.getCouponInfo()));
                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mSaleLayout.setVisibility(View.VISIBLE);
                mTvSale.setVisibility(View.GONE);
            } else if (searchInfo.getImportType() == 1) {  //折后
                holder.setText(R.id.tv_coupon_use, "折后");
                holder.setText(R.id.tv_price, "" + handleData(searchInfo.getReservePrice()));
                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mSaleLayout.setVisibility(View.GONE);
                mTvSale.setVisibility(View.VISIBLE);
                String mPresentPrice = searchInfo.getPresentPrice();
                String mReservePrice = searchInfo.getReservePrice();
                // Both prices must parse as floats, or Float.parseFloat throws. The ratio times 10
                // gives the discount in tenths; for example, present 45 and reserve 60 give 7.5.
                float mDiscount = Float.parseFloat(mPresentPrice) / Float.parseFloat(mReservePrice) * 10;
                // The point is the separator whatever the device's locale, as the cut below needs.
                DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // The formatter rounds to two decimals, and the substring keeps one digit after
                // the point, cutting rather than rounding. For example, 7.46 becomes "7.46" and
                // then "7.4", and 8 becomes "8.00" and then "8.0" before subZeroAndDot.
                String mDiscountText = df.format(mDiscount).substring(0, df.format(mDiscount).indexOf(".") + 2);

                mTvSale.setText(AppUtil.subZeroAndDot(mDiscountText) + "折");
            } else if (searchInfo.getImportType() == 2) {
                holder.setText(R.id.tv_coupon_use, "一口价");
                holder.setText(R.id.tv_price, "" + handleData(searchInfo.getReservePrice()));
                mCouponinfoLayout.setVisibility(View.GONE);
                mSaleLayout.setVisibility(View.VISIBLE);
                mTvSale.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the latest request's subscriber is unsubscribed here; earlier subscriptions were
        // handed to addSubscribe.
        if (rxSubscriber != null) {
            rxSubscriber.unsubscribe();
        }
    }


}
