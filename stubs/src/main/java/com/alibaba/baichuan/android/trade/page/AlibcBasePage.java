package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * A trade page that AlibcTrade.show would open.
 */
public abstract class AlibcBasePage {
}
