package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * The user's orders of one type, or all of them.
 */
public class AlibcMyOrdersPage extends AlibcBasePage {
    public final int orderType;
    public final boolean isAllOrder;

    public AlibcMyOrdersPage(int orderType, boolean isAllOrder) {
        this.orderType = orderType;
        this.isAllOrder = isAllOrder;
    }
}
