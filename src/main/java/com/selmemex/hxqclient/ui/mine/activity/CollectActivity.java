/*
 * Shows the user's collected products as a vertical list and recommended products as a two-column
 * grid. onResume and the refresh text each start two independent requests. Their callbacks copy
 * the results into the mDataList and mDataGrid lists that the adapters already hold, then notify
 * those adapters. Each callback also switches visibility among the loading animation, content,
 * empty and no-network layouts, so the request that finishes last decides what is shown. A long
 * press on a list row opens a confirm popup that deletes that entry on the server and reloads the
 * list. The two inner adapters format titles, prices, discounts and coupon expiry for each row.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.CouponListAdapter;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.LikeInfo;
import com.selmemex.hxqclient.entity.UserCollectionProductVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.DateUtil;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;

/**
 * 收藏
 */

public class CollectActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerview_list)
    RecyclerView mRecyclerviewList;
    @BindView(R.id.recyclerview_grid)
    RecyclerView mRecyclerviewGrid;
    @BindView(R.id.layout_coordinator)
    CoordinatorLayout layoutCoordinator;
    /**
     * Loading layout holding the animated image; shown while requests are in flight and hidden by
     * every request callback.
     */
    @BindView(R.id.layout_push)
    FrameLayout layoutPush;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_islogin)
    TextView tvIslogin;
    @BindView(R.id.img_push)
    ImageView imgPush;
    /**
     * No-network layout; its tv_refresh child restarts both requests through setRefresh.
     */
    @BindView(R.id.ll_network)
    LinearLayout llNetwork;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    /**
     * Today as year-month-day with no zero padding, rebuilt in initViews and compared in
     * ListAdapter.convert against each coupon end time. It is static, so every instance shares it,
     * and the last one created sets it.
     */
    private static String strDate;

    /**
     * Both lists are handed to adapters in setRecyclerview and must only be changed in place
     * (clear and addAll); giving a field a new list would leave the adapters showing the old one.
     */
    private List<LikeInfo> mDataGrid = new ArrayList<>();
    private List<UserCollectionProductVo> mDataList = new ArrayList<>();
    private CouponListAdapter couponListAdapter;
    private CouponListAdapter couponListAdapter1;
    private DataAdapter dataAdapter;
    private LuRecyclerViewAdapter luRecyclerViewAdapter;
    private ListAdapter listAdapter;
    private View popView;
    private PopupWindow popupWindow;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Start in the loading state: only the animation is visible until a request callback
        // switches layouts.
        layoutPush.setVisibility(View.VISIBLE);
        layoutCoordinator.setVisibility(View.INVISIBLE);
        llNetwork.setVisibility(View.INVISIBLE);

        // A missing userId selects the not-logged-in text for the empty layout; any stored value
        // selects the no-collections text.
        String userId = SpUtil.getString("userId", null);
        if (tvIslogin != null) {
            if(userId==null){
                tvIslogin.setText("您还未登录～");
            }else{
                tvIslogin.setText("您还没有收藏宝贝～");
            }
        }

        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; the third month gives 3, written as "-3-"
        // and not "-03-".
        int tomonth =instance.get(Calendar.MONTH)+1;
        int today = instance.get(Calendar.DAY_OF_MONTH);
        int toyear = instance.get(Calendar.YEAR);
        strDate=toyear+"-"+tomonth+"-"+today;

        mTextTitle.setText("我的收藏");
        setRecyclerview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running both loads here, not in initViews, reloads them whenever the screen comes back,
        // such as after a detail page or a deletion.
        getGoodsCollect();
        getYouLike();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The cast needs the img_push drawable to be an AnimationDrawable; start() runs on every
        // focus change, not only on first display.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgPush.getDrawable();
        animationDrawable.start();
    }

    private void getGoodsCollect() {
        // Held by the activity, so a reply after it is destroyed reaches no unbound view.
        addSubscribe(HttpHelper.createApi().getGoodsList(1)
                .map(new BaseFunc<List<UserCollectionProductVo>>())
                .compose(RxSchedulers.<List<UserCollectionProductVo>>io_main())
                .subscribe(new RxSubscriber<List<UserCollectionProductVo>>() {
                    @Override
                    public void _onNext(List<UserCollectionProductVo> userCollectionProductVos) {
                        // Success reveals the list even when the returned list is empty, since
                        // layoutEmpty is hidden unconditionally.
                        layoutPush.setVisibility(View.INVISIBLE);
                        layoutCoordinator.setVisibility(View.VISIBLE);
                        layoutEmpty.setVisibility(View.GONE);
                        mRecyclerviewList.setVisibility(View.VISIBLE);

                        mDataList.clear();
                        mDataList.addAll(userCollectionProductVos);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void _onError(String msg) {
                        // Only layoutPush is null-checked here; layoutEmpty and mRecyclerviewList
                        // are still used right after.
                        if(layoutPush!=null){
                            layoutPush.setVisibility(View.INVISIBLE);
                            layoutCoordinator.setVisibility(View.VISIBLE);
                        }
                        // On any error the empty layout stands in for the list, with the
                        // login-dependent text set in initViews.
                        layoutEmpty.setVisibility(View.VISIBLE);
                        mRecyclerviewList.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void initToolBar() {

    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                setRefresh();
                break;
        }
    }

    private void setRefresh() {
        // Resets to the same loading state as initViews before requesting both lists again.
        layoutPush.setVisibility(View.VISIBLE);
        layoutCoordinator.setVisibility(View.INVISIBLE);
        llNetwork.setVisibility(View.INVISIBLE);

        getGoodsCollect();
        getYouLike();
    }

    private void setRecyclerview() {
        mRecyclerviewList.setLayoutManager(new LinearLayoutManager(this));
        // The grid uses two columns, so recommended items appear two per row.
        mRecyclerviewGrid.setLayoutManager(new GridLayoutManager(this, 2));

        dataAdapter = new DataAdapter(this, mDataGrid, 0);
        // The grid view is bound to dataAdapter itself; this wrapper only receives
        // notifyDataSetChanged calls in getYouLike.
        luRecyclerViewAdapter = new LuRecyclerViewAdapter(dataAdapter);
        couponListAdapter1 = new CouponListAdapter(this, mDataList, R.layout.item_coupon_list);
        // Both adapters share mDataList, so one clear and addAll in getGoodsCollect feeds them
        // both.
        listAdapter = new ListAdapter(this, mDataList, R.layout.item_coupon_list);

        mRecyclerviewList.setAdapter(listAdapter);
        mRecyclerviewGrid.setAdapter(dataAdapter);

        dataAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // The position indexes mDataGrid directly, so it must match the adapter's row
                // order with no header rows before the items.
                String couponClickUrl = mDataGrid.get(position).getCouponClickUrl();
                CommodityDetailsActivity.startActivity(CollectActivity.this, mDataGrid.get(position).getNumIid(), mDataGrid.get(position).getMall(), couponClickUrl);
            }
        });
        listAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                String couponClickUrl = mDataList.get(position).getCouponClickUrl();
                CommodityDetailsActivity.startActivity(CollectActivity.this, mDataList.get(position).getNumIid(), mDataList.get(position).getMall(),
                        couponClickUrl);
            }
        });

        listAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClickListener(View v, final int position) {
                // Only the collection list supports deletion; grid items have no long-click
                // handler.
                showDeletePop(position);
            }
        });

    }

    private void showDeletePop(final int position) {
        // A new content view and PopupWindow are built on every long press, and the field keeps
        // only the latest for onClick to dismiss.
        popView = View.inflate(this, R.layout.item_hint_title_pop, null);
        // The popup is anchored to ll_collect_main, which must exist in the activity layout, and
        // is centered over it.
        LinearLayout mParent= (LinearLayout) findViewById(R.id.ll_collect_main);

        popupWindow = new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen with a transparent background, so the rl_bg backdrop fills the screen and
        // takes taps outside the dialog body.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup take key events such as Back while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);

        final TextView title = (TextView) popView.findViewById(R.id.tv_hint2_title);
        LinearLayout layoutCancle = (LinearLayout) popView.findViewById(R.id.layout__hint2_cancle);
        LinearLayout layoutAffirm = (LinearLayout) popView.findViewById(R.id.layout__hint2_affirm);
        RelativeLayout rlBg = (RelativeLayout) popView.findViewById(R.id.rl_bg);

        title.setText("您不要本宝贝了吗？");

        // Cancel and backdrop taps go to the activity's onClick, which only dismisses the popup.
        layoutCancle.setOnClickListener(this);
        rlBg.setOnClickListener(this);

        layoutAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at long-press time and is read when confirm is tapped,
                // so it assumes mDataList has not changed in between.
                Long userCollectionId = mDataList.get(position).getUserCollectionId();
                deleteCollection(userCollectionId);
                popupWindow.dismiss();
            }
        });

    }

    private void deleteCollection(Long userCollectionId) {
        // The delete reply is kept as a raw BaseEntity with no BaseFunc mapping; reaching _onNext
        // counts as success.
        addSubscribe(HttpHelper.createApi().getDeleteGood(userCollectionId)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        AppUtil.showToast(CollectActivity.this, "取消成功");
                        // Success reloads the whole list from the server instead of removing the
                        // row locally, so rows and positions match the server afterwards.
                        getGoodsCollect();
                    }

                    @Override
                    public void _onError(String msg) {
                        // On failure the message passed to _onError is toasted and the list is
                        // left as it was.
                        AppUtil.showToast(CollectActivity.this, msg);
                    }
                }));
    }

    /**
     * 获取猜你喜欢源
     */
    private void getYouLike() {
        // The subscription is kept in a local and then registered with addSubscribe, the same as
        // in getGoodsCollect.
        Subscription subscribe = HttpHelper.createApi().getYouLike(1, 1)
                .map(new BaseFunc<List<LikeInfo>>())
                .compose(RxSchedulers.<List<LikeInfo>>io_main())
                .subscribe(new RxSubscriber<List<LikeInfo>>() {
                    @Override
                    protected void onNoNetWork() {
                        // With no network, both loading and content are hidden and only the
                        // refresh layout is shown, whatever the collection request returned.
                        layoutPush.setVisibility(View.INVISIBLE);
                        layoutCoordinator.setVisibility(View.INVISIBLE);
                        llNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void _onNext(List<LikeInfo> likeInfos) {
                        layoutPush.setVisibility(View.INVISIBLE);
                        layoutCoordinator.setVisibility(View.VISIBLE);
                        llNetwork.setVisibility(View.INVISIBLE);

                        mDataGrid.clear();
                        mDataGrid.addAll(likeInfos);
                        dataAdapter.notifyDataSetChanged();
                        // Both the inner adapter and its wrapper are notified because both were
                        // built over mDataGrid in setRecyclerview.
                        luRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void _onError(String msg) {
                        // A failure here hides the content area, including a collection list that
                        // has already loaded.
                        layoutPush.setVisibility(View.INVISIBLE);
                        layoutCoordinator.setVisibility(View.INVISIBLE);
                        llNetwork.setVisibility(View.VISIBLE);
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout__hint2_cancle:
                // Both ids lead to the same dismiss; a click on any other view is ignored.
                popupWindow.dismiss();
                break;
            case R.id.rl_bg:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Binds recommended products into the grid cells, labelling each price as after coupon, fixed
     * price or discounted.
     */
    private class DataAdapter extends BaseAdapter<LikeInfo> {
        public DataAdapter(Context context, @Nullable List<LikeInfo> data, int itemLayoutId) {
            // The row layout is always item_grid_recommend_list, whatever itemLayoutId is passed.
            super(context, data, R.layout.item_grid_recommend_list);
        }

        public String descStringAuto(String desc, boolean isYYJ) {
            // Builds an HTML img tag whose src is the decimal resource id of the shipping icon;
            // Html.fromHtml hands that src string to the image getter to resolve into a drawable.
            String imgTag = "<img src='" + R.mipmap.label_shipping_icon + "'/> ";
            if (isYYJ) {
                desc = imgTag + desc;
            }
            return desc;
        }

        @Override
        protected void convert(BaseViewHolder holder, LikeInfo t, int position, List<Object> payloads) {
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

            // Reads from mDataGrid by position rather than from the bound item t; the two agree
            // only while the list and the adapter rows stay in step.
            String title = mDataGrid.get(position).getTitle();

            String postfree = mDataGrid.get(position).getPostFee();

            // A null postage fee puts the shipping icon before the title, and any non-null value
            // shows the plain title.
            if (postfree == null) {
                mDesc.setText(Html.fromHtml(descStringAuto(title, true), getImageGetterInstance(), null));
            } else {
                mDesc.setText(Html.fromHtml(descStringAuto(title, false), getImageGetterInstance(), null));
            }


            Glide.with(CollectActivity.this).load(mDataGrid.get(position).getPictUrl()).into(imgCommodity);
            tvVolume.setText(mDataGrid.get(position).getVolume() + "");
            tvPrice.setText(handleData(mDataGrid.get(position).getReservePrice()) + "");
            tvZfinalprice.setText(handleData(mDataGrid.get(position).getPresentPrice()) + "");
            tvCouponinfo.setText(handleData(mDataGrid.get(position).getCouponInfo() + "") + "");

            String orgPrice = handleData(mDataGrid.get(position).getReservePrice());
            String finalPrice = handleData(mDataGrid.get(position).getPresentPrice());
            // The pattern keeps at least one integer digit and exactly one decimal, so 8 is
            // written as 8.0.
            DecimalFormat df = new DecimalFormat("######0.0");

            // A coupon value other than null or "0" takes priority and shows the coupon block.
            // Equal original and present prices count as a fixed price with no badge. Otherwise a
            // discount badge is shown.
            if (mDataGrid.get(position).getCouponInfo() != null && !mDataGrid.get(position).getCouponInfo().equals("0")) {
                llSaleLayout.setVisibility(View.VISIBLE);
                tvSale.setVisibility(View.GONE);
                holder.setText(R.id.tv_coupon_use,"券后");
                tvCouponinfo.setText(handleData(mDataGrid.get(position).getCouponInfo() + "") + "");
            } else if (orgPrice.equals(finalPrice)) {
                llSaleLayout.setVisibility(View.GONE);
                tvSale.setVisibility(View.GONE);
                holder.setText(R.id.tv_coupon_use,"一口价");
            } else {
                llSaleLayout.setVisibility(View.GONE);
                tvSale.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_coupon_use,"折后");
                double orgD = Double.parseDouble(orgPrice);
                double finalD = Double.parseDouble(finalPrice);
                // The discount is written in tenths of the original price: original 100 and
                // present 80 give 80 / 100 * 10 = 8.0, shown as "8.0折".
                double discount = finalD / orgD * 10;
                tvSale.setText(df.format(discount) + "折");
            }
        }
    }

    /**
     * Binds collected products into list rows, adding a coupon-expiry badge and a coupon,
     * fixed-price or discount label.
     */
    private class ListAdapter extends BaseAdapter<UserCollectionProductVo> {

        public ListAdapter(Context context, @Nullable List<UserCollectionProductVo> data, int itemLayoutId) {
            // Unlike DataAdapter, this passes the given layout id on to BaseAdapter.
            super(context, data, itemLayoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserCollectionProductVo t, int position, List<Object> payloads) {
            ImageView imgShop = (ImageView) holder.getView(R.id.img_shop);

            LinearLayout llLj = (LinearLayout) holder.getView(R.id.ll_lj);
            TextView tvSale = (TextView) holder.getView(R.id.tv_sale);

            Glide.with(CollectActivity.this)
                    .load(mDataList.get(position).getPictUrl())
                    .into(imgShop);

            holder.setText(R.id.tv_coupon,mDataList.get(position).getTitle());

            Button btnLost = (Button) holder.getView(R.id.btn_lost);
            Button btnExpire = (Button) holder.getView(R.id.btn_expire);
            Button btnValidity = (Button) holder.getView(R.id.btn_validity);

            String dateString =  mDataList.get(position).getCouponEndTime();
            // The result is treated as days left on the coupon: above 2 shows the end date, 1 or 2
            // a countdown, 0 due today, and below 0 expired.
            int resultDays = DateUtil.compare_date(dateString,strDate);

            if (resultDays>2) {
                btnLost.setVisibility(View.GONE);
                btnExpire.setVisibility(View.GONE);
                btnValidity.setVisibility(View.VISIBLE);
                // Keeps only the text before the first space, dropping any time part of the end
                // time.
                String[] split = dateString.split(" ");
                btnValidity.setText("有效期至  "+split[0]);
            }else if (resultDays>0&&resultDays<=2){
                btnLost.setVisibility(View.GONE);
                btnExpire.setVisibility(View.VISIBLE);
                btnValidity.setVisibility(View.GONE);
                btnExpire.setText(resultDays+"天后到期");
            }else if (resultDays==0){
                btnLost.setVisibility(View.GONE);
                btnExpire.setVisibility(View.VISIBLE);
                btnValidity.setVisibility(View.GONE);
                btnExpire.setText("今天到期");
            }else {
                btnLost.setVisibility(View.VISIBLE);
                btnExpire.setVisibility(View.GONE);
                btnValidity.setVisibility(View.GONE);
                btnLost.setText("已失效");
            }

            String couponInfo =  mDataList.get(position).getCouponInfo();
            String orginPrice = handleData( mDataList.get(position).getReservePrice());

            String couponPrice = handleData( mDataList.get(position).getPresentPrice());
            // Same priority as the grid: a coupon value other than null or "0" is shown. Equal
            // prices show the coupon block with "0". Any other price pair gets a discount badge.
            if (couponInfo != null && !couponInfo.equals("0")) {
                llLj.setVisibility(View.VISIBLE);
                tvSale.setVisibility(View.GONE);
                holder.setText(R.id.tv_lj,handleData(couponInfo));
            } else if (couponPrice.equals(orginPrice)) {
                llLj.setVisibility(View.VISIBLE);
                tvSale.setVisibility(View.GONE);
                holder.setText(R.id.tv_lj,"0");
            } else {
                llLj.setVisibility(View.GONE);
                tvSale.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("######0.0");
                double orgD = Double.parseDouble(orginPrice);
                double couponD = Double.parseDouble(couponPrice);
                // For example, original 50 and present 45 give 45 / 50 * 10 = 9.0, shown as
                // "9.0折".
                double discount = couponD / orgD * 10;
                holder.setText(R.id.tv_sale,df.format(discount)+"折");
            }

            // The original price carries a ¥ prefix, and the present price is shown without one.
            holder.setText(R.id.tv_price,"¥"+handleData( mDataList.get(position).getReservePrice()));
            holder.setText(R.id.tv_zkprice,handleData( mDataList.get(position).getPresentPrice()));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }
    }

}
