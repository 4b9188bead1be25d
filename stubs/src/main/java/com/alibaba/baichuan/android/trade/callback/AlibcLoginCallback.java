package com.alibaba.baichuan.android.trade.callback;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 */
public interface AlibcLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
