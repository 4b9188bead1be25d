/*
 * Binds product entries into two-column grid cells with a square picture sized from the screen
 * width. Prices, volume, title, platform and a postage icon are filled as in a list row. The value
 * of importType picks the coupon-price, discount or fixed-price display. The coupon text is
 * written only for the coupon-price type.
 */
package com.selmemex.hxqclient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.widget.VerticalImageSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class HomeClassifyListAdapter extends BaseAdapter<CategoryProductVoInfo> {


    public HomeClassifyListAdapter(Context context, @Nullable List data, int layoutResId) {
        // Always inflates item_grid_recommend_list, whatever layoutResId is passed.
        super(context, data, R.layout.item_grid_recommend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryProductVoInfo item, int position, List payloads) {
        LinearLayout mCouponinfoLayout = (LinearLayout) helper.getView(R.id.ll_coupon_layout);
        LinearLayout mSaleLayout = (LinearLayout) helper.getView(R.id.ll_sale_layout);
        TextView mTvSale = (TextView) helper.getView(R.id.tv_sale);
        helper.setText(R.id.tv_volume, "" + item.volume);
        helper.setText(R.id.tv_zkfinalprice, "" + handleData(item.presentPrice));


        // Half of the screen width minus 9dp. For example, on a 1080px-wide screen where 9dp
        // converts to 27px, the result is (1080 - 27) / 2 = 526 by integer division.
        int imageW = (App.getInstance().getScreenWidth() - AppUtil.dip2px(getContext(), 9)) / 2;
        ImageView classifyIcon = (ImageView) helper.getView(R.id.commodity_icon);
        // The same value for width and height makes the picture square, overriding the size set in
        // the layout file. LinearLayout.LayoutParams assumes the icon's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imageW,imageW);
        classifyIcon.setLayoutParams(layoutParams);
        Glide.with(getContext()).load(item.pictUrl).placeholder(R.color.white).into(classifyIcon);

        TextView mDesc = (TextView) helper.getView(R.id.tv_desc);
        helper.setText(R.id.tv_type_name, item.platform);
        if (TextUtils.isEmpty(item.postFee)) {
            // "空" is a one-character slot that the image span over index 0 to 1 covers with the
            // shipping icon, so the title text begins at index 1.
            SpannableString sp = new SpannableString("空" + item.title);
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.label_shipping_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            sp.setSpan(imageSpan, 0, 1, 1);
            mDesc.setText(sp);
        } else {
            mDesc.setText(item.title);
        }
        // Made visible again on every bind because the discount branch hides it and row views are
        // reused.
        mSaleLayout.setVisibility(View.VISIBLE);
        if (item.importType==0) {//券后
            helper.setText(R.id.tv_coupon_use, "券后");
            helper.setText(R.id.tv_price, "" + handleData(item.reservePrice));
            // tv_couponinfo is set only in this branch, so the other types leave whatever text the
            // reused view last held.
            helper.setText(R.id.tv_couponinfo, "" + handleData(item.couponInfo));
            mCouponinfoLayout.setVisibility(View.VISIBLE);
            mTvSale.setVisibility(View.GONE);
        } else if (item.importType==1) {//折后
            helper.setText(R.id.tv_coupon_use, "折后");
            helper.setText(R.id.tv_price, "" + handleData(item.reservePrice));
            mCouponinfoLayout.setVisibility(View.VISIBLE);
            mSaleLayout.setVisibility(View.GONE);
            mTvSale.setVisibility(View.VISIBLE);
            String mPresentPrice = item.presentPrice;
            String mReservePrice = item.reservePrice;
            // A null or non-numeric price string makes parseFloat throw. Example: "35" over "50"
            // gives 0.7 * 10 = 7.0.
            float mDiscount = Float.parseFloat(mPresentPrice) / Float.parseFloat(mReservePrice) * 10;
            DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The US symbols guarantee a "." for indexOf. With the earlier example, "7.00" is cut
            // to "7.0" before the trailing-zero handling in AppUtil.subZeroAndDot.
            String mDiscountText = df.format(mDiscount).substring(0, df.format(mDiscount).indexOf(".") + 2);//折扣保留一位小数
            mTvSale.setText(AppUtil.subZeroAndDot(mDiscountText) + "折");
        } else if (item.importType==2) {//一口价
            helper.setText(R.id.tv_coupon_use, "一口价");
            helper.setText(R.id.tv_price, "" + handleData(item.reservePrice));
            mCouponinfoLayout.setVisibility(View.GONE);
            mTvSale.setVisibility(View.GONE);
        }

    }

}
