package com.permission;

/**
 * Stand-in for the permission library's PermissionItem (com.permission), written from the app's callers:
 * one permission to ask for, with the name and icon resource the dialog shows for it.
 */
public class PermissionItem {
    final String permission;
    final String name;
    final int icon;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
        this.name = name;
        this.icon = icon;
    }
}
