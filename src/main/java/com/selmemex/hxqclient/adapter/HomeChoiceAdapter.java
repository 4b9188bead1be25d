/*
 * Binds product entries into home list rows, filling prices, sales volume, title, platform name,
 * coupon text and a picture. The value of importType chooses one of three price displays: a
 * coupon-price label, a discount label with a computed "折" value, or a fixed-price label with the
 * coupon block hidden. When postFee is empty, a shipping icon is drawn in front of the title.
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

public class HomeChoiceAdapter extends BaseAdapter<CategoryProductVoInfo> {
    public HomeChoiceAdapter(Context context, @Nullable List data, int layoutResId) {
        // Always inflates item_home_list, whatever layoutResId is passed.
        super(context, data, R.layout.item_home_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryProductVoInfo item, int position, List payloads) {
        LinearLayout mCouponinfoLayout = (LinearLayout) helper.getView(R.id.ll_coupon_layout);
        LinearLayout mSaleLayout = (LinearLayout) helper.getView(R.id.ll_sale_layout);
        TextView mTvSale = (TextView) helper.getView(R.id.tv_sale);
        helper.setText(R.id.tv_price, "" + handleData(item.reservePrice));
        helper.setText(R.id.tv_volume, "" + item.volume);
        helper.setText(R.id.tv_zkfinalprice, "" + handleData(item.presentPrice));

        ImageView classifyIcon = (ImageView) helper.getView(R.id.commodity_icon);
        Glide.with(getContext()).load(item.pictUrl).placeholder(R.color.itemcolor).into(classifyIcon);
        TextView mDesc = (TextView) helper.getView(R.id.tv_desc);//邮费为空时在标题前显示包邮图标
        if (TextUtils.isEmpty(item.postFee)) {
            // The leading "空" only reserves one character position, and the span over index 0 to 1
            // draws the shipping icon in its place, so the title text starts at index 1.
            SpannableString sp = new SpannableString("空" + item.title);
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.label_shipping_icon);
            // Without bounds the drawable would render at zero size inside the span, and the
            // minimum width and height keep it at its intrinsic size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan =new VerticalImageSpan(drawable);
            sp.setSpan(imageSpan, 0, 1, 1);
            mDesc.setText(sp);
        } else {
            mDesc.setText(item.title);
        }
        helper.setText(R.id.tv_type_name, item.platform);
        helper.setText(R.id.tv_couponinfo, handleData(item.couponInfo));

        // Reset first because the discount branch hides this layout, and RecyclerView reuses row
        // views, so a row reused after a discount item would otherwise keep it hidden.
        mSaleLayout.setVisibility(View.VISIBLE);
        // An importType other than 0, 1 or 2 changes no label or other visibility, so a recycled
        // row keeps the previous item's state.
        if (item.importType==0) {//券后
            helper.setText(R.id.tv_coupon_use, "券后");
            helper.setText(R.id.tv_price, "" + handleData(item.reservePrice));
            mCouponinfoLayout.setVisibility(View.VISIBLE);
            mTvSale.setVisibility(View.GONE);
            mSaleLayout.setVisibility(View.VISIBLE);
        } else if (item.importType==1) {//折后
            helper.setText(R.id.tv_coupon_use, "折后");
            helper.setText(R.id.tv_price, "" + handleData(item.reservePrice));
            mCouponinfoLayout.setVisibility(View.VISIBLE);
            mSaleLayout.setVisibility(View.GONE);
            mTvSale.setVisibility(View.VISIBLE);
            String mPresentPrice = item.presentPrice;
            String mReservePrice = item.reservePrice;
            // Both prices are parsed as floats, so null or non-numeric text throws here. Example:
            // presentPrice "29.9" and reservePrice "39.9" give 29.9 / 39.9 * 10 ≈ 7.4937.
            float mDiscount = Float.parseFloat(mPresentPrice) / Float.parseFloat(mReservePrice) * 10;
            // Locale.US fixes the decimal separator as ".", which the indexOf on the next line
            // looks for.
            DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Formatting to two decimals and then cutting after the first keeps one decimal
            // without a second rounding: 7.4937 formats as "7.49" and is cut to "7.4".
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
