package com.permission;

/**
 * Stand-in for the permission library's PermissionCallback (com.permission), written from the app's
 * callers. onFinish: every permission is granted (at once when they already were). onGuarantee / onDeny:
 * the system answer for one asked permission, with its index in the list given to permissions(). onClose:
 * the dialog was dismissed without asking, or some permission stayed denied.
 */
public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
