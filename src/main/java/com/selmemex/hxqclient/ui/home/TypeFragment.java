/*
 * Shows one category as a grid of subcategories above a two-column, paged product list with three
 * sort tabs, reading the category id from the fragment arguments. lazyLoad() and pull-to-refresh
 * call getNetData(), which fetches the subcategories, fills the top grid and then calls
 * initFragment() to request page 1 of products for the current tab. Tab selection and load-more
 * call getNetData(page, type) directly. The fields isRefresh, isLoadMore and mCurrentPager are
 * shared between these callbacks and decide whether a product response replaces the list or is
 * appended to it. The app bar offset and the list's scroll position together decide when
 * pull-to-refresh is enabled.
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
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
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.utils.AppUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TypeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {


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
    /**
     * Subcategories for the top grid; the grid adapter keeps this same list, so it is refilled in
     * place and never replaced.
     */
    private List<CategoryVoInfo> mCategoryVoInfo = new ArrayList<>();
    /**
     * Products for the current tab, accumulated across pages; item clicks read entries from it by
     * adapter position.
     */
    private List<CategoryProductVoInfo> mCategoryProductLists = new ArrayList<>();
    private GridClassifyAdapter mGridClassifyAdapter;
    /**
     * Latest subcategory subscription; each getNetData() call replaces it, and onDestroyView ends
     * it.
     */
    private RxSubscriber rxSubscriber;

    /**
     * Tab titles; tab index i is sent to the server as sort type i + 1.
     */
    String[] mTitle = {"推荐", "最新", "最热"};
    private GridLayoutManager gridLayoutManager;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;
    private DataAdapter mDataAdapter;
    AnimationDrawable animaition;
    private RxSubscriber rxCategoryPagerData;
    private List<CustomTabEntity> mTabs = new ArrayList<>();
    /**
     * Set by pull-to-refresh and tab selection so the next product response clears the list first;
     * both callbacks of the product subscriber reset it.
     */
    private boolean isRefresh = false;
    /**
     * getNetData() sets this to false before each request, so the subcategory response rebuilds
     * the grid.
     */
    private boolean isScrollUp = false;
    private boolean isLoadMore = false;
    /**
     * Page number of the last product request: refresh and tab change reset it to 1, and each
     * load-more adds 1.
     */
    private int mCurrentPager = 1;
    /**
     * Last app bar offset from onOffsetChanged; 0 means fully expanded, and onScrollStateChanged
     * reads it before re-enabling refresh.
     */
    private int isOffsetScroll = 0;
    /**
     * Screen width from App, used in DataAdapter to size the product images.
     */
    private int mScreenWidth;


    /**
     * Stores the id under "category_id"; both network requests read it back from the arguments.
     */
    public static TypeFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        TypeFragment fragment = new TypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up views and listeners only; the first request comes from lazyLoad().
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(Bundle savedInstanceState) {
        //分类页面屏幕的宽度
        mScreenWidth = App.getInstance().getScreenWidth();

        initLoadingView();
        // Empties the grid's list so a rebuilt view shows no stale subcategories before the first
        // response.
        mCategoryVoInfo.clear();
        appbarlayout.addOnOffsetChangedListener(this);
        mSwipeRefreshLayout.setEnabled(true);
        if (mSwipeRefreshLayout != null) {
            // Moves the refresh spinner down to 48dp so it appears below the top edge.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48));
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the subcategories; their success path calls initFragment(), and
                // because isRefresh is set, that page-1 response replaces the products.
                mSwipeRefreshLayout.setRefreshing(true);
                isRefresh = true;
                mCurrentPager = 1;
                getNetData();
            }
        });

        // Tapping the empty view retries the same subcategory request as the first load.
        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
        //初始化Tab数据
        mCommonTabLayout.setTabData(initTabData());
        //默认选择推荐选项卡
        mCommonTabLayout.setCurrentTab(0);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);

        // The 0 passed as the layout id has no effect, because DataAdapter always uses its own
        // item layout.
        mDataAdapter = new DataAdapter(getActivity(), mCategoryProductLists, 0);
        // The LuRecyclerViewAdapter wrapper adds the load-more footer, so item clicks are
        // registered on the wrapper, not on DataAdapter.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setLoadMoreEnabled(true);

        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves isRefresh false, so _onNext appends. For example, after page 1
                // the next calls request pages 2, 3 and so on for the same sort type.
                recyclerview.setRefreshing(false);
                isLoadMore = true;
                mCurrentPager += 1;
                getNetData(mCurrentPager, mCommonTabLayout.getCurrentTab() + 1);
            }
        });
        //设置底部加载颜色
        recyclerview.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        //设置底部加载文字提示
        recyclerview.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommodityDetailsActivity.startActivity(getActivity(), mCategoryProductLists.get(position).numIid,
                        mCategoryProductLists.get(position).mall, mCategoryProductLists.get(position).couponClickUrl);
            }
        });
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
                // canScrollVertically(-1) is false only when the list is at its top. Refresh is
                // turned on only if the app bar is also fully expanded, and any other position
                // turns it off.
                if (!recyclerview.canScrollVertically(-1)) {
                    if (isOffsetScroll == 0) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

                // Image loading is paused while the list moves and resumed once it is idle.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(App.getInstance()).resumeRequests();
                } else {
                    Glide.with(App.getInstance()).pauseRequests();
                }

            }

            @Override
            public void onFirstVisible(boolean top) {

            }
        });

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab change restarts at page 1 and replaces the list. Tab 0 is requested as
                // type 1.
                isRefresh = true;
                mCurrentPager = 1;
                getNetData(1, mCommonTabLayout.getCurrentTab() + 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }


    // Pull-to-refresh is only allowed while the app bar is fully expanded
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Kept so the list's scroll listener knows whether the app bar is fully expanded.
        isOffsetScroll = offset;
        if (rootRecyclerView.getVisibility() == View.GONE) {
            mSwipeRefreshLayout.setEnabled(offset == 0);
            recyclerview.setEnabled(offset != 0);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            recyclerview.setEnabled(false);
        }


        // When the grid is VISIBLE this block overrides the else branch above. The result is then
        // the same as for GONE: refresh is on only at offset 0, and the list is enabled otherwise.
        // Only INVISIBLE leaves both disabled.
        if (rootRecyclerView.getVisibility() == View.VISIBLE) {
            mSwipeRefreshLayout.setEnabled(offset == 0);
            recyclerview.setEnabled(offset == 0 ? false : true);
        }

    }


    /**
     * Refills mTabs, so a view built again lists each tab once.
     */
    private ArrayList<CustomTabEntity> initTabData() {
        mTabs.clear();
        for (int i = 0; i < mTitle.length; i++) {
            mTabs.add(new TabsEnity(mTitle[i], R.mipmap.ic_filter_icon, R.color.white));
        }

        // The cast holds because mTabs is created as an ArrayList. The field itself is returned,
        // not a copy.
        return (ArrayList<CustomTabEntity>) mTabs;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_type;
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first data load, which starts the subcategory-then-products chain.
        getNetData();
    }

    private void initFragment() {
        // Page 1 of the selected tab. It runs only after the subcategories have loaded
        // successfully.
        getNetData(1, mCommonTabLayout.getCurrentTab() + 1);
    }

    /**
     * currentPager here is the parameter, not the field. fragmentType is the tab index plus one.
     */
    public void getNetData(int currentPager, int fragmentType) {
        getArguments().getInt("from_pager");
        // A new subscriber is made for each call, and only the most recent one is kept for
        // unsubscribing in onDestroyView.
        rxCategoryPagerData = new RxSubscriber<CategoryPagerInfo>() {


            @Override
            public void _onNext(CategoryPagerInfo categoryPagerInfo) {
                // Only a refresh or tab change clears the list and turns paging back on. Load-more
                // pages are appended.
                if (isRefresh) {
                    mCategoryProductLists.clear();
                    // Re-enables load-more after an earlier error turned it off with
                    // setNoMore(true).
                    recyclerview.setNoMore(false);
                }
                mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);
                // Both the inner adapter and the footer-wrapping adapter are told about the
                // change.
                mDataAdapter.notifyDataSetChanged();
                mLuRecyclerViewAdapter.notifyDataSetChanged();
                isLoadMore = false;
                isRefresh = false;
                recyclerview.setRefreshing(false);
                recyclerview.refreshComplete(20);
            }

            @Override
            public void _onError(String msg) {
                // After an error, load-more stays off until a refresh or tab change calls
                // setNoMore(false) again.
                recyclerview.setNoMore(true);
                isRefresh = false;
                recyclerview.setEmptyView(mEmpty);
            }


        };
        HttpHelper.createApi().getCategoryPagerData(getArguments().getLong("category_id"), currentPager, fragmentType).map(new BaseFunc<CategoryPagerInfo>()).compose(RxSchedulers.io_main()).subscribe(rxCategoryPagerData);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void getNetData() {
        // Lets the response below rebuild the grid and trigger the product load.
        isScrollUp = false;
        // The loading overlay stays up until the subscriber's success or error callback hides it.
        showLoading();
        rxSubscriber = new RxSubscriber<List<CategoryVoInfo>>() {

            @Override
            public void _onNext(List<CategoryVoInfo> categoryVoInfos) {
                if (!isScrollUp) {
                    mCategoryVoInfo.clear();
                    mCategoryVoInfo.addAll(categoryVoInfos);
                    // The adapter is created once per view and keeps a reference to mCategoryVoInfo,
                    // which is refilled in place on later responses.
                    if (mRecyclerView.getAdapter() == null) {
                        mGridClassifyAdapter = new GridClassifyAdapter(getActivity(), mCategoryVoInfo, 0);
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                        mRecyclerView.setAdapter(mGridClassifyAdapter);
                    }
                    // Set again on each response, replacing the previous listener. Position
                    // indexes mCategoryVoInfo.
                    mGridClassifyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View v, int position) {
                            CommonClassifyActivity.startActivity(getActivity(), mCategoryVoInfo.get(position).getCategoryId(), mCategoryVoInfo.get(position).getName(), CommonClassifyActivity.categroy);
                        }
                    });
                    mGridClassifyAdapter.notifyDataSetChanged();
                    // Reveals the content and then requests products, so products are fetched only
                    // after subcategories succeed.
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
                // On failure the content is hidden and the empty view is shown; tapping it
                // retries.
                scrollCoordinatorLayout.setVisibility(View.GONE);
                hideLoading();
                mEmpty.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };

        HttpHelper.createApi().getSubCategory(getArguments().getLong("category_id")).map(new BaseFunc<List<CategoryVoInfo>>()).compose(RxSchedulers.io_main()).subscribe(rxSubscriber);

    }

    /**
     * Renders one product card and chooses its price labels from importType. The layoutId argument
     * is ignored in favour of item_grid_recommend_list.
     */
    private class DataAdapter extends BaseAdapter<CategoryProductVoInfo> {

        public DataAdapter(Context context, @Nullable List list, int layoutId) {
            super(context, list, R.layout.item_grid_recommend_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, CategoryProductVoInfo categoryProductVoInfo, int position, List payload) {
            LinearLayout mCouponinfoLayout = (LinearLayout) holder.getView(R.id.ll_coupon_layout);
            LinearLayout mSaleLayout = (LinearLayout) holder.getView(R.id.ll_sale_layout);
            TextView mTvSale = (TextView) holder.getView(R.id.tv_sale);
            holder.setText(R.id.tv_volume, categoryProductVoInfo.volume + "");
            holder.setText(R.id.tv_zkfinalprice, handleData(categoryProductVoInfo.presentPrice) + "");


            // Square image sized to half of the screen width minus 9dp. For example, with a 1080px
            // screen and dip2px giving 27, (1080 - 27) / 2 = 526 by integer division.
            int imageW = ((mScreenWidth - AppUtil.dip2px(getContext(), 9)) / 2);

            ImageView classifyIcon = (ImageView) holder.getView(R.id.commodity_icon);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
            classifyIcon.setLayoutParams(layoutParams);

            Glide.with(getContext()).load(categoryProductVoInfo.pictUrl).placeholder(R.color.white).into(classifyIcon);


            TextView mDesc = (TextView) holder.getView(R.id.tv_desc);
            holder.setText(R.id.tv_type_name, categoryProductVoInfo.platform);
            mDesc.setText(categoryProductVoInfo.title);

            // Reset on every bind, because a recycled view may have been hidden by an earlier
            // type-1 item.
            mSaleLayout.setVisibility(View.VISIBLE);
            // Only import types 0, 1 and 2 are handled. Any other value sets no text or other
            // visibility for this item.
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
                // The discount in tenths is present / reserve * 10. A null or non-numeric price
                // makes Float.parseFloat throw.
                float mDiscount = (Float.parseFloat(mPresentPrice) / Float.parseFloat(mReservePrice)) * 10;
                // US symbols make the decimal separator a dot, which the substring below searches
                // for.
                DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // Cuts the two-decimal text to one decimal without rounding. For example, present
                // 59 and reserve 99 give 5.9596, formatted as "5.96" and cut to "5.9", which is
                // then passed to AppUtil.subZeroAndDot.
                String mDiscountText = df.format(mDiscount).substring(0, df.format(mDiscount).indexOf(".") + 2);
                mTvSale.setText(AppUtil.subZeroAndDot(mDiscountText) + "折");

            } else if (categoryProductVoInfo.importType == 2) {
                holder.setText(R.id.tv_coupon_use, "一口价");
                holder.setText(R.id.tv_price, handleData(categoryProductVoInfo.reservePrice) + "");
                mCouponinfoLayout.setVisibility(View.GONE);
                mTvSale.setVisibility(View.GONE);
            }

        }

    }


    private void initLoadingView() {

        LoadingView.setBackgroundResource(R.drawable.loading_view);
        // The background of the loading view is the animation; the cast requires
        // R.drawable.loading_view to be an animation drawable.
        animaition = (AnimationDrawable) LoadingView.getBackground();

        // Loops the animation until hideLoading() stops it.
        animaition.setOneShot(false);

    }

    public void showLoading() {
        // Stopping first makes start() play again from the first frame when the animation is
        // already running.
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
        // Ends the category and product subscriptions so their callbacks no longer touch this
        // fragment's views once they are destroyed.
        if (rxSubscriber != null && !rxSubscriber.isUnsubscribed()) {
            rxSubscriber.unsubscribe();
        }
        if (rxCategoryPagerData != null && !rxCategoryPagerData.isUnsubscribed()) {
            rxCategoryPagerData.unsubscribe();
        }
    }


    /**
     * Exposes the refresh layout to callers outside this fragment.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }



}
