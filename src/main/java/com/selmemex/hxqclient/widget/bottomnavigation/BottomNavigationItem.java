package com.selmemex.hxqclient.widget.bottomnavigation;

/**
 * One tab of the BottomNavigationBar: the icon shown while it is selected, the icon shown while it
 * is not, and its title.
 */
public class BottomNavigationItem {
    final int mIconResource;
    final String mTitle;
    int mInactiveIconResource;

    public BottomNavigationItem(int iconResource, String title) {
        mIconResource = iconResource;
        mTitle = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        mInactiveIconResource = inactiveIconResource;
        return this;
    }
}
