package com.ali.auth.third.login.callback;

/**
 * Stand-in for the Alibaba login SDK's LogoutCallback (no registry serves it), written from the app's callers.
 */
public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
