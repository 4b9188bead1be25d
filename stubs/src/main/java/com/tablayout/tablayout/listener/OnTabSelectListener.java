package com.tablayout.tablayout.listener;

/**
 * Stand-in for the tab library's OnTabSelectListener (com.tablayout.tablayout), written from the app's
 * callers: told when the user taps a tab, onTabSelect for another tab (already current when told),
 * onTabReselect for the current one. setCurrentTab from code tells nothing.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
