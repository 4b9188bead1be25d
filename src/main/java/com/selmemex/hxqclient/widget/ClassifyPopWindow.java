/*
 * Popup that lists categories in a four-column grid and reports which one the user picked. The
 * constructor converts the CategoryVoInfo list into PopItemInfo entries, inflates the layout,
 * sizes the window to the display width and full height, and binds an adapter over that list.
 * Tapping the close icon, the rl_null_view area or any item dismisses the popup. An item tap first
 * passes the view and its position, which matches the index in the given list, to the registered
 * listener. showAsDropDown trims the height to the space under the anchor on API 24 and above.
 */
package com.selmemex.hxqclient.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.PopuClassifyAdapter;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.entity.PopItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPopWindow extends PopupWindow{

    private View conentView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private ImageView mCloseBtn;
    private RelativeLayout mNullView;
    private List<PopItemInfo> mPopupItemLists = new ArrayList<>();
    /**
     * Public and also set by setOnPopuItemClickListener; it may stay null, in which case item taps
     * only dismiss.
     */
    public OnPopuItemClickListener mOnPopuItemClickListener;

    public ClassifyPopWindow(final Activity activity, List<CategoryVoInfo> categoryVoInfo) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.classify_popup_dialog, null);
        // initData runs before the adapter is built, so the adapter sees the filled list from the
        // start.
        initData(categoryVoInfo);

        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(conentView);
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets a tap outside the window or the back key
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView) conentView.findViewById(R.id.recycler_view);
        mCloseBtn = (ImageView) conentView.findViewById(R.id.iv_close_btn);
        mNullView = (RelativeLayout) conentView.findViewById(R.id.rl_null_view);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mNullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        PopuClassifyAdapter popuClassifyAdapter = new PopuClassifyAdapter(activity, mPopupItemLists,0);
        mGridLayoutManager = new GridLayoutManager(activity, 4);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(popuClassifyAdapter);
        popuClassifyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                if (mOnPopuItemClickListener != null){
                    mOnPopuItemClickListener.onPopuItemClick(v, position);
                }
                dismiss();
            }
        });
        popuClassifyAdapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     * @param categoryVoInfo
     */
    private void initData(List<CategoryVoInfo> categoryVoInfo) {
        // Keeps the given order, so grid position i maps to categoryVoInfo entry i; a null list
        // throws NullPointerException in the for-each.
        mPopupItemLists.clear();
        for (CategoryVoInfo mInfo : categoryVoInfo) {
            mPopupItemLists.add(new PopItemInfo(mInfo.getName(), mInfo.getImgUrl()));
        }
    }

    /**
     * item点击监听器
     */
    public interface OnPopuItemClickListener{
        public void onPopuItemClick(View view, int position);
    }

    /**
     * 设置item点击监听器
     * @param mOnPopuItemClickListener item点击监听器
     */
    public void setOnPopuItemClickListener(OnPopuItemClickListener mOnPopuItemClickListener){
        this.mOnPopuItemClickListener = mOnPopuItemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height becomes the pixels between the anchor's visible bottom edge and the bottom of
            // the display. Example: a 1920 px tall display and an anchor ending at 400 give a 1520
            // px popup.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
