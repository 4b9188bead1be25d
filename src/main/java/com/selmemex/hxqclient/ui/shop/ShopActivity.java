/*
 * Shows a shop screen whose header title comes from the "title" intent extra and whose three tabs
 * stay in step with a ViewPager of pages built by SearchPagerAdapter. EventBus events posted from
 * elsewhere decide what is visible: a flagged SearchEvent shows the main content and loads a
 * two-column grid of recommended items, while a SearchNetWorkEvent shows the network-error panel
 * instead. The grid list is filled from an Rx request, and each row formats prices and picks one
 * of three pricing labels. Tapping a grid item opens the commodity details screen, and tapping the
 * error panel relaunches this screen with the same title.
 */
package com.selmemex.hxqclient.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tablayout.tablayout.CommonTabLayout;
import com.tablayout.tablayout.TabsEnity;
import com.tablayout.tablayout.listener.CustomTabEntity;
import com.tablayout.tablayout.listener.OnTabSelectListener;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.SearchPagerAdapter;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.LikeInfo;
import com.selmemex.hxqclient.entity.SearchEvent;
import com.selmemex.hxqclient.entity.SearchInfo;
import com.selmemex.hxqclient.entity.SearchNetWorkEvent;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.ui.search.SearchFragment;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class ShopActivity extends BaseActivity {
    @BindView(R.id.shop_sliding_tabs)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.tv_title)
    TextView mTitleName;
    @BindView(R.id.search_null)
    LinearLayout mSearchNull;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * These labels feed both the tab strip and SearchPagerAdapter, so the tab count and page count
     * come from the same array.
     */
    String[] mTitle = {"推荐", "最新", "销量"};
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Kept as a field so the retry handler can relaunch the screen with the same title.
     */
    private String titles;
    private SearchPagerAdapter mSearchAdapter;
    private List<SearchFragment> framgents = new ArrayList<>();
    @BindView(R.id.shop_viewpager)
    ViewPager shop_viewpager;
    private List<SearchInfo> mSearchInfo = new ArrayList<>();
    private DataAdapter dataAdapter;
    /**
     * The adapter is built on this same list, so network results are written into it in place
     * instead of replacing the reference.
     */
    private List<LikeInfo> mDataGrid = new ArrayList<>();
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.coord)
    CoordinatorLayout coord;
    @BindView(R.id.ll_empty_network)
    LinearLayout llEmptyNetwork;
    @BindView(R.id.img_network)
    ImageView imgNetwork;

    private List<CustomTabEntity> mTabs = new ArrayList<>();

    /**
     * Appends one tab entry per title to mTabs on each call. The cast works because mTabs is
     * created as an ArrayList.
     */
    private ArrayList<CustomTabEntity> initTabData() {
        for (int i = 0; i < mTitle.length; i++) {
            mTabs.add(new TabsEnity(mTitle[i], R.mipmap.ic_filter_icon, R.color.white));
        }
        return (ArrayList<CustomTabEntity>) mTabs;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initFragment();
        // Registration happens here and is undone in onDestroy, so the search and network events
        // are only received while this activity exists.
        EventBus.getDefault().register(this);
        if (rvSearch != null) {
            rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
            dataAdapter = new DataAdapter(this, mDataGrid, 0);
            rvSearch.setAdapter(dataAdapter);
            rvSearch.setNestedScrollingEnabled(true);

            dataAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View v, int position) {
                    // Positions index mDataGrid directly, which holds because the adapter was
                    // constructed over this same list.
                    LikeInfo likeInfo = mDataGrid.get(position);
                    CommodityDetailsActivity.startActivity(ShopActivity.this,
                            likeInfo.getNumIid().longValue(),
                            likeInfo.getMall(),
                            likeInfo.getCouponClickUrl()
                    );
                }
            });
        }
    }

    @Override
    public void initToolBar() {
    }

    private void initFragment() {
        // A missing extra gives null, which is then used both as the header text and as the pager
        // adapter's title argument.
        titles = getIntent().getStringExtra("title");
        mTitleName.setText(titles);
        mSearchAdapter = new SearchPagerAdapter(getSupportFragmentManager(), mTitle, titles);
        shop_viewpager.setAdapter(mSearchAdapter);
        // The pager and the tab strip both start on index 0 so that they agree before any listener
        // fires.
        shop_viewpager.setCurrentItem(0);

        mCommonTabLayout.setTabData(initTabData());
        mCommonTabLayout.setCurrentTab(0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and the page listener below moves the tab back.
                // Together they keep the tabs and pages in step whichever one the user drives.
                shop_viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        shop_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Callers should go through this helper so that the "title" extra read in initFragment is
     * always set.
     */
    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Subscribe
    public void onEvent(SearchEvent searchEvent) {
        // Events with the flag unset are ignored and leave the current visibility as it is.
        if (searchEvent.isFlag()) {
            llSearch.setVisibility(View.GONE);
            llEmptyNetwork.setVisibility(View.GONE);
            coord.setVisibility(View.VISIBLE);
            // The main content is made visible before loading, so the grid appears as soon as
            // results arrive.
            getYouLike();
        }
    }

    @Subscribe
    public void onNetWorkEvent(SearchNetWorkEvent searchNetWorkEvent) {
        // Shows only the retry panel; tapping it leads to onViewClicked.
        llSearch.setVisibility(View.GONE);
        llEmptyNetwork.setVisibility(View.VISIBLE);
        coord.setVisibility(View.GONE);
    }

    private void getYouLike() {
        // The raw response is mapped through BaseFunc and switched to the main thread by io_main
        // before the subscriber touches any views.
        Subscription subscribe = HttpHelper.createApi().getYouLike(3, 1)
                .map(new BaseFunc<List<LikeInfo>>())
                .compose(RxSchedulers.<List<LikeInfo>>io_main())
                .subscribe(new RxSubscriber<List<LikeInfo>>() {
                    @Override
                    protected void onNoNetWork() {

                    }

                    @Override
                    public void _onNext(List<LikeInfo> likeInfos) {
                        // Clearing before adding replaces the previous results rather than
                        // appending to them, so a repeated event does not duplicate rows.
                        mDataGrid.clear();
                        mDataGrid.addAll(likeInfos);
                        dataAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(ShopActivity.this, msg);
                    }
                });
        // The subscription is handed to the base activity instead of being held here.
        addSubscribe(subscribe);
    }

    /**
     * Binds LikeInfo rows into item_grid_recommend_list. It reads each row from the outer
     * mDataGrid by position, not from the item argument.
     */
    private class DataAdapter extends BaseAdapter {

        public DataAdapter(Context context, @Nullable List data, int itemLayoutId) {
            super(context, data, R.layout.item_grid_recommend_list);
        }


        // Prefixes the title with an inline icon image when requested
        public String descStringAuto(String desc, boolean isYYJ) {
            if (isYYJ) {
                // The src is the integer resource id turned into text; Html.fromHtml passes that
                // source string to the ImageGetter given alongside it.
                return "<img src='" + R.mipmap.label_shipping_icon + "'/> " + desc;
            }
            return desc;
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item, int position, List payloads) {
            TextView mDesc = (TextView) holder.getView(R.id.tv_desc);
            ImageView imgCommodity = (ImageView) holder.getView(R.id.commodity_icon);
            TextView tvVolume = (TextView) holder.getView(R.id.tv_volume);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
            TextView tvZfinalprice = (TextView) holder.getView(R.id.tv_zkfinalprice);
            TextView tvCouponinfo = (TextView) holder.getView(R.id.tv_couponinfo);
            TextView tvZk = (TextView) holder.getView(R.id.tv_zk);
            TextView tvLj1 = (TextView) holder.getView(R.id.tv_lj1);
            TextView tvLj2 = (TextView) holder.getView(R.id.tv_lj2);

            LinearLayout llSaleLayout = (LinearLayout) holder.getView(R.id.ll_sale_layout);
            TextView tvSale = (TextView) holder.getView(R.id.tv_sale);
            // Every field below is read from mDataGrid at the same position, so the list must not
            // change between notify and bind.
            final String title = mDataGrid.get(position).getTitle();

            String postFee = mDataGrid.get(position).getPostFee();
            // A null postFee marks the item for the shipping icon in front of its title; any
            // non-null value, including an empty string, shows the plain title.
            if (postFee == null) {
                mDesc.setText(Html.fromHtml(descStringAuto(title, true), getImageGetterInstance(), null));
            } else {
                mDesc.setText(Html.fromHtml(descStringAuto(title, false), getImageGetterInstance(), null));
            }

            Glide.with(ShopActivity.this)
                    .load(mDataGrid.get(position).getPictUrl())
                    .into(imgCommodity);
            tvVolume.setText(mDataGrid.get(position).getVolume() + "");
            tvPrice.setText(handleData(mDataGrid.get(position).getReservePrice()) + "");
            tvZfinalprice.setText(handleData(mDataGrid.get(position).getPresentPrice()) + "");
            tvCouponinfo.setText(handleData(mDataGrid.get(position).getCouponInfo() + "") + "");
            final String reservePrice = handleData(mDataGrid.get(position).getReservePrice());
            final String presentPrice = handleData(mDataGrid.get(position).getPresentPrice());
            // One decimal place with at least one integer digit, so a ratio of 7.5 prints as "7.5"
            // and 8 prints as "8.0".
            DecimalFormat df = new DecimalFormat("######0.0");
            // There are three cases. A coupon other than "0" shows the coupon layout labelled 券后.
            // Equal list and present prices show 一口价 with nothing else. Otherwise a discount
            // figure labelled 折后 is shown.
            if (mDataGrid.get(position).getCouponInfo() != null &&!mDataGrid.get(position).getCouponInfo().equals("0")) {
                llSaleLayout.setVisibility(View.VISIBLE);
                tvSale.setVisibility(View.GONE);
                holder.setText(R.id.tv_coupon_use, "券后");
                tvCouponinfo.setText(handleData(mDataGrid.get(position).getCouponInfo() + "") + "");
            } else {
                // The comparison is made on the strings returned by handleData, not on numbers.
                if (reservePrice.equals(presentPrice)) {
                    llSaleLayout.setVisibility(View.GONE);
                    tvSale.setVisibility(View.GONE);
                    holder.setText(R.id.tv_coupon_use, "一口价");
                } else {
                    llSaleLayout.setVisibility(View.GONE);
                    tvSale.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_coupon_use, "折后");
                    double reservePriced = Double.parseDouble(reservePrice);
                    double presentPriced = Double.parseDouble(presentPrice);
                    // The discount is given on a scale of ten. For example, reserve 200 and
                    // present 150 give 150 / 200 * 10 = 7.5, which shows as "7.5折".
                    double zk = presentPriced / reservePriced * 10;
                    tvSale.setText(df.format(zk) + "折");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews, so the destroyed activity is no longer
        // delivered any events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ll_empty_network)
    public void onViewClicked() {
        // Retries by starting a fresh instance with the saved title and finishing this one.
        // Passing 0, 0 afterwards suppresses the transition animation, so the reload looks like it
        // happens in place.
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("title", titles);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
