package com.tablayout.tablayout.listener;

/**
 * Stand-in for the tab library's CustomTabEntity (com.tablayout.tablayout), written from the app's callers:
 * one tab of a CommonTabLayout, a title and the drawable (or colour) resources shown beside it when selected
 * and when not.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
