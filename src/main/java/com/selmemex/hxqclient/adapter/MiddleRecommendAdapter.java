/*
 * Plain RecyclerView adapter that stores a string list and a context but reports zero items, so
 * RecyclerView never asks it to create or bind a row. Its view holder only wraps the item view.
 */
package com.selmemex.hxqclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MiddleRecommendAdapter extends RecyclerView.Adapter<MiddleRecommendAdapter.MiddleViewHolder>
{
    private Context context;
    private List<String> datas;

    public MiddleRecommendAdapter(List<String> datas, Context context)
    {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public MiddleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MiddleViewHolder holder, int position)
    {

    }

    @Override
    public int getItemCount() {
        // The count stays zero whatever the size of datas.
        return 0;
    }

    public class MiddleViewHolder extends RecyclerView.ViewHolder
    {
        public MiddleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
