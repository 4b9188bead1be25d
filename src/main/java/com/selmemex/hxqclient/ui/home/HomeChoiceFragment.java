/*
 * Shows one category's home feed: a pull-to-refresh list of products under a header with a banner
 * and four image tiles. initView prepares the loading animation and the lists, then loadData asks
 * the presenter for page 1. The presenter answers through setData, which replaces the banner, tile
 * and product lists and calls initAdapter; that builds the list once and refills the header.
 * Reaching the end of the list posts a request for the next page, whose products arrive through
 * addMoreData and are shown after notifyData. Taps on banners and tiles open
 * CommonClassifyActivity, and taps on products open CommodityDetailsActivity.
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
import com.selmemex.hxqclient.entity.BannerInfo;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.entity.CustomCategoryInfo;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.ui.home.contract.HomeChoiceContract;
import com.selmemex.hxqclient.ui.home.model.HomeChoiceModel;
import com.selmemex.hxqclient.ui.home.presenter.HomeChoicePresenter;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选
 */
public class HomeChoiceFragment extends BaseFragment<HomeChoicePresenter, HomeChoiceModel>
        implements HomeChoiceContract.FragmentView {

    @BindView(R.id.recyclerview)
    LuRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_loading_view)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.iv_loading_icon)
    ImageView LoadingView;//加载动画
    @BindView(R.id.rl_empty)
    RelativeLayout mEmpty;//空页面，点击重新加载

    private HomeChoiceAdapter mHomeChoiceAdapter;
    private RelativeLayout mRlSpecial; //特殊模块容器
    private ImageView mNineBg, mNewsBg, mSpecialBg4, mSpecialBg3;//特殊模块
    private BannerView mBannerView;

    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;


    /**
     * processLogic creates these three lists once; after that they are only cleared and refilled,
     * so the adapter and the banner keep working on the same objects.
     */
    private List<CustomCategoryInfo> mCustomCategoryLists;
    private List<CategoryProductVoInfo> mCategoryProductLists;
    private List<BannerInfo> mBannerLists;

    /**
     * Number of the page last requested: getNetData sets it back to 1, and each load-more raises
     * it by one before its request.
     */
    private int mCurrentPager = 1;
    private long categoryId;
    private int mScreenWidth;

    private AnimationDrawable animaition;
    /**
     * Set by any upward scroll of the list and cleared by pull-to-refresh and by getNetData; while
     * it is true, setData leaves the lists untouched.
     */
    private boolean isScrollUp = false;


    /**
     * Stores the id in the arguments, where initView reads it back under the same key.
     */
    public static HomeChoiceFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        HomeChoiceFragment fragment = new HomeChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(Bundle bundle) {
        categoryId = getArguments().getLong("category_id");
        // Order matters here: initLoadingView creates the animation that showLoading starts, and
        // processLogic creates the lists that setData and the header later fill.
        initLoadingView();
        showLoading();
        processLogic();

        if (mSwipeRefreshLayout != null) {
            // Lets the refresh spinner travel from the top down to 48dp, converted to pixels by
            // AppUtil.dip2px.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48.0F));
            // 设置下拉刷新时的颜色值
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag first makes setData accept the fresh answer and replace the
                // lists.
                isScrollUp = false;
                loadData();
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "没有更多", "网络不给力啊，点击再试一次吧");

        // Tapping the empty view retries the same page-1 load as a pull-to-refresh.
        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Glide requests are paused while the list moves and resumed once it settles, so
                // images are not fetched for rows that only scroll past.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onFirstVisible(boolean isFirstVisible) {

            }
        });

    }

    /**
     * Always restarts from page 1 with false, and lets its answer replace the lists. The load-more
     * call passes true.
     */
    public void getNetData() {
        mCurrentPager = 1;
        isScrollUp = false;
        mPresenter.getCategoryPagerData(categoryId, 1, 1, false);
    }


    private void initAdapter() {
        // The wrapping adapter and the header are built only on the first call. Later calls reuse
        // them, because the product list they hold is the same object that setData refills.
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

                //延迟后加载下一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPager += 1;
                        mPresenter.getCategoryPagerData(categoryId, mCurrentPager, 1, true);
                    }
                }, 200);

            }
        });

        // Refills the banner and the tiles from the lists that setData has just replaced.
        setHeadData();

        mHomeChoiceAdapter.notifyDataSetChanged();
        mLuRecyclerViewAdapter.notifyDataSetChanged();

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position reported by the wrapping adapter's click listener indexes
                // mCategoryProductLists directly.
                long numIid = mCategoryProductLists.get(position).numIid;
                int mall = mCategoryProductLists.get(position).mall;

                CommodityDetailsActivity.startActivity(getActivity(), numIid, mall, mCategoryProductLists.get(position).couponClickUrl);

            }
        });

    }


    private View getHeaderView() {
        // The screen width is read here, before addHeaderView runs, because addHeaderView sizes
        // every tile from it.
        mScreenWidth = App.getInstance().getScreenWidth();
        View view = getActivity().getLayoutInflater().inflate(R.layout.home_head_view, null, false);
        mBannerView = (BannerView) view.findViewById(R.id.common_banner_view);
        mRlSpecial = (RelativeLayout) view.findViewById(R.id.rl_special);

        mBannerView.setOnBannerItemClickListener(new BannerView.onBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(getActivity(), mBannerLists.get(position).title);
                CommonClassifyActivity.startActivity(getActivity(), mBannerLists.get(position).topicId, mBannerLists.get(position).title, CommonClassifyActivity.PRODUCT);
            }
        });
        // The banner height is 36% of the screen width; for example, 1080px wide gives 388.8,
        // which the int cast cuts to 388px.
        double mBannerViewHeight = mScreenWidth * 0.36;
        LinearLayout.LayoutParams mBannerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) mBannerViewHeight);
        mBannerView.setLayoutParams(mBannerViewParams);

        addHeaderView(mRlSpecial);

        return view;
    }

    /**
     * Needs the header views from getHeaderView and at least four tile entries; delayTime(5) is
     * set before build receives the banner list.
     */
    public void setHeadData() {
        mBannerView.delayTime(5).build(mBannerLists);
        setHeaderSpecialData();
    }

    /**
     * Indexes 0 to 3 go to mNineBg, mNewsBg, mSpecialBg3 and mSpecialBg4, the same pairing that
     * addHeaderView and its click listeners use. With fewer than four entries, get throws
     * IndexOutOfBoundsException.
     */
    private void setHeaderSpecialData() {
        Glide.with(getContext()).load(mCustomCategoryLists.get(0).imgUrl).into(mNineBg);
        Glide.with(getContext()).load(mCustomCategoryLists.get(1).imgUrl).into(mNewsBg);
        Glide.with(getContext()).load(mCustomCategoryLists.get(3).imgUrl).into(mSpecialBg4);
        Glide.with(getContext()).load(mCustomCategoryLists.get(2).imgUrl).into(mSpecialBg3);
    }


    /**
     * Shows both refresh spinners first, then starts the page-1 request.
     */
    public void loadData() {
        setRefreshing(true);
        getNetData();
    }

    private void initLoadingView() {
        LoadingView.setBackgroundResource(R.drawable.loading_view);
        animaition = (AnimationDrawable) LoadingView.getBackground();
        animaition.setOneShot(false);
    }

    @Override
    public void showLoading() {

        // Stopping a running animation before starting it makes it restart from its first frame.
        if (animaition.isRunning())
            animaition.stop();
        animaition.start();
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (animaition.isRunning())
            animaition.stop();
        // The layout is checked for null before use, so a call while it is null only stops the
        // animation.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }


    @SuppressLint("ResourceType")
    public void addHeaderView(RelativeLayout relativeLayout) {
        // Removes earlier tiles, so each call leaves exactly four children.
        relativeLayout.removeAllViews();

        // The multiplication and division happen in int before the result becomes a double, so
        // 1080px gives 75600 / 125 = 604, not 604.8.
        double mRlSpecialHeight = mScreenWidth * 70 / 125;
        LinearLayout.LayoutParams mRlSpecialParams = new LinearLayout.LayoutParams(mScreenWidth, (int) mRlSpecialHeight);
        mRlSpecial.setLayoutParams(mRlSpecialParams);


        mNineBg = new ImageView(getActivity());
        mNineBg.setId(100);
        // Left tile: 41.6% of the width and the full container height, for example 449 x 604 on a
        // 1080px screen.
        double mNineBgWidth = mScreenWidth * 0.416;

        RelativeLayout.LayoutParams mNineBgParams =
                new RelativeLayout.LayoutParams((int) mNineBgWidth, (int) mRlSpecialHeight);

        mNineBg.setLayoutParams(mNineBgParams);
        mNineBg.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(getContext()).load(mCustomCategoryLists.get(0).imgUrl).into(mNineBg);

        relativeLayout.addView(mNineBg);

        mNewsBg = new ImageView(getActivity());
        mNewsBg.setId(101);
        // Top-right tile: 59.2% of the width, with height equal to width / 1.97297; for example,
        // 639.36 / 1.97297 gives about 639 x 324 on a 1080px screen.
        double mNewsBgWidth = mScreenWidth * 0.592;
        double mNewsBgHeight = (mNewsBgWidth / 1.97297);
        RelativeLayout.LayoutParams mNewsBgParams =
                new RelativeLayout.LayoutParams((int) mNewsBgWidth, (int) mNewsBgHeight);

        mNewsBgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mNewsBgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mNewsBg.setLayoutParams(mNewsBgParams);
        mNewsBg.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(getContext()).load(mCustomCategoryLists.get(1).imgUrl).into(mNewsBg);

        relativeLayout.addView(mNewsBg);

        // Both bottom tiles share this size: 29.6% of the width, with height equal to width /
        // 1.12121; for example, about 319 x 285 on a 1080px screen.
        double mSpecialBg3Width = mScreenWidth * 0.296;
        double mSpecialBg3Height = (mSpecialBg3Width / 1.12121);

        mSpecialBg4 = new ImageView(getActivity());
        // mSpecialBg3's LEFT_OF rule finds this tile by its id, so the id must be set before that
        // rule is added.
        mSpecialBg4.setId(1003);
        RelativeLayout.LayoutParams mSpecialBg4Params =
                new RelativeLayout.LayoutParams((int) mSpecialBg3Width, (int) mSpecialBg3Height);

        mSpecialBg4Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mSpecialBg4Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mSpecialBg4.setLayoutParams(mSpecialBg4Params);
        mSpecialBg4.setScaleType(ImageView.ScaleType.FIT_XY);


        Glide.with(getContext()).load(mCustomCategoryLists.get(3).imgUrl).into(mSpecialBg4);
        relativeLayout.addView(mSpecialBg4);

        mSpecialBg3 = new ImageView(getActivity());

        RelativeLayout.LayoutParams mSpecialBg3Params =
                new RelativeLayout.LayoutParams((int) mSpecialBg3Width, (int) mSpecialBg3Height);

        // Places this tile just left of mSpecialBg4 along the bottom, so the pair ends at the
        // right edge.
        mSpecialBg3Params.addRule(RelativeLayout.LEFT_OF, mSpecialBg4.getId());
        mSpecialBg3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mSpecialBg3.setLayoutParams(mSpecialBg3Params);
        mSpecialBg3.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(getContext()).load(mCustomCategoryLists.get(2).imgUrl).into(mSpecialBg3);
        relativeLayout.addView(mSpecialBg3);

        // Each tile logs its entry's title as an analytics event and opens the category screen
        // with that entry's topic id and title. The entry is read at tap time, so it reflects the
        // lists from the latest setData.
        mNineBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(0).title);
                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(0).topicId, mCustomCategoryLists.get(0).title, CommonClassifyActivity.PRODUCT);
            }
        });

        mNewsBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(1).title);
                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(1).topicId, mCustomCategoryLists.get(1).title, CommonClassifyActivity.PRODUCT);
            }
        });
        mSpecialBg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(2).title);
                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(2).topicId, mCustomCategoryLists.get(2).title, CommonClassifyActivity.PRODUCT);
            }
        });
        mSpecialBg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), mCustomCategoryLists.get(3).title);
                CommonClassifyActivity.startActivity(getActivity(), mCustomCategoryLists.get(3).topicId, mCustomCategoryLists.get(3).title, CommonClassifyActivity.PRODUCT);
            }
        });
    }

    @Override
    public void showEmptyView() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setData(CategoryPagerInfo categoryPagerInfo) {
        // A refresh answer replaces all three lists in place and rebuilds the header and the list.
        // While isScrollUp is true, the answer is dropped and only the spinners stop.
        if (!isScrollUp) {
            this.mBannerLists.clear();
            this.mCustomCategoryLists.clear();
            this.mCategoryProductLists.clear();

            mBannerLists.addAll(categoryPagerInfo.bannerCategoryTopicList);
            mCustomCategoryLists.addAll(categoryPagerInfo.customCategoryTopicList);
            mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);

            initAdapter();
        }
        // Both spinners stop whether or not the data was taken.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
        mRecyclerView.setRefreshing(refreshing);
    }

    @Override
    public void setRecyclerViewNoMore(boolean noMore) {
        mRecyclerView.setNoMore(noMore);
    }


    @Override
    public void addMoreData(List<CategoryProductVoInfo> categoryProductVoList) {
        // Only appends; the new rows appear after notifyData tells the adapters to redraw.
        mCategoryProductLists.addAll(categoryProductVoList);
    }

    @Override
    public void notifyData() {
        // Ends the load-more state with 20 and then tells both adapters to redraw; initAdapter
        // must have run first, or mHomeChoiceAdapter is still null.
        mRecyclerView.refreshComplete(20);
        mHomeChoiceAdapter.notifyDataSetChanged();
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }
}
