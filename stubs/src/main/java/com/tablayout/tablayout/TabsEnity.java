package com.tablayout.tablayout;

import com.tablayout.tablayout.listener.CustomTabEntity;

/**
 * Stand-in for the tab library's TabsEnity (com.tablayout.tablayout), written from the app's callers: a tab
 * title with its selected and unselected icon resources.
 */
public class TabsEnity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabsEnity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
