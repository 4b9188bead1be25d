/*
 * Event carrying one boolean, fixed at construction and read through isFlag.
 */
package com.selmemex.hxqclient.entity;

/**
 * 购物车界面通知
 */
public class ShopEvent {
    private boolean flag;

    public ShopEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
