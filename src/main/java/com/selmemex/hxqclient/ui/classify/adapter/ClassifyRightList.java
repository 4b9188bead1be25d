/*
 * Binds one sub-category to each grid cell: Glide loads the entry's image URL into the icon, and
 * its name goes into the text view. The cell layout is fixed to classify_right_item.
 */
package com.selmemex.hxqclient.ui.classify.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.CategoryVoInfo;

import java.util.List;

public class ClassifyRightList extends BaseAdapter<CategoryVoInfo> {

    public ClassifyRightList(Context context, @Nullable List<CategoryVoInfo> data, int layoutId) {
        super(context, data, R.layout.classify_right_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, CategoryVoInfo item, int position, List<Object> payloads) {


        // convert runs for each bound position; it finds the views through the holder, and the
        // image request uses the adapter's context.
        ImageView classifyIcon = (ImageView) helper.getView(R.id.shop_iv);
        Glide.with(getContext()).load(item.getImgUrl()).into(classifyIcon);
        TextView mShopName = (TextView) helper.getView(R.id.shop_name);
        mShopName.setText(item.getName());
    }
}
