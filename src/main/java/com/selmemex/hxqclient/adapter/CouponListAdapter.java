/*
 * Adapter over a raw, untyped list that hands its context, data and layout id unchanged to
 * BaseAdapter; both of its binding hooks, convert and the two-argument onBindViewHolder, have
 * empty bodies.
 */
package com.selmemex.hxqclient.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseViewHolder;

import java.util.List;

public class CouponListAdapter extends BaseAdapter
{
    public CouponListAdapter(Context context, @Nullable List datas, int layoutResId)
    {
        super(context, datas, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position, List payloads)
    {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
    }

}
