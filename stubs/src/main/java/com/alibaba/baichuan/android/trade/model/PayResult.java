package com.alibaba.baichuan.android.trade.model;

import java.util.List;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * The paid orders of a TradeResult. The stand-in never makes one; only a test may.
 */
public class PayResult {
    public List<Long> paySuccessOrders;
}
