package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for LRecyclerView's OnLoadMoreListener (com.github.jdsjlzx), written from the app's callers:
 * LuRecyclerView calls onLoadMore once when the user scrolls to the load-more footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
