package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * The stand-in never makes one (it reports no payment); only a test may, to drive the app's callback.
 */
public class TradeResult {
    public ResultType resultType;
    public PayResult payResult;
}
