package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * Plain stand-in: there is no trade service here, so show opens nothing and answers unpaid, with
 * onFailure(NO_TRADE_SERVICE, ...) on the main thread. It never reports a cart or a payment.
 */
public class AlibcTrade {

    public static final int NO_TRADE_SERVICE = 1;

    private AlibcTrade() {
    }

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams,
                            final AlibcTradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NO_TRADE_SERVICE, "此版本不含淘宝交易服务");
            }
        });
    }
}
