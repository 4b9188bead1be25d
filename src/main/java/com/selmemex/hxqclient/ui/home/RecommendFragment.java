/*
 * Shows one category's products in a two-column grid, loaded page by page from the network. The
 * arguments set in newInstance pick the category id, a type that is sent to the server plus one,
 * and which of two endpoints is used. lazyLoad and a pull refresh request page 1 and replace the
 * rows, while reaching the end of the list requests the next page after a short delay and appends
 * it. Both response subscribers write into the one list that the adapter also reads, and the
 * isLoadMore flag tells them whether to replace or append and how to react to a failure. A frame
 * animation covers each request, and an empty view that retries on tap takes the list's place when
 * a first page fails.
 */
package com.selmemex.hxqclient.ui.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.widget.VerticalImageSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class RecommendFragment extends BaseFragment {

    /**
     * Paging cap: once the list holds 100 or more rows, load-more marks the footer as having no
     * more instead of sending a request.
     */
    private int TOTAL_COUNTER = 100;
    private int REQUEST_COUNT = 10;
    /**
     * Recomputed from the list size on every load-more, so it always matches the rows actually
     * held.
     */
    private int mCurrentCounter = 0;
    /**
     * Pixel width of the screen, cached once and used by convert to size each square product
     * image.
     */
    private int mScreenWidth;
    /**
     * Set by any downward scroll and read in onScrollStateChanged; only once it is set can the
     * parent's refresh layout be enabled.
     */
    private boolean isDown=false;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;

    @BindView(R.id.iv_loading_icon)
    ImageView LoadingView;
    /**
     * Looping frame animation prepared in initLoadingView; showLoading and hideLoading call into
     * it, so initLoadingView must run before any request is made.
     */
    AnimationDrawable animaition;
    /**
     * True only between a load-more's request and its response or error; decides whether rows are
     * appended or replace the list, and which error branch runs.
     */
    private boolean isLoadMore = false;
    /**
     * One-based page number, incremented just before each load-more request.
     */
    private int mCurrentPager = 1;
    /**
     * Passed to DataAdapter at construction, so the subscribers change this same list and then
     * notify both adapters.
     */
    private List<CategoryProductVoInfo> mCategoryProductLists = new ArrayList<>();
    @BindView(R.id.recycler_view)
    LuRecyclerView mLuRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_loading_view)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout mEmpty;

    private DataAdapter mDataAdapter;
    /**
     * The subscribers are kept in fields only so that onDestroyView can unsubscribe them; each
     * getNetData call overwrites one of them.
     */
    private RxSubscriber rxCategoryPagerData;
    private RxSubscriber rxTopicProductData;
    private GridLayoutManager gridLayoutManager;

    /**
     * pos is stored as fragment_type and sent to the server as pos + 1, so pos 0 requests type 1;
     * fromPager chooses the endpoint in getNetData.
     */
    public static RecommendFragment newInstance(int pos, long categoryId, int fromPager) {
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        args.putInt("fragment_type", pos);
        args.putInt("from_pager", fromPager);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mScreenWidth = App.getInstance().getScreenWidth() ;
        /**初始化加载动画**/
        initLoadingView();
        if (mSwipeRefreshLayout != null) {
            // 刷新动画样式
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(),
                    48));
            // 设置刷新向导颜色
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color
                            .holo_green_light);
        }

        // The pull refresh is the only path in this class that resets the page counter and the
        // no-more footer.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 用户下拉刷新实现逻辑
                mSwipeRefreshLayout.setRefreshing(true);
                mLuRecyclerView.setRefreshing(true);
                // A pull refresh must replace the list, so the append flag is cleared and paging
                // starts again before page 1 is requested.
                isLoadMore = false;
                mCurrentPager = 1;
                mLuRecyclerView.setNoMore(false);
                getNetData(1);
            }
        });

        // Two columns, matching the image width in convert, which is half of the screen width less
        // a gap.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLuRecyclerView.setLayoutManager(gridLayoutManager);
        mDataAdapter = new DataAdapter(getActivity(), mCategoryProductLists, 0);
        // The wrapper adds the load-more footer; the positions its click listener reports are used
        // directly as indexes into mCategoryProductLists.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        mLuRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        mLuRecyclerView.setLoadMoreEnabled(true);
        mLuRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: 40 rows held is below 100, so after 300 ms the page moves, say from 4
                // to 5, and is requested as an append; 100 rows held sets no-more and sends
                // nothing.
                mCurrentCounter = mCategoryProductLists.size();
                if (mCurrentCounter < TOTAL_COUNTER) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLuRecyclerView.setRefreshing(false);
                            // Must be set before getNetData so that the response appends rather
                            // than clears the list.
                            isLoadMore = true;
                            mCurrentPager++;
                            getNetData(mCurrentPager);
                        }
                    }, 300);
                }else {
                    mLuRecyclerView.setNoMore(true);
                }


            }
        });

        mLuRecyclerView.setFooterViewColor(R.color.colorAccent,R.color.dark , android.R.color.white);
        // Hints for the footer's three states: loading, no more, and a network failure that asks
        // the user to tap and try again.
        mLuRecyclerView.setFooterViewHint("拼命加载中","没有更多","网络不给力啊，点击再试一次吧");

        mLuRecyclerView.setLScrollListener(new LuRecyclerView.LScrollListener() {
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
                // The parent's refresh layout is enabled only when this list cannot scroll further
                // up and a downward scroll has been seen, so a pull at the top refreshes the
                // parent while any other scroll stays with the list. Glide requests are paused
                // while scrolling and resumed on idle, but only when the parent and its refresh
                // layout exist.
                HomeClassifyFragment homeClassifyFragment = (HomeClassifyFragment) getParentFragment();
                if (homeClassifyFragment != null) {
                    if (homeClassifyFragment.getSwipeRefreshLayout() != null) {
                        if (!mLuRecyclerView.canScrollVertically(-1) && isDown) {
                            homeClassifyFragment.getSwipeRefreshLayout().setEnabled(true);
                        } else {
                            homeClassifyFragment.getSwipeRefreshLayout().setEnabled(false);
                        }
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(App.getInstance()).resumeRequests();
                        } else {
                            Glide.with(App.getInstance()).pauseRequests();
                        }
                    }
                }
            }

            @Override
            public void onFirstVisible(boolean isVisible) {

            }
        });
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the details screen for the tapped row with its numIid, mall and coupon
                // click URL.
                String couponClickUrl = mCategoryProductLists.get(position).couponClickUrl;
                CommodityDetailsActivity.startActivity(getActivity(), mCategoryProductLists.get(position).numIid, mCategoryProductLists.get(position).mall,couponClickUrl);
            }

        });

        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries page 1 and leaves isLoadMore and mCurrentPager as they are.
                getNetData(1);
            }
        });
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    /**
     * Shows the loading view, builds a subscriber for the chosen endpoint, subscribes it, and
     * registers the Subscription with the base fragment through addSubscribe; currentPager is
     * one-based.
     */
    public void getNetData(final int currentPager) {

        showLoading();
        // from_pager PRODUCT uses the topic endpoint, which returns a bare list. Any other value
        // uses the category endpoint.
        if (getArguments().getInt("from_pager") == CommonClassifyActivity.PRODUCT) {
            rxTopicProductData = new RxSubscriber<List<CategoryProductVoInfo>>() {
                @Override
                public void _onNext(List<CategoryProductVoInfo> topicProductVos) {
                    // A first page or a refresh replaces the rows, and a load-more appends them.
                    if (!isLoadMore) {
                        mCategoryProductLists.clear();
                        mCategoryProductLists.addAll(topicProductVos);
                        mLuRecyclerView.setRefreshing(false);
                    } else {
                        mCategoryProductLists.addAll(topicProductVos);
                        // Ends the footer's loading state for this load-more, passing the library
                        // the value 20.
                        mLuRecyclerView.refreshComplete(20);
                    }
                    mDataAdapter.notifyDataSetChanged();
                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mLuRecyclerView.setRefreshing(false);
                    // Cleared after every success, so the next request replaces the rows unless a
                    // load-more sets the flag again.
                    isLoadMore = false;
                    mEmpty.setVisibility(View.GONE);
                    mLuRecyclerView.setVisibility(View.VISIBLE);
                    hideLoading();


                }

                @Override
                protected void onNoNetWork() {
                    // A load-more keeps its rows; _onError, which follows, ends the paging.
                    if (isLoadMore) {
                        return;
                    }
                    hideLoading();
                    mEmpty.setVisibility(View.VISIBLE);
                    mLuRecyclerView.setVisibility(View.GONE);
                    mLuRecyclerView.setRefreshing(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override

                public void _onError(String msg) {
                    // A failed load-more keeps the rows already shown, hides the loading view, clears
                    // the append flag and marks the footer as having no more. A failed first page
                    // swaps the list for the empty view, which retries on tap.
                    if (!isLoadMore) {
                        hideLoading();
                        mEmpty.setVisibility(View.VISIBLE);
                        mLuRecyclerView.setVisibility(View.GONE);
                        mLuRecyclerView.setRefreshing(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else {
                        mLuRecyclerView.setNoMore(true);
                        hideLoading();
                        isLoadMore = false;
                    }
                }
            };
            // The response passes through BaseFunc and the io_main transformer before it reaches
            // rxTopicProductData.
            Subscription subscribe = HttpHelper.createApi()
                    .getTopicProductData(getArguments().getLong("category_id"), currentPager, getArguments().getInt("fragment_type") + 1)
                    .map(new BaseFunc<List<CategoryProductVoInfo>>())
                    .compose(RxSchedulers.<List<CategoryProductVoInfo>>io_main())
                    .subscribe(rxTopicProductData);
            addSubscribe(subscribe);


        } else {
            // Same replace-or-append flow as the topic branch, with the rows read from
            // categoryPagerInfo.categoryProductVoList.
            rxCategoryPagerData = new RxSubscriber<CategoryPagerInfo>() {
                @Override
                public void _onNext(CategoryPagerInfo categoryPagerInfo) {
                    if (!isLoadMore) {
                        mCategoryProductLists.clear();
                        mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);
                        mLuRecyclerView.setRefreshing(false);
                    } else {
                        mCategoryProductLists.addAll(categoryPagerInfo.categoryProductVoList);
                        mLuRecyclerView.refreshComplete(20);
                    }
                    mDataAdapter.notifyDataSetChanged();
                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                    mLuRecyclerView.setRefreshing(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    isLoadMore = false;
                    mEmpty.setVisibility(View.GONE);
                    mLuRecyclerView.setVisibility(View.VISIBLE);
                    hideLoading();
                }

                @Override
                public void _onError(String msg) {
                    // Errors split the same way as in the topic branch: a first page shows the
                    // empty view, and a load-more keeps its rows and marks the footer as having no
                    // more.
                    if (!isLoadMore) {
                        mEmpty.setVisibility(View.VISIBLE);
                        mLuRecyclerView.setVisibility(View.GONE);
                        hideLoading();
                        mLuRecyclerView.setRefreshing(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else {
                        mLuRecyclerView.setNoMore(true);
                        hideLoading();
                        isLoadMore = false;
                    }
                }
            };

            Subscription subscribe = HttpHelper.createApi()
                    .getCategoryPagerData(getArguments().getLong("category_id"), currentPager, getArguments().getInt("fragment_type") + 1)
                    .map(new BaseFunc<CategoryPagerInfo>())
                    .compose(RxSchedulers.<CategoryPagerInfo>io_main())
                    .subscribe(rxCategoryPagerData);
            addSubscribe(subscribe);
        }

    }

    /**
     * Unlike the pull listener, this leaves isLoadMore, mCurrentPager and the no-more footer as
     * they are before page 1 is requested.
     */
    public void onRefresh() {
        this.isScrollUp = false;
        mLuRecyclerView.setRefreshing(false);
        getNetData(1);

    }

    private boolean isScrollUp = false;
    public LRecyclerScrollListener mScrollListener;

    /**
     * Callback a host can register through setLScrollListener; the listener is only stored in
     * mScrollListener.
     */
    public interface LRecyclerScrollListener {
        void onScroll(boolean isScroll);
    }

    public void setLScrollListener(LRecyclerScrollListener listener) {
        this.mScrollListener = listener;
    }

    private boolean isRefreshing;

    /**
     * A plain flag set from outside through setRefreshing; none of the loading code reads or
     * changes it.
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    protected SwipeRefreshLayout swipeRefreshLayout;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Exposes the grid's RecyclerView to a host that needs the scrolling view.
     */
    public RecyclerView getScrollableView() {
        return mLuRecyclerView;
    }

    /**
     * Stops any nested scroll in progress, then jumps to row 0 with no animation.
     */
    public void changeToTop() {
        mLuRecyclerView.stopNestedScroll();
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.scrollToPosition(0);
    }


    /**
     * Binds each CategoryProductVoInfo into item_grid_recommend_list; recycled holders keep
     * whatever earlier binds set unless this method overwrites it.
     */
    private class DataAdapter extends BaseAdapter<CategoryProductVoInfo> {
        public DataAdapter(@Nullable Context context, @Nullable List<CategoryProductVoInfo> data, int defaultSelection) {
            super(context, data, R.layout.item_grid_recommend_list);
        }

        @Override
        protected void convert(final BaseViewHolder holder, CategoryProductVoInfo data, final int position, List list) {

            LinearLayout mCouponinfoLayout = holder.getView(R.id.ll_coupon_layout);
            LinearLayout mSaleLayout = holder.getView(R.id.ll_sale_layout);
            final TextView mTvSale = holder.getView(R.id.tv_sale);

            holder.setText(R.id.tv_volume, data.volume + "");
            //折扣价
            holder.setText(R.id.tv_zkfinalprice, "" + handleData(data.presentPrice));
            // Integer pixels; for example a 1080 px screen with 9 dp equal to 27 px gives (1080 -
            // 27) / 2 = 526 px per square image.
            int imageW = (mScreenWidth - AppUtil.dip2px(getContext(), 9)) / 2;
            ImageView classifyIcon = holder.getView(R.id.commodity_icon);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
            classifyIcon.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(data.pictUrl).into(classifyIcon);
            TextView mDesc = holder.getView(R.id.tv_desc);
            // With an empty postFee, a placeholder first character is drawn over by the shipping
            // icon span on index 0 to 1, placed before the title.
            if (TextUtils.isEmpty(data.postFee)) {
                // 首字符由包邮图标替换
                SpannableString sp = new SpannableString("空" + data.title);
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.label_shipping_icon);
                // An ImageSpan draws its drawable at its bounds, so without this call the icon
                // would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                sp.setSpan(imageSpan, 0, 1, 1);
                mDesc.setText(sp);
            } else {
                mDesc.setText(data.title);
            }

            // Made visible first for every row, because type 1 hides it and the holder may be
            // reused by a row of another type.
            mSaleLayout.setVisibility(View.VISIBLE);
            // Any importType other than 0, 1 or 2 leaves texts and the other visibilities as an
            // earlier item bound to this recycled holder set them.
            if (data.importType == 0) {
                // Type 0 shows the coupon price label, the original price and the coupon info, and
                // hides the discount text.
                holder.setText(R.id.tv_coupon_use, "券后");
                //原价
                holder.setText(R.id.tv_price, "" + handleData(data.reservePrice));
                holder.setText(R.id.tv_couponinfo, "" + handleData(data.couponInfo));
                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mTvSale.setVisibility(View.GONE);
            } else if (data.importType == 1) {
                holder.setText(R.id.tv_coupon_use, "折后");
                //原价
                holder.setText(R.id.tv_price, "" + handleData(data.reservePrice));
                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mSaleLayout.setVisibility(View.GONE);
                mTvSale.setVisibility(View.VISIBLE);
                String mPresentPrice = data.presentPrice;
                String mReservePrice = data.reservePrice;
                // Discount in tenths: present 39.9 over reserve 99 times 10 gives 4.0303,
                // formatted as 4.03 and cut to one decimal as 4.0 before subZeroAndDot.
                // Float.parseFloat throws on a price that is not numeric.
                float mDiscount = Float.parseFloat(mPresentPrice) / Float.parseFloat(mReservePrice) * 10;
                // Locale.US fixes the decimal separator as a dot, so the indexOf(".") that follows
                // finds it on any device locale.
                DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String mDiscountText = df.format(mDiscount).substring(0, df.format(mDiscount).indexOf(".") + 2);
                mTvSale.setText(AppUtil.subZeroAndDot(mDiscountText) + "折");
            } else if (data.importType == 2) {
                // Type 2 is a fixed price: it hides both the coupon info and the discount text.
                holder.setText(R.id.tv_coupon_use, "一口价");
                //原价
                holder.setText(R.id.tv_price, "" + handleData(data.reservePrice));
                mCouponinfoLayout.setVisibility(View.GONE);
                mTvSale.setVisibility(View.GONE);

            }
        }
    }

    // 初始化加载动画
    private void initLoadingView() {
        // The loading_view background must be an animation list, because the cast on the next line
        // fails on any other drawable.
        LoadingView.setBackgroundResource(R.drawable.loading_view);
        animaition = (AnimationDrawable) LoadingView.getBackground();
        animaition.setOneShot(false);

    }

    // 显示加载动画
    public void showLoading() {
        // Stopping before start restarts the animation from its first frame when a request begins
        // while another is still shown.
        if (animaition.isRunning()) {
            animaition.stop();
        }
        animaition.start();
        mLoadingLayout.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    // 停止加载动画
    public void hideLoading() {
        // Stops the animation and hides the layout, leaving the empty view's visibility to the
        // caller.
        if (animaition.isRunning()) {
            animaition.stop();
        }

        if (mLoadingLayout != null) {

            mLoadingLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView() {
        // Unsubscribing the latest subscribers stops a late response from touching the destroyed
        // views.
        super.onDestroyView();
        if (rxCategoryPagerData != null) {
            rxCategoryPagerData.unsubscribe();
        }
        if (rxTopicProductData != null) {
            rxTopicProductData.unsubscribe();
        }
    }
}
