/*
 * Event holding one flag set at construction; the class has no getter for it.
 */
package com.selmemex.hxqclient.entity;

/**
 * 赚钱攻略界面通知
 */
public class MakeMoneyEvent {
    private boolean flag;

    public MakeMoneyEvent(boolean flag) {
        this.flag = flag;
    }
}
