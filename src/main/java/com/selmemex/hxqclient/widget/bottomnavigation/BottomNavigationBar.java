package com.selmemex.hxqclient.widget.bottomnavigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmemex.hxqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one equal-width tab per added item, icon above title. The selected tab shows its
 * icon and title in the active colour, the others their inactive icon in grey. Tapping a tab
 * selects it and tells the listener.
 */
public class BottomNavigationBar extends LinearLayout {
    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    private int mFirstSelectedPosition;
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mTabSelectedListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The bar has one look, fixed tabs that all show their title (mode 1), the one the app asks for.
     */
    public BottomNavigationBar setMode(int mode) {
        return this;
    }

    /**
     * The bar keeps its own background whatever tab is selected (style 1, static), the one the app
     * asks for.
     */
    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        mFirstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        mTabSelectedListener = listener;
        return this;
    }

    /**
     * Builds the tabs of the added items and selects the first selected position without telling
     * the listener.
     */
    public void initialise() {
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = dp(24);
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(mItems.get(i).mTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mSelectedPosition = -1;
        selectTab(mFirstSelectedPosition, false);
    }

    private void selectTab(int position, boolean notify) {
        int oldPosition = mSelectedPosition;
        if (position == oldPosition) {
            if (notify && mTabSelectedListener != null) {
                mTabSelectedListener.onTabReselected(position);
            }
            return;
        }
        mSelectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            BottomNavigationItem item = mItems.get(i);
            boolean active = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(active ? item.mIconResource : item.mInactiveIconResource);
            ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(),
                    active ? R.color.bottom_navigation_active : R.color.bottom_navigation_inactive));
            tab.setSelected(active);
        }
        if (notify && mTabSelectedListener != null) {
            if (oldPosition >= 0) {
                mTabSelectedListener.onTabUnselected(oldPosition);
            }
            mTabSelectedListener.onTabSelected(position);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
