/*
 * Shows one category's products as a pull-to-refresh, paged list, headed by a banner carousel and
 * a four-tile section built from the same server response. initView prepares the loading overlay,
 * creates the three shared lists and calls loadData. loadData runs getNetData(), which fetches
 * page 1; its answer replaces the lists and calls initAdapter. initAdapter builds the adapter and
 * header on first use, redraws the header and registers load-more. Load-more calls
 * getNetData(page, 1), which only appends products. The flag isScrollUp, set by the scroll
 * listener, decides whether a page-1 answer may replace what is already shown.
 */
package com.selmemex.hxqclient.ui.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.HomeChoiceAdapter;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.BannerInfo;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.entity.CustomCategoryInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFragment extends BaseFragment{

    @BindView(R.id.recyclerview)
    LuRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout mEmpty;
    @BindView(R.id.rl_loading_view)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.iv_loading_icon)
    ImageView LoadingView;

    /**
     * Not bound by ButterKnife because both live in the header layout that getHeaderView inflates
     * by hand; they stay null until initAdapter first runs.
     */
    BannerView mBannerView;
    RelativeLayout mRlSpecial;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;

    /**
     * The three lists are created once in processLogic and cleared and refilled on each page-1
     * answer that is applied; the header, the tiles and the click handlers read them at click
     * time.
     */
    private List<BannerInfo> mBannerLists;
    /**
     * HomeChoiceAdapter is built from this list, and item clicks index into it by position.
     */
    private List<CategoryProductVoInfo> mCategoryProductLists;
    private List<CustomCategoryInfo> mCustomCategoryLists;
    private HomeChoiceAdapter mHomeChoiceAdapter;

    private int mScreenWidth;
    private boolean isLoadMore = false;
    /**
     * Page of the latest request: reset to 1 by getNetData() and raised by one before each
     * load-more, so the first load-more after a refresh asks for page 2.
     */
    private int mCurrentPager = 1;
    private RxSubscriber rxCategoryPagerData;

    /**
     * Set by the scroll listener and cleared by pull-to-refresh and by getNetData().
     */
    private boolean isScrollUp = false;
    AnimationDrawable animaition;

    /**
     * Both getNetData overloads read "category_id" from the arguments, so the fragment has to be
     * made here; without arguments getArguments() returns null.
     */
    public static ChoiceFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        ChoiceFragment fragment = new ChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // initLoadingView has to run first, because showLoading and hideLoading use the
        // AnimationDrawable it stores.
        initLoadingView();
        showLoading();

        // Creates the lists before loadData can send a request whose answer writes into them.
        processLogic();

        if (mSwipeRefreshLayout != null) {
            // The spinner starts at the top and comes to rest 48dp lower.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48));
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag lets the refresh answer replace the lists.
                isScrollUp = false;
                loadData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");
        // Tapping the error view shows the loading overlay again and retries the page-1 load.
        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        });

        loadData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choice;
    }

    protected void processLogic() {
        mBannerLists = new ArrayList<>();
        mCategoryProductLists = new ArrayList<>();
        mCustomCategoryLists = new ArrayList<>();

        mBannerLists.clear();
        mCategoryProductLists.clear();
        mCustomCategoryLists.clear();
        // Once the user scrolls up, the answer to a page-1 request sent before the scroll only hides
        // the spinners and leaves the lists as they are.
        mRecyclerView.setLScrollListener(new LuRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                isScrollUp = true;
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {
                // Glide image loads pause while the list moves and resume when it is idle.
                if (state == RecyclerView.SCROLL_STATE_IDLE)
                    Glide.with(getActivity()).resumeRequests();
                else
                    Glide.with(getActivity()).pauseRequests();
            }

            @Override
            public void onFirstVisible(boolean isFirstVisible) {

            }
        });
    }


    /**
     * Loads page 1 with source type 1 and resets paging: the page counter returns to 1 and any
     * no-more state from a failed load-more is cleared. Success and failure both stop the refresh
     * indicators and hide the overlay; failure shows the tappable error view.
     */
    public void getNetData() {
        mCurrentPager = 1;
        isScrollUp = false;
        mRecyclerView.setNoMore(false);

        HttpHelper.createApi()
                .getCategoryPagerData(getArguments().getLong("category_id"), 1, 1)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.<CategoryPagerInfo>io_main())
                .subscribe(new RxSubscriber<CategoryPagerInfo>() {

                    @Override
                    public void _onNext(CategoryPagerInfo categoryPagerInfo) {
                        // When the user scrolled up while this request was pending, the lists are
                        // kept and only the indicators are cleared.
                        if (!isScrollUp) {
                            mBannerLists.clear();
                            mCustomCategoryLists.clear();
                            mCategoryProductLists.clear();
                            mBannerLists.addAll(categoryPagerInfo.bannerCategoryTopicList);
                            mCustomCategoryLists.addAll(categoryPagerInfo.customCategoryTopicList);
                            mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);
                            // initAdapter also rebuilds the banner and tiles from the new lists.
                            initAdapter();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mRecyclerView.setRefreshing(false);
                        mEmpty.setVisibility(View.GONE);
                        hideLoading();
                    }

                    @Override
                    public void _onError(String msg) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mRecyclerView.setRefreshing(false);
                        hideLoading();
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Creates the wrapper adapter and header only on its first call and reuses them afterwards.
     * Each call enables load-more again, replaces the load-more and item-click listeners, redraws
     * the header and notifies both adapters.
     */
    private void initAdapter() {
        if (mHomeChoiceAdapter == null) {
            mHomeChoiceAdapter = new HomeChoiceAdapter(getActivity(), mCategoryProductLists, 0);
            mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mHomeChoiceAdapter);
            mLuRecyclerViewAdapter.addHeaderView(getHeaderView());
            mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        }

        mRecyclerView.setLoadMoreEnabled(true);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The Handler is bound to the thread that calls onLoadMore, and the next page is
                // requested 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        mCurrentPager++;
                        getNetData(mCurrentPager, 1);

                    }
                }, 300);
            }
        });

        // Depends on getHeaderView having run, because mScreenWidth, mBannerView and mRlSpecial
        // are set there.
        setHeadData();

        mHomeChoiceAdapter.notifyDataSetChanged();
        mLuRecyclerViewAdapter.notifyDataSetChanged();

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into mCategoryProductLists.
                long mItemId = mCategoryProductLists.get(position).numIid;
                int mall = mCategoryProductLists.get(position).mall;

                CommodityDetailsActivity.startActivity(getActivity(), mItemId, mall, mCategoryProductLists.get(position).couponClickUrl);
            }
        });
    }


    /**
     * Load-more path: on success the page's products are appended and both adapters notified; on
     * failure no-more is set, which stops loading until getNetData() clears it. mCurrentPager
     * keeps its raised value after a failure.
     */
    public void getNetData(int currentPage, int sourceType) {
        rxCategoryPagerData = new RxSubscriber<CategoryPagerInfo>() {
            @Override
            public void _onNext(CategoryPagerInfo categoryPagerInfo) {
                mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);

                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.setRefreshing(false);
                mRecyclerView.refreshComplete(20);
                mHomeChoiceAdapter.notifyDataSetChanged();
                mLuRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void _onError(String msg) {
                mRecyclerView.setNoMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.setRefreshing(false);
            }
        };

        HttpHelper.createApi()
                .getCategoryPagerData(getArguments().getLong("category_id"), currentPage, sourceType)
                .map(new BaseFunc<>()).compose(RxSchedulers.<CategoryPagerInfo>io_main())
                .subscribe(rxCategoryPagerData);
    }

    /**
     * Called once, from the first initAdapter: stores the screen width that setHeadData and
     * addHeaderView size from, inflates the header and wires banner clicks.
     */
    private View getHeaderView() {
        mScreenWidth = App.getInstance().getScreenWidth();
        View headView = getActivity().getLayoutInflater().inflate(R.layout.home_head_view, null, false);
        mBannerView = headView.findViewById(R.id.common_banner_view);

        mRlSpecial = headView.findViewById(R.id.rl_special);

        mBannerView.setOnBannerItemClickListener(new BannerView.onBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The analytics event id is the banner's title; the click then opens that banner's
                // topic.
                MobclickAgent.onEvent(getActivity(), mBannerLists.get(position).title);

                CommonClassifyActivity.startActivity(getActivity(), mBannerLists.get(position).topicId, mBannerLists.get(position).title,CommonClassifyActivity.PRODUCT);
            }
        });


        return headView;
    }

    /**
     * The banner is 0.36 of the screen width tall, e.g. 1080 px wide gives 388.8, cast to 388 px.
     */
    public void setHeadData() {

        double mBannerViewHeight = mScreenWidth * 0.36;
        LinearLayout.LayoutParams mBannerViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) mBannerViewHeight
        );
        mBannerView.setLayoutParams(mBannerViewParams);

        mBannerView
                .delayTime(5)
                .build(mBannerLists);

        // Rebuilds the four tiles on every call, so their images follow the latest
        // mCustomCategoryLists.
        addHeaderView(mRlSpecial);
    }

    /**
     * Turns both refresh indicators on; the callbacks of getNetData() turn them off.
     */
    public void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setRefreshing(true);
        getNetData();
    }

    /**
     * The frames loop instead of playing once.
     */
    private void initLoadingView() {
        LoadingView.setBackgroundResource(R.drawable.loading_view);
        animaition = (AnimationDrawable) LoadingView.getBackground();
        animaition.setOneShot(false);
    }

    public void showLoading() {
        // Stopping first makes start() begin the animation again even when it is already running.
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
        // Null check because hideLoading runs from network callbacks.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills mRlSpecial with four tiles from entries 0 to 3 of mCustomCategoryLists, so fewer than
     * four entries throw IndexOutOfBoundsException. Entry 0 is a full-height tile on the left,
     * entry 1 sits top right, and entries 2 and 3 share the bottom-right row.
     */
    @SuppressLint("ResourceType")
    public void addHeaderView(RelativeLayout relativeLayout) {
        // Clearing first keeps repeated refreshes from stacking tiles.
        relativeLayout.removeAllViews();

        // Integer division happens before the result becomes a double: 1080 * 70 / 125 = 75600 /
        // 125 = 604.
        double mRlSpecialHeight = mScreenWidth * 70 / 125;
        LinearLayout.LayoutParams mRlSpecialParams = new LinearLayout.LayoutParams(
                mScreenWidth,
                (int) mRlSpecialHeight
        );
        mRlSpecial.setLayoutParams(mRlSpecialParams);

        final ImageView mNineBg = new ImageView(getActivity());
        mNineBg.setId(100);
        // Left tile width, e.g. 1080 * 0.416 = 449.28, cast to 449 px, at the full section height.
        double mNineBgWidth = mScreenWidth * 0.416;
        RelativeLayout.LayoutParams mNineBgParams = new RelativeLayout.LayoutParams(
                (int) mNineBgWidth,
                (int) mRlSpecialHeight
        );
        mNineBg.setLayoutParams(mNineBgParams);
        mNineBg.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext()).load(mCustomCategoryLists.get(0).imgUrl).into(mNineBg);
        relativeLayout.addView(mNineBg);

        ImageView mNewsBg = new ImageView(getActivity());
        mNewsBg.setId(101);
        // Top-right tile, e.g. 1080 * 0.592 = 639.36 wide and 639.36 / 1.97297 = 324.06 tall,
        // giving 639 by 324 px.
        double mNewsBgWidth = mScreenWidth * 0.592;
        double mNewsBgHeight = mNewsBgWidth / 1.97297;
        RelativeLayout.LayoutParams mNewsBgParams = new RelativeLayout.LayoutParams(
                (int) mNewsBgWidth,
                (int) mNewsBgHeight
        );
        mNewsBgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mNewsBgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mNewsBg.setLayoutParams(mNewsBgParams);
        mNewsBg.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext()).load(mCustomCategoryLists.get(1).imgUrl).into(mNewsBg);
        relativeLayout.addView(mNewsBg);

        // Both bottom tiles share this size, e.g. 1080 * 0.296 = 319.68 and 319.68 / 1.12121 =
        // 285.12, giving 319 by 285 px.
        double mSpecialBg3Width = mScreenWidth * 0.296;
        double mSpecialBg3Height = mSpecialBg3Width / 1.12121;

        ImageView mSpecialBg4 = new ImageView(getActivity());
        // The id lets the entry-2 tile be placed LEFT_OF this one.
        mSpecialBg4.setId(1003);
        RelativeLayout.LayoutParams mSpecialBg4Params = new RelativeLayout.LayoutParams(
                (int) mSpecialBg3Width,
                (int) mSpecialBg3Height
        );
        mSpecialBg4Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mSpecialBg4Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSpecialBg4.setLayoutParams(mSpecialBg4Params);
        mSpecialBg4.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext()).load(mCustomCategoryLists.get(3).imgUrl).into(mSpecialBg4);
        relativeLayout.addView(mSpecialBg4);

        final ImageView mSpecialBg3 = new ImageView(getActivity());
        RelativeLayout.LayoutParams mSpecialBg3Params = new RelativeLayout.LayoutParams(
                (int) mSpecialBg3Width,
                (int) mSpecialBg3Height
        );
        mSpecialBg3Params.addRule(RelativeLayout.LEFT_OF, mSpecialBg4.getId());
        mSpecialBg3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSpecialBg3.setLayoutParams(mSpecialBg3Params);
        mSpecialBg3.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext()).load(mCustomCategoryLists.get(2).imgUrl).into(mSpecialBg3);
        relativeLayout.addView(mSpecialBg3);

        // Each tile logs an analytics event named by its entry's title and opens that entry's
        // topic; the entry is read when the tile is clicked.
        mNineBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(0).title);

                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(0).topicId, mCustomCategoryLists.get(0).title,CommonClassifyActivity.PRODUCT);
            }
        });

        mNewsBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(1).title);

                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(1).topicId, mCustomCategoryLists.get(1).title,CommonClassifyActivity.PRODUCT);
            }
        });

        mSpecialBg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(2).title);

                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(2).topicId, mCustomCategoryLists.get(2).title,CommonClassifyActivity.PRODUCT);
            }
        });

        mSpecialBg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(3).title);

                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(3).topicId, mCustomCategoryLists.get(3).title,CommonClassifyActivity.PRODUCT);
            }
        });
    }
}
