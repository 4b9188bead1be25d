/*
 * Shows one category's page: a four-column grid of sub-categories, a bar with three sort tabs, and
 * a two-column product list that loads more items as it nears its end. Every product load goes
 * through LoadData, which picks the page number for the current tab and asks HomeClassifyPresenter
 * for it. The presenter answers through the FragmentView callbacks: setData replaces the lists and
 * addMoreData appends to them. Pull-to-refresh, tab selection and lazyLoad all clear the per-tab
 * page map first, so their next request is page 1. The refresh gesture is enabled while the app
 * bar is fully expanded and disabled once the product list scrolls away from its top.
 */
package com.selmemex.hxqclient.ui.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.selmemex.hxqclient.adapter.HomeClassifyListAdapter;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.ui.home.contract.HomeClassifyContract;
import com.selmemex.hxqclient.ui.home.model.HomeClassifyModel;
import com.selmemex.hxqclient.ui.home.presenter.HomeClassifyPresenter;
import com.selmemex.hxqclient.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类
 */

public class HomeClassifyFragment extends BaseFragment<HomeClassifyPresenter, HomeClassifyModel> implements HomeClassifyContract.FragmentView, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.iv_loading_icon)
    ImageView LoadingView;
    @BindView(R.id.rl_empty)
    RelativeLayout mEmpty;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Category whose pages are requested; read from the "category_id" argument in initView.
     */
    private long categoryId;
    /**
     * Sub-category entries for the top grid, changed in place by setData so the grid adapter and
     * its click handler read the same list.
     */
    private List<CategoryVoInfo> mCategoryVoInfo = new ArrayList<>();
    /**
     * Product rows for the lower grid, given to HomeClassifyListAdapter and only changed in place
     * with clear/addAll, so item clicks index the list the adapter was built with.
     */
    private List<CategoryProductVoInfo> mCategoryProductLists = new ArrayList<>();

    @BindView(R.id.recyclerview)
    LuRecyclerView recyclerview;

    private HomeClassifyListAdapter mDataAdapter;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;

    /**
     * Tab titles; tab index i is sent to the presenter as i + 1, so these tabs map to 1, 2 and 3.
     */
    String[] mTitle = {"推荐", "最新", "最热"};
    @BindView(R.id.sliding_tabs)
    CommonTabLayout mCommonTabLayout;

    private List<CustomTabEntity> mTabs = new ArrayList<>();
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.rl_loading_view)
    RelativeLayout mLoadingLayout;

    @BindView(R.id.scroll_collapsingToolbarLayout)
    CollapsingToolbarLayout scrollCollapsingToolbarLayout;
    @BindView(R.id.root_recycler_view)
    LinearLayout rootRecyclerView;//顶部显示分类
    private GridClassifyAdapter mGridClassifyAdapter;//顶部分类数据源

    private boolean isRefresh = false;
    private int mScreenWidth;
    /**
     * While false, setData also refills the sub-category grid; lazyLoad resets it to false.
     */
    private boolean isScrollUp = false;//是否上滑
    private GridLayoutManager gridLayoutManager;
    AnimationDrawable animaition;
    private boolean isLoadMore = false;//是否在加载中
    /**
     * Latest AppBarLayout vertical offset, where 0 means fully expanded; the list's scroll
     * listener checks it before re-enabling pull-to-refresh.
     */
    private int isOffsetScroll = 0;//监听AppbarLayout是否滚动

    @BindView(R.id.scroll_coordinatorLayout)
    CoordinatorLayout scrollCoordinatorLayout;
    /**
     * Last page number requested for each tab number (1 to 3); cleared before every refresh so the
     * next LoadData starts again at page 1.
     */
    private Map<Integer, Integer> map = new HashMap<>();//tab加载数量缓存


    /**
     * Arguments are the only path by which categoryId reaches initView, which reads them with
     * getArguments().
     */
    public static HomeClassifyFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        HomeClassifyFragment fragment = new HomeClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up refresh, tabs, both lists and their listeners; no products are requested here, the
     * first load comes from lazyLoad.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView(Bundle savedInstanceState) {
        mScreenWidth = App.getInstance().getScreenWidth();
        categoryId = getArguments().getLong("category_id");
        initLoadingView();

        appbarlayout.addOnOffsetChangedListener(this);

        mSwipeRefreshLayout.setEnabled(true);
        if (mSwipeRefreshLayout != null) {
            // When pulled, the spinner moves from 0 to 48dp below the top.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48));
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                isRefresh = true;
                // Clearing the page cache makes LoadData request page 1 for the current tab.
                map.clear();
                LoadData(true);

            }
        });

        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries by asking the presenter directly for page 1 of tab 1, bypassing
                // LoadData, so the page map is left as it was.
                mPresenter.getCategoryPagerData(categoryId, 1, 1, false);
            }
        });


        // initTabData appends to mTabs, so it must run once per view set-up or the tabs would
        // repeat.
        mCommonTabLayout.setTabData(initTabData());
        mCommonTabLayout.setCurrentTab(0);


        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        mDataAdapter = new HomeClassifyListAdapter(getActivity(), mCategoryProductLists, 0);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setLoadMoreEnabled(true);
        // Load more shares the page map: each call raises the current tab's page by one and asks
        // with the load-more flag set to true.
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerview.setRefreshing(false);
                isLoadMore = true;
                isRefresh = false;
                LoadData(false);
            }
        });
        recyclerview.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerview.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");

        mDataAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Position indexes mCategoryProductLists directly; the item's numIid, mall and
                // couponClickUrl are passed to the detail screen.
                CommodityDetailsActivity.startActivity(getActivity(), mCategoryProductLists.get(position).numIid, mCategoryProductLists.get(position).mall, mCategoryProductLists.get(position).couponClickUrl);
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

                // canScrollVertically(-1) is false when the list is at its top; refresh is
                // re-enabled there only if the app bar offset is also 0.
                if (!recyclerview.canScrollVertically(-1)) {
                    if (isOffsetScroll == 0)
                        mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

                // Glide image requests are paused while the list moves and resumed once it
                // settles.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(App.getInstance()).resumeRequests();
                } else {
                    Glide.with(App.getInstance()).pauseRequests();
                }

            }

            @Override
            public void onFirstVisible(boolean firstVisibility) {

            }
        });

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any tab change restarts that tab at page 1 and replaces the product list.
                isRefresh = true;
                map.clear();
                LoadData(true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * Pages are counted per tab in map, keyed by tab index + 1. Example: right after tab 0 is
     * selected and map is cleared, tab = 1, map becomes {1=1} and page 1 is requested; the next
     * load-more finds 1, stores {1=2} and requests page 2. The fourth argument is false for a
     * refresh and true for load more. The parameter hides the field of the same name.
     */
    private void LoadData(boolean isRefresh) {
        int tab = mCommonTabLayout.getCurrentTab() + 1;

        //缓存每个Tab请求的页码
        if (map.get(tab) != null) {
            map.put(tab, map.get(tab) + 1) ;
        } else {
            map.put(tab, 1) ;
        }

        if (isRefresh)
            mPresenter.getCategoryPagerData(categoryId, map.get(tab), tab, false);
        else
            mPresenter.getCategoryPagerData(categoryId, map.get(tab), tab, true);
    }

    /** 监听AppbarLayout是否滚动 */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Net effect of both checks: when the top grid is VISIBLE or GONE, refresh is on and the
        // product list off only at offset 0, and the reverse otherwise; when it is INVISIBLE both
        // stay off. Example: offset -120 with the grid visible gives refresh off, list on.
        isOffsetScroll = verticalOffset;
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


    /**
     * Adds one TabsEnity per title, all with the same icon and colour; the cast holds because
     * mTabs was created as an ArrayList.
     */
    private ArrayList<CustomTabEntity> initTabData() {
        for (int i = 0; i < mTitle.length; i++) {
            mTabs.add(new TabsEnity(mTitle[i], R.mipmap.ic_filter_icon, R.color.white));
        }
        return (ArrayList<CustomTabEntity>) mTabs;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_type;
    }

    @Override
    protected void lazyLoad() {
        // Initial load: shows the loading animation, resets isScrollUp so setData fills the
        // sub-category grid, and requests page 1 of the current tab.
        super.lazyLoad();
        isScrollUp = false;
        showLoading();
        isRefresh = true;
        map.clear();
        //数据请求
        LoadData(true);
    }


    @Override
    public void showEmptyView() {
        mEmpty.setVisibility(View.VISIBLE);
        // The whole scrolling area is hidden; hideEmptyView does not show it again, setData does
        // when it refills the grid.
        scrollCoordinatorLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setData(CategoryPagerInfo categoryPagerInfo) {
        // The grid adapter is created on the first pass through this branch and reused afterwards,
        // with later calls only notifying it.
        if (!isScrollUp) {
            mCategoryVoInfo.clear();
            mCategoryVoInfo.addAll(categoryPagerInfo.subCategoryVoList);
            if (mGridClassifyAdapter == null) {
                mGridClassifyAdapter = new GridClassifyAdapter(getActivity(), mCategoryVoInfo, 0);
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                mRecyclerView.setAdapter(mGridClassifyAdapter);
            }
            mGridClassifyAdapter.notifyDataSetChanged();
            rootRecyclerView.setVisibility(View.VISIBLE);
            scrollCoordinatorLayout.setVisibility(View.VISIBLE);
        }
        // Products are replaced here, not appended; appending is done in addMoreData.
        mCategoryProductLists.clear();
        mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);

        mDataAdapter.notifyDataSetChanged();
        // Both the inner adapter and the LuRecyclerViewAdapter that wraps it are notified.
        mLuRecyclerViewAdapter.notifyDataSetChanged();
        isLoadMore = false;
        isRefresh = false;
        recyclerview.setRefreshing(false);
        // Tells the LuRecyclerView the request has finished so its footer leaves the loading
        // state; addMoreData makes the same call.
        recyclerview.refreshComplete(20);
        // The listener is set again on each call and reads mCategoryVoInfo at click time, so it
        // follows the latest grid contents.
        mGridClassifyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                CommonClassifyActivity.startActivity(getActivity(), mCategoryVoInfo.get(position).getCategoryId(), mCategoryVoInfo.get(position).getName(), CommonClassifyActivity.categroy);
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setCoordinatorLayoutVisibility() {
        scrollCoordinatorLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEmptyView() {
        isRefresh = false;
        // mEmpty becomes the LuRecyclerView's empty view, apart from the direct visibility changes
        // made in showEmptyView and showNoNetwork.
        recyclerview.setEmptyView(mEmpty);
    }

    @Override
    public void setRecyclerviewNoMore(boolean noMore) {
        recyclerview.setNoMore(noMore);
    }

    @Override
    public void addMoreData(CategoryPagerInfo categoryPagerInfo) {
        // Appends the next page; its page number was already advanced in LoadData.
        mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);
        mDataAdapter.notifyDataSetChanged();
        mLuRecyclerViewAdapter.notifyDataSetChanged();
        recyclerview.refreshComplete(20);
    }

    @Override
    public void showNoNetwork() {
        // Showing mEmpty lets a tap on it run the retry set up in initView.
        mEmpty.setVisibility(View.VISIBLE);
        hideLoading();
    }

    private void initLoadingView() {
        // The background must be an animation-list drawable for this cast to work;
        // setOneShot(false) makes it loop until hideLoading stops it.
        LoadingView.setBackgroundResource(R.drawable.loading_view);
        animaition = (AnimationDrawable) LoadingView.getBackground();
        animaition.setOneShot(false);
    }

    @Override
    public void showLoading() {
        // AnimationDrawable.start does nothing while the animation is running, so stopping it
        // first makes each showLoading restart from the first frame.
        if (animaition.isRunning()) {
            animaition.stop();
        }
        animaition.start();
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (animaition.isRunning()) {
            animaition.stop();
        }
        mLoadingLayout.setVisibility(View.GONE);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

}
