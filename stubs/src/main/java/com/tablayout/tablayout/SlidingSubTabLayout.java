package com.tablayout.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.tablayout.tablayout.listener.CustomTabEntity;
import com.tablayout.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for the tab library's SlidingSubTabLayout (com.tablayout.tablayout), written from the app's
 * callers: a scrolling row of tabs tied to a ViewPager. setViewPager takes the titles from the pager
 * adapter's getPageTitle. A tap on a tab shows its page and calls onTabSelect (onTabReselect for the
 * current one); a page swiped to marks its tab; setCurrentTab marks the tab and shows its page. The current
 * tab is scrolled into view.
 */
public class SlidingSubTabLayout extends HorizontalScrollView {

    private final CommonTabLayout mRow;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;

    public SlidingSubTabLayout(Context context) {
        this(context, null);
    }

    public SlidingSubTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingSubTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mRow = new CommonTabLayout(context);
        mRow.setFillWidth(false);
        addView(mRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRow.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showPage(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabs.add(new TabsEnity(title == null ? "" : title.toString(), 0, 0));
        }
        mRow.setTabData(tabs);
        mRow.setCurrentTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mRow.setCurrentTab(position);
                scrollToTab(position);
            }
        });
    }

    public void setCurrentTab(int currentTab) {
        mRow.setCurrentTab(currentTab);
        showPage(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void showPage(int position) {
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        scrollToTab(position);
    }

    private void scrollToTab(int position) {
        final View tab = mRow.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
