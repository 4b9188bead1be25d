/*
 * Immutable event holding one flag, set in the constructor and read through isFlag.
 */
package com.selmemex.hxqclient.entity;

/**
 * 搜索无结果通知，flag为true时显示猜你喜欢
 */
public class SearchEvent {
    private boolean flag;

    public SearchEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
