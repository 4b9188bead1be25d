/*
 * Shows a screen with a vertical list backed by mDataList and a two-column grid of recommended
 * items loaded from the server. initViews starts the getYouLike request and then builds both
 * recycler views. The request's result replaces the contents of mDataGrid and refreshes the grid
 * adapter. Each grid cell shows the title with an inline shipping icon, the picture, the volume
 * and three amounts derived from the item's prices. The back image closes the screen.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.CouponListAdapter;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.LikeInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.AppUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerview_list)
    RecyclerView mRecyclerviewList;
    @BindView(R.id.recyclerview_grid)
    RecyclerView mRecyclerviewGrid;
    private CouponListAdapter couponListAdapter;
    /**
     * Created in setRecyclerview and used by the getYouLike callback, so the response must not be
     * delivered before setRecyclerview has run.
     */
    private DataAdapter dataAdapter;

    /**
     * Shared by DataAdapter and the request callback; the callback refills it in place so the
     * adapter keeps the same list reference.
     */
    private List<LikeInfo> mDataGrid = new ArrayList<>();
    private List<Integer> mDataList = new ArrayList<>();



    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTextTitle.setText("已领优惠券");
        getYouLike();
        setRecyclerview();
    }

    private void setRecyclerview() {
        mRecyclerviewList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerviewGrid.setLayoutManager(new GridLayoutManager(this,2));
        dataAdapter=new DataAdapter(this,mDataGrid,0);
        couponListAdapter=new CouponListAdapter(this,mDataList,R.layout.item_coupon_list);
        mRecyclerviewList.setAdapter(couponListAdapter);
        mRecyclerviewGrid.setAdapter(dataAdapter);

    }

    @Override
    public void initToolBar() {

    }

    private void getYouLike() {

        // The chain maps the response through BaseFunc to the item list and applies
        // RxSchedulers.io_main, and the returned subscription is handed to addSubscribe.
        Subscription subscribe = HttpHelper.createApi().getYouLike(3, 1)
                .map(new BaseFunc<List<LikeInfo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<LikeInfo>>() {
                    @Override
                    public void _onNext(List<LikeInfo> likeInfos) {
                        // Clearing and then adding keeps the list object the adapter holds;
                        // assigning a new list would leave the grid showing the old one.
                        mDataGrid.clear();
                        mDataGrid.addAll(likeInfos);
                        dataAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void _onError(String msg) {
                        // A failure only shows the message as a toast, and the grid keeps whatever
                        // it already had.
                        AppUtil.showToast(CouponActivity.this,msg);
                    }
                });
        addSubscribe(subscribe);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * An inner class, so convert can read mDataGrid and the activity's helpers. The itemLayoutId
     * argument is ignored, and the grid item layout is always used.
     */
    private class DataAdapter extends BaseAdapter {

        public DataAdapter(Context context, @Nullable List list , int itemLayoutId) {
            super(context, list, R.layout.item_grid_recommend_list);

        }

        @Override
        protected void convert(BaseViewHolder holder, Object o, int position, List payloads) {
            TextView mDesc=holder.getView(R.id.tv_desc);
            ImageView imgCommodity =holder.getView(R.id.commodity_icon);
            TextView tvVolume =holder.getView(R.id.tv_volume);
            TextView tvPrice =holder.getView(R.id.tv_price);
            TextView tvZfinalprice=holder.getView(R.id.tv_zkfinalprice);
            TextView tvCouponinfo=holder.getView(R.id.tv_couponinfo);
            // Items are read from mDataGrid by position rather than from o; both refer to the same
            // list that was passed to the adapter.
            String title=mDataGrid.get(position).getTitle();
            mDesc.setText(Html.fromHtml(descString(title),getImageGetterInstance(),null));
            Glide.with(CouponActivity.this).load(mDataGrid.get(position).getPictUrl()).into(imgCommodity);
            tvVolume.setText(mDataGrid.get(position).getVolume()+"");
            // Both prices are strings in fen, read as decimals as handleData reads them; a null one
            // throws. For example, "9900" and "7900" give couponinfo 2000, shown as 99, 79 and 20.
            BigDecimal price = new BigDecimal(mDataGrid.get(position).getReservePrice());
            BigDecimal zkFinalPrice = new BigDecimal(mDataGrid.get(position).getZkFinalPrice());
            BigDecimal couponinfo=price.subtract(zkFinalPrice);
            tvPrice.setText(handleData(price+""));
            tvZfinalprice.setText(handleData(zkFinalPrice+""));
            tvCouponinfo.setText(handleData(couponinfo+""));

        }
    }

    /**
     * Prefixes the title with an img tag whose src is the icon's resource id written as a decimal
     * number, followed by two spaces. Html.fromHtml hands that number to the ImageGetter below.
     */
    private String descString(String title) {
        StringBuilder builder = new StringBuilder();
        builder.append("<img src='" + R.mipmap.label_shipping_icon + "'/>  ");
        builder.append(title);
        return builder.toString();
    }

    /**
     * Returns a getter that treats each img source as a resource id. Any img tag inside a title
     * must therefore carry a numeric id, or parseInt throws.
     */
    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                // The icon height is the medium text size in pixels, truncated to an int, so the
                // icon matches the text height.
                int fontH = (int) (getResources().getDimension(R.dimen.textSizeMedium) * 1.0f);
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                int height = fontH;
                // Keeps a 9:5 ratio: for example, a height of 40 gives a width of 72. A zero
                // height gives zero width, so the intrinsic width is used while the height stays
                // 0.
                int width = height * 9 / 5;
                if (width == 0) {
                    width = d.getIntrinsicWidth();
                }
                d.setBounds(0, 0, width, height);
                return d;
            }
        };
    }


}
