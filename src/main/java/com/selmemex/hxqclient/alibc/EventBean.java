/*
 * Immutable event holding one flag, set in the constructor and read through isIslogin.
 */
package com.selmemex.hxqclient.alibc;

/**
 * 淘宝授权状态通知：true已授权，false已解除
 */
public class EventBean {
    private boolean islogin;

    public EventBean(boolean islogin) {
        this.islogin = islogin;
    }

    public boolean isIslogin() {
        return islogin;
    }
}
