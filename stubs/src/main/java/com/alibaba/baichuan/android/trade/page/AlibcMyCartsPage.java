package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * The user's cart.
 */
public class AlibcMyCartsPage extends AlibcBasePage {
}
