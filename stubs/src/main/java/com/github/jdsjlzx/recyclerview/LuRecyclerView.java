package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

/**
 * Stand-in for LRecyclerView's LuRecyclerView (com.github.jdsjlzx), written from the app's callers: a
 * RecyclerView with a load-more footer, meant to sit inside the app's own SwipeRefreshLayout.
 * <p>
 * Rules: while load-more is on and a LuRecyclerViewAdapter is set, the footer is the last row. When the user
 * scrolls (or a scroll settles) with the footer in view and at least one wrapped row above it, the footer
 * shows the loading hint and onLoadMore fires once; it fires again only after refreshComplete. setNoMore(true)
 * shows the "no more" hint and stops it until setNoMore(false). While setRefreshing(true) is in force it does
 * not fire. The LScrollListener hears onScrollUp for content moving up (dy &gt; 0), onScrollDown for dy &lt; 0,
 * the summed scroll distance, each scroll state, and whether the first row is in view when that changes.
 * setEmptyView shows the given view while the wrapped adapter has no rows and hides it when it has some.
 */
public class LuRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);

        void onFirstVisible(boolean isVisible);
    }

    private final Footer mFooter;
    private LuRecyclerViewAdapter mWrapAdapter;
    private OnLoadMoreListener mLoadMoreListener;
    private LScrollListener mScrollListener;
    private View mEmptyView;
    private boolean mLoadMoreEnabled;
    private boolean mLoading;
    private boolean mNoMore;
    private boolean mRefreshing;
    private int mDistanceX;
    private int mDistanceY;
    private Boolean mFirstVisible;

    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooter = new Footer(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mEmptyObserver);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.setFooterView(null);
        }
        mWrapAdapter = adapter instanceof LuRecyclerViewAdapter ? (LuRecyclerViewAdapter) adapter : null;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        attachFooter();
        updateEmptyView();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled) {
            mLoading = false;
        }
        attachFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mScrollListener = listener;
    }

    /** Colour resources of the progress indicator, the hint text and the footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        Context context = getContext();
        if (Build.VERSION.SDK_INT >= 21) {
            mFooter.progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, indicatorColor)));
        }
        mFooter.hint.setTextColor(ContextCompat.getColor(context, hintColor));
        mFooter.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    /**
     * Texts shown while loading and when there is no more. noNetwork is the network-error text; no caller
     * puts the footer in that state, so it is not kept.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        mFooter.loadingHint = loading;
        mFooter.noMoreHint = noMore;
        mFooter.show();
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /** Ends the loading state of the footer once a page has been added; pageSize is the page's size. */
    public void refreshComplete(int pageSize) {
        mLoading = false;
        mFooter.show();
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoading = false;
        mFooter.show();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void attachFooter() {
        if (mWrapAdapter != null) {
            mWrapAdapter.setFooterView(mLoadMoreEnabled ? mFooter : null);
        }
    }

    private void updateEmptyView() {
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        int rows = mWrapAdapter != null ? mWrapAdapter.getInnerItemCount() : getAdapter().getItemCount();
        mEmptyView.setVisibility(rows == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mScrollListener != null) {
            mDistanceX += dx;
            mDistanceY += dy;
            if (dy > 0) {
                mScrollListener.onScrollUp();
            } else if (dy < 0) {
                mScrollListener.onScrollDown();
            }
            mScrollListener.onScrolled(mDistanceX, mDistanceY);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                boolean firstVisible = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0;
                if (mFirstVisible == null || mFirstVisible != firstVisible) {
                    mFirstVisible = firstVisible;
                    mScrollListener.onFirstVisible(firstVisible);
                }
            }
        }
        if (dx != 0 || dy != 0) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    private void loadMoreIfAtEnd() {
        if (!mLoadMoreEnabled || mLoading || mNoMore || mRefreshing || mLoadMoreListener == null
                || mWrapAdapter == null || mWrapAdapter.getInnerItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() != mWrapAdapter.getItemCount() - 1) {
            return;
        }
        mLoading = true;
        mFooter.show();
        mLoadMoreListener.onLoadMore();
    }

    /** The footer row: a small progress indicator and a hint. */
    private class Footer extends LinearLayout {
        final ProgressBar progress;
        final TextView hint;
        String loadingHint = "";
        String noMoreHint = "";

        Footer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
            setMinimumHeight(height);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setIndeterminate(true);
            addView(progress);
            hint = new TextView(context);
            hint.setPadding(height / 4, 0, 0, 0);
            addView(hint);
            show();
        }

        /** Idle: an empty row; loading: indicator and loading hint; no more: the no-more hint. */
        void show() {
            progress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
            hint.setText(mNoMore ? noMoreHint : mLoading ? loadingHint : "");
        }
    }
}
