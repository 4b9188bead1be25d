/*
 * Binds category entries into grid cells, with each cell showing the category name as text and
 * loading its image URL into the icon with Glide.
 */
package com.selmemex.hxqclient.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.entity.CategoryVoInfo;

import java.util.List;

public class GridClassifyAdapter extends BaseAdapter<CategoryVoInfo>
{

    public GridClassifyAdapter(Context context, @Nullable List data, int layoutResId)
    {
        // Always inflates item_grid_classify_list, and the layoutResId argument is not used.
        super(context, data, R.layout.item_grid_classify_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryVoInfo data, int position, List payloads)
    {
        holder.setText(R.id.tv_classify_name, data.getName());
        // The cast assumes the layout's iv_classify_icon view is an ImageView.
        ImageView classifyIcon = (ImageView) holder.getView(R.id.iv_classify_icon);
        Glide.with(getContext()).load(data.getImgUrl()).into(classifyIcon);
    }

}
