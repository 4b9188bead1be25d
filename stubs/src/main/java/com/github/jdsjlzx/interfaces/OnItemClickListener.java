package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * Stand-in for LRecyclerView's OnItemClickListener (com.github.jdsjlzx), written from the app's callers:
 * position counts the wrapped adapter's rows only, headers and footer left out.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
