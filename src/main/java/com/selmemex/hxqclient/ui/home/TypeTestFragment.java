/*
 * Shows one category's screen: a 4-column grid of sub-categories above three tabs and a 2-column,
 * paged product list, all loaded over HTTP for the category id kept in the fragment arguments.
 * Loading starts in lazyLoad with the sub-category request, and only its success reveals the
 * content and then fires the first product request for the selected tab. A failure shows the empty
 * view instead, and tapping that view repeats the sub-category request. Pull-to-refresh reruns
 * that whole chain, while tab changes and load-more go straight to the product request. The flags
 * isRefresh and mCurrentPager, shared between the listeners and the response callbacks, decide
 * whether a page replaces or extends the list. The app bar offset and the list's scroll position
 * together decide whether the swipe layout or the list gets the drag.
 */
package com.selmemex.hxqclient.ui.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.tablayout.tablayout.CommonTabLayout;
import com.tablayout.tablayout.TabsEnity;
import com.tablayout.tablayout.listener.CustomTabEntity;
import com.tablayout.tablayout.listener.OnTabSelectListener;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.GridClassifyAdapter;
import com.selmemex.hxqclient.adapter.HomeClassifyPagerAdapter;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.AppUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TypeTestFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {


    /**
     * Sub-categories shown in the top grid; each successful load refills this same list in place,
     * and the item click handler reads it by position.
     */
    private List<CategoryVoInfo> mCategoryVoInfo = new ArrayList<>();

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.sliding_tabs)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.root_recycler_view)
    LinearLayout rootRecyclerView;
    @BindView(R.id.scroll_collapsingToolbarLayout)
    CollapsingToolbarLayout scrollCollapsingToolbarLayout;
    @BindView(R.id.scroll_coordinatorLayout)
    CoordinatorLayout scrollCoordinatorLayout;
    @BindView(R.id.rl_loading_view)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout mEmpty;
    @BindView(R.id.iv_loading_icon)
    ImageView LoadingView;

    AnimationDrawable animaition;
    private HomeClassifyPagerAdapter mHomeAdapter;

    private GridClassifyAdapter mGridClassifyAdapter;//分类筛选Adapter;

    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;

    private DataAdapter mDataAdapter;

    /**
     * Products shown in the lower grid, handed to DataAdapter when it is built; a response clears
     * it when isRefresh is set and otherwise appends to it.
     */
    private List<CategoryProductVoInfo> mCategoryProductLists = new ArrayList<>();

    private RxSubscriber rxSubscriber;

    String[] mTitle = {"推荐", "最新", "最热"};
    private List<CustomTabEntity> mTabs = new ArrayList<>();

    private GridLayoutManager gridLayoutManager;

    private RxSubscriber rxCategoryPagerData;

    /**
     * Set before a request whose result must replace the product list (pull-to-refresh, tab
     * change); the next successful product response clears the list and resets the flag.
     */
    private boolean isRefresh = false;

    /**
     * Reset to false at the start of each sub-category request; the response applies its data only
     * while the flag is false.
     */
    private boolean isScrollUp = false;

    private boolean isLoadMore = false;

    /**
     * 1-based page number of the product list; load-more increments it before requesting, and
     * refresh and tab change reset it to 1.
     */
    private int mCurrentPager = 1;

    /**
     * Last app bar vertical offset; 0 means fully expanded, and the scroll listener re-enables
     * pull-to-refresh only in that case.
     */
    private int isOffsetScroll = 0;

    /**
     * Both requests read the category id back from the arguments under "category_id", so the
     * fragment depends on that key being set.
     */
    public static TypeTestFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        TypeTestFragment fragment = new TypeTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView(Bundle savedInstanceState) {

        // Must run before any showLoading or hideLoading call, since both use the animation
        // created here.
        initLoadingView();

        mCategoryVoInfo.clear();
        appbarlayout.addOnOffsetChangedListener(this);

        mSwipeRefreshLayout.setEnabled(true);

        if (mSwipeRefreshLayout != null) {
            // Moves the refresh spinner 48dp down, converted to pixels for this screen's density.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48));
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // A pull refresh restarts from the sub-category request; its success calls
                // initFragment, and with isRefresh set the product response then replaces the list
                // with page 1 instead of appending.
                isRefresh = true;
                mCurrentPager = 1;
                getNetData();
            }
        });

        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a failed sub-category load; isRefresh is left unchanged, so the
                // product page that follows is added to whatever the list holds.
                getNetData();
            }
        });

        mCommonTabLayout.setTabData(initTabData());
        mCommonTabLayout.setCurrentTab(0);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setHasFixedSize(true);

        mDataAdapter = new DataAdapter(getActivity(), mCategoryProductLists, 0);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);

        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerview.setRefreshing(false);
                // Requests the next page for the selected tab; tab index 0 maps to type 1, so with
                // page 1 loaded on the third tab this asks for page 2, type 3. isRefresh stays
                // false, so the response appends.
                isLoadMore = true;
                mCurrentPager += 1;
                getNetData(mCurrentPager, mCommonTabLayout.getCurrentTab() + 1);
            }
        });

        recyclerview.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerview.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");

        recyclerview.setLScrollListener(new LuRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {

                // At the top of the list, pull-to-refresh is enabled only when the app bar is
                // fully expanded; anywhere lower, the list keeps the drag and pull-to-refresh is
                // off.
                if (!recyclerview.canScrollVertically(-1)) {
                    recyclerview.setEnabled(false);
                    if (isOffsetScroll == 0) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                    recyclerview.setEnabled(true);
                }

                // Glide image loads pause while the list moves and resume once it settles.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(App.getInstance()).resumeRequests();
                } else {
                    Glide.with(App.getInstance()).pauseRequests();
                }
            }

            @Override
            public void onFirstVisible(final boolean visible) {

            }

        });

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs loads page 1 of the new tab with isRefresh set, so the previous
                // tab's products are cleared when the new page arrives.
                isRefresh = true;
                mCurrentPager = 1;
                getNetData(1, mCommonTabLayout.getCurrentTab() + 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Saved for the scroll listener, which compares it with 0.
        isOffsetScroll = verticalOffset;
        // Net effect: when the root grid is VISIBLE or GONE, pull-to-refresh is on only at offset
        // 0 and the list is enabled otherwise (an offset of -120 turns refresh off and the list
        // on); when it is INVISIBLE, both are disabled.
        if (rootRecyclerView.getVisibility() == View.GONE) {
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0 ? true : false);
            recyclerview.setEnabled(verticalOffset == 0 ? false : true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            recyclerview.setEnabled(false);
        }
        if (rootRecyclerView.getVisibility() == View.VISIBLE) {
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0 ? true : false);
            recyclerview.setEnabled(verticalOffset == 0 ? false : true);
        }
    }

    private ArrayList<CustomTabEntity> initTabData() {
        // Cleared first so that repeated calls do not stack duplicate tabs; the cast holds because
        // mTabs is created as an ArrayList.
        mTabs.clear();
        for (int i = 0; i < mTitle.length; i++) {
            mTabs.add(new TabsEnity(mTitle[i], R.mipmap.ic_filter_icon, R.color.white));
        }
        return (ArrayList<CustomTabEntity>) mTabs;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_type_test;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // First load of this fragment is the sub-category request, which then chains the product
        // request.
        getNetData();
    }

    private void initFragment(){
        getArguments().getLong("category_id");
        // Page 1 for the selected tab; runs after every successful sub-category load.
        getNetData(1,mCommonTabLayout.getCurrentTab() + 1);
    }

    public void getNetData(int currentPager, int fragmentType) {
        getArguments().getInt("from_pager");
        rxCategoryPagerData = new RxSubscriber<CategoryPagerInfo>() {
            @Override
            public void _onNext(CategoryPagerInfo categoryPagerInfo) {
                // On a refresh or tab change, drop the old products and take the footer out of its
                // no-more state before adding the new page.
                if (isRefresh) {
                    mCategoryProductLists.clear();
                    recyclerview.setNoMore(false);
                }
                mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);
                mDataAdapter.notifyDataSetChanged();
                // The wrapping LuRecyclerViewAdapter is notified as well, since the RecyclerView
                // is attached to it rather than to DataAdapter.
                mLuRecyclerViewAdapter.notifyDataSetChanged();

                isLoadMore = false;
                isRefresh = false;
                recyclerview.setRefreshing(false);
                recyclerview.refreshComplete(20);
            }

            @Override
            public void _onError(String msg) {
                // A failed page puts the footer into its no-more state; mCurrentPager keeps the
                // page number that was requested.
                recyclerview.setNoMore(true);
                isRefresh = false;
            }
        };
        long categoryId = getArguments().getLong("category_id");
        // BaseFunc turns the response into CategoryPagerInfo before rxCategoryPagerData receives
        // it.
        HttpHelper.createApi()
                .getCategoryPagerData(categoryId, currentPager, fragmentType)
                .map(new BaseFunc<CategoryPagerInfo>())
                .compose(RxSchedulers.<CategoryPagerInfo>io_main())
                .subscribe(rxCategoryPagerData);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void getNetData() {
        isScrollUp = false;
        // The loading overlay covers every sub-category request, including retries and pull
        // refreshes; both callbacks hide it again.
        showLoading();
        rxSubscriber = new RxSubscriber<List<CategoryVoInfo>>() {
            @Override
            public void _onNext(List<CategoryVoInfo> categoryVoInfos) {
                if (!isScrollUp) {
                    mCategoryVoInfo.clear();
                    mCategoryVoInfo.addAll(categoryVoInfos);
                    // The adapter and its 4-column layout are created only on the first successful
                    // load of each view; later loads only notify.
                    if (mRecyclerView.getAdapter() == null) {
                        mGridClassifyAdapter = new GridClassifyAdapter(getActivity(), mCategoryVoInfo, 0);
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                        mRecyclerView.setAdapter(mGridClassifyAdapter);
                    }
                    mGridClassifyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            CommonClassifyActivity.startActivity(getActivity(), mCategoryVoInfo.get(position).getCategoryId(), mCategoryVoInfo.get(position).getName(), CommonClassifyActivity.categroy);
                        }
                    });
                    mGridClassifyAdapter.notifyDataSetChanged();
                    // The content containers appear only after a successful load; an error hides
                    // the coordinator layout again.
                    rootRecyclerView.setVisibility(View.VISIBLE);
                    scrollCoordinatorLayout.setVisibility(View.VISIBLE);
                    initFragment();
                }
                hideLoading();
                mEmpty.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void _onError(String msg) {
                scrollCoordinatorLayout.setVisibility(View.GONE);
                hideLoading();
                mEmpty.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
        long categoryId = getArguments().getLong("category_id");
        HttpHelper.createApi()
                .getSubCategory(categoryId)
                .map(new BaseFunc<List<CategoryVoInfo>>())
                .compose(RxSchedulers.<List<CategoryVoInfo>>io_main())
                .subscribe(rxSubscriber);

    }


    /**
     * View加载动画
     */
    private void initLoadingView() {
        LoadingView.setBackgroundResource(R.drawable.loading_view);
        animaition = (AnimationDrawable) LoadingView.getBackground();
        // Looping, so the overlay keeps animating until hideLoading stops it.
        animaition.setOneShot(false);
    }

    public void showLoading() {
        // Stopping first lets start() run the animation afresh even if it is already playing.
        if (animaition.isRunning()) {
            animaition.stop();
        }
        animaition.start();
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (animaition.isRunning()) {
            animaition.stop();
        }
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the sub-category and product requests so their callbacks cannot touch views after
        // they are released.
        if (rxSubscriber != null && !rxSubscriber.isUnsubscribed()) {
            rxSubscriber.unsubscribe();
        }
        if (rxCategoryPagerData != null && !rxCategoryPagerData.isUnsubscribed()) {
            rxCategoryPagerData.unsubscribe();
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Binds each product to item_grid_recommend_list and picks the price label and coupon or
     * discount views by importType.
     */
    private class DataAdapter extends com.selmemex.hxqclient.base.BaseAdapter<CategoryProductVoInfo> {

        public DataAdapter(Context context, @Nullable List mData, int multiItemType) {
            super(context, mData, R.layout.item_grid_recommend_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, CategoryProductVoInfo categoryProductVoInfo, int position, List payloads) {
            LinearLayout mCouponinfoLayout;
            LinearLayout mSaleLayout;
            TextView mTvSale;
            mCouponinfoLayout = holder.getView(R.id.ll_coupon_layout);
            mSaleLayout = holder.getView(R.id.ll_sale_layout);
            mTvSale = holder.getView(R.id.tv_sale);
            holder.setText(R.id.tv_volume, categoryProductVoInfo.volume + "");
            holder.setText(R.id.tv_zkfinalprice, handleData(categoryProductVoInfo.presentPrice) + "");
            ImageView classifyIcon = holder.getView(R.id.commodity_icon);
            Glide.with(getContext()).load(categoryProductVoInfo.pictUrl).into(classifyIcon);
            TextView mDesc = holder.getView(R.id.tv_desc);
            mDesc.setText(categoryProductVoInfo.title);
            // Made visible on every bind because importType 1 hides it and holders are reused.
            mSaleLayout.setVisibility(View.VISIBLE);
            // importType 0 is a coupon price: it shows the reserve price and the coupon info and
            // hides the discount text.
            if (categoryProductVoInfo.importType == 0) {
                holder.setText(R.id.tv_coupon_use, "券后");
                holder.setText(R.id.tv_price, handleData(categoryProductVoInfo.reservePrice) + "");
                holder.setText(R.id.tv_couponinfo, handleData(categoryProductVoInfo.couponInfo) + "");
                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mTvSale.setVisibility(View.GONE);
            } else if (categoryProductVoInfo.importType == 1) {
                holder.setText(R.id.tv_coupon_use, "折后");
                holder.setText(R.id.tv_price, handleData(categoryProductVoInfo.reservePrice) + "");

                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mSaleLayout.setVisibility(View.GONE);
                mTvSale.setVisibility(View.VISIBLE);

                String mPresentPrice = categoryProductVoInfo.presentPrice;
                String mReservePrice = categoryProductVoInfo.reservePrice;
                // Discount in tenths: a present price of 45 and a reserve price of 60 give 0.75 ×
                // 10 = 7.5; both strings must parse as floats.
                float mDiscount = Float.parseFloat(mPresentPrice) / Float.parseFloat(mReservePrice) * 10;
                DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // US symbols keep '.' as the separator that indexOf looks for. "##0.00" turns 7.5
                // into "7.50", and the cut keeps one digit after the point, giving "7.5". For 26.9
                // over 30 the value 8.966… formats as "8.97" and is cut to "8.9", so the second
                // decimal is dropped rather than rounded.
                String mDiscountText = df.format(mDiscount).substring(0, df.format(mDiscount).indexOf(".") + 2);
                mTvSale.setText(AppUtil.subZeroAndDot(mDiscountText) + "折");

            } else if (categoryProductVoInfo.importType == 2) {
                // importType 2 is a fixed price with the coupon and discount views hidden; any
                // other value sets only the shared fields above.
                holder.setText(R.id.tv_coupon_use, "一口价");
                holder.setText(R.id.tv_price, handleData(categoryProductVoInfo.reservePrice) + "");
                mCouponinfoLayout.setVisibility(View.GONE);
                mTvSale.setVisibility(View.GONE);
            }

        }
    }
}
