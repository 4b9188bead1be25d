package com.tablayout.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tablayout.tablayout.listener.CustomTabEntity;
import com.tablayout.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tab library's CommonTabLayout (com.tablayout.tablayout), written from the app's callers:
 * a row of tabs of equal width built from setTabData. The current tab has the accent text colour, its
 * selected icon (drawn right of the title when the resource has a size) and an underline. A tap on another
 * tab makes it current and then calls onTabSelect; a tap on the current tab calls onTabReselect.
 * setCurrentTab only changes what is shown.
 */
public class CommonTabLayout extends LinearLayout {

    static final int TEXT_SELECTED = Color.parseColor("#F23030");
    static final int TEXT_UNSELECTED = Color.parseColor("#666666");

    private final List<CustomTabEntity> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private boolean mFillWidth = true;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mIndicatorPaint.setColor(TEXT_SELECTED);
        mIndicatorHeight = dp(2);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        mTabs.clear();
        mTabs.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setCompoundDrawablePadding(dp(2));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, mFillWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Used by SlidingSubTabLayout: tabs as wide as their titles instead of sharing the width. */
    void setFillWidth(boolean fillWidth) {
        mFillWidth = fillWidth;
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? TEXT_SELECTED : TEXT_UNSELECTED);
            CustomTabEntity entity = mTabs.get(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    icon(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon()), null);
        }
        invalidate();
    }

    /** A colour resource (or none) has no size and shows nothing. */
    private Drawable icon(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        return drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = getChildAt(mCurrentTab);
        if (current != null) {
            canvas.drawRect(current.getLeft(), getHeight() - mIndicatorHeight, current.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
