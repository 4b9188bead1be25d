package com.selmemex.hxqclient.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.utils.AppUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns: one layout per row, rows filled by convert,
 * clicks reported with the row's position in this adapter's list.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<T> mData;
    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseAdapter(Context context, List<T> data, int layoutResId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position, List<Object> payloads);

    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, new ArrayList<Object>());
    }

    /**
     * RecyclerView binds through this form: rows are filled here, so an adapter that overrides the
     * two-argument form with an empty body (CollectActivity's, CouponListAdapter) still gets its rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    private void bind(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClickListener(v, position);
                    return true;
                }
                return false;
            }
        });
        convert((BaseViewHolder) holder, mData.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Amounts come in fen as integer strings: divides by 100 and drops trailing zeros, "1990"
     * gives "19.9" and "2000" gives "20".
     */
    public String handleData(String str) {
        BigDecimal bigDecimal = new BigDecimal(str);
        return AppUtil.subZeroAndDot("" + (bigDecimal.floatValue() / 100));
    }

    /**
     * Html image getter whose src is a drawable resource id, drawn as high as the medium text
     * size and 9/5 as wide.
     */
    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int fontH = (int) mContext.getResources().getDimension(R.dimen.textSizeMedium);
                Drawable d = mContext.getResources().getDrawable(Integer.parseInt(source));
                int width = fontH * 9 / 5;
                if (width == 0) {
                    width = d.getIntrinsicWidth();
                }
                d.setBounds(0, 0, width, fontH);
                return d;
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClickListener(View v, int position);
    }
}
