package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LRecyclerView's LuRecyclerViewAdapter (com.github.jdsjlzx), written from the app's callers.
 * Wraps an adapter as [header views][wrapped rows][load-more footer]. The footer is put in by LuRecyclerView
 * while load-more is on. Changes of the wrapped adapter are passed on with the header offset, headers and
 * footer span a whole grid row, and item clicks report the wrapped row's position.
 */
public class LuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    /** Header i has view type TYPE_HEADER + i. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private View mFooterView;
    private OnItemClickListener mOnItemClickListener;

    public LuRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    /** Rows bound from now on report clicks; the rows shown are bound again. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        notifyDataSetChanged();
    }

    /** Called by LuRecyclerView: null takes the footer out. */
    void setFooterView(View footer) {
        if (mFooterView != footer) {
            mFooterView = footer;
            notifyDataSetChanged();
        }
    }

    int getInnerItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isInner(int position) {
        return position >= mHeaderViews.size() && position < mHeaderViews.size() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        if (isInner(position)) {
            return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FixedHolder(mFooterView);
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new FixedHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!isInner(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && isInner(adapterPosition)) {
                        mOnItemClickListener.onItemClick(v, adapterPosition - mHeaderViews.size());
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager
                && !(((GridLayoutManager) layoutManager).getSpanSizeLookup() instanceof FullRowLookup)) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new FullRowLookup(grid, grid.getSpanSizeLookup()));
        }
    }

    /** Headers and footer take a whole row; wrapped rows keep the span their own lookup gives. */
    private class FullRowLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mGrid;
        private final GridLayoutManager.SpanSizeLookup mInner;

        FullRowLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            mGrid = grid;
            mInner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            return isInner(position) ? mInner.getSpanSize(position - mHeaderViews.size()) : mGrid.getSpanCount();
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
