package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 */
public enum ResultType {
    TYPECART, TYPEPAY
}
