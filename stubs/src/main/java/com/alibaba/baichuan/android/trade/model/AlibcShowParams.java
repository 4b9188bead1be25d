package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * How a trade page would open (native app or H5) and whether a back button returns to the app.
 */
public class AlibcShowParams {
    public final OpenType openType;
    public final boolean backEnabled;

    public AlibcShowParams(OpenType openType, boolean backEnabled) {
        this.openType = openType;
        this.backEnabled = backEnabled;
    }
}
