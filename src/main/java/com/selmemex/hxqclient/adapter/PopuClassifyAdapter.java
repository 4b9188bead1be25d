/*
 * Binds popup grid entries, with each cell showing the item's name and loading its image URL into
 * the icon with Glide, reading PopItemInfo's fields directly.
 */
package com.selmemex.hxqclient.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.PopItemInfo;

import java.util.List;

public class PopuClassifyAdapter extends BaseAdapter<PopItemInfo>
{


    public PopuClassifyAdapter(Context context, @Nullable List data, int layoutResId) {
        // Always inflates item_grid_popup_list, and the layoutResId argument is not used.
        super(context, data, R.layout.item_grid_popup_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopItemInfo item, int position, List payloads) {
        helper.setText(R.id.tv_classify_name, item.name);

        ImageView classifyIcon = (ImageView) helper.getView(R.id.iv_classify_icon);
        Glide.with(getContext()).load(item.imgUrl).into(classifyIcon);
    }


}
