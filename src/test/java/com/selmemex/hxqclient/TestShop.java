package com.selmemex.hxqclient;

import android.os.Build;
import android.os.Looper;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.entity.UserInfoVo;
import com.selmemex.hxqclient.network.ApiService;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.SpUtil;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the shop server stand-in (one per JVM class loader, its address set as
 * hxq.baseUrl), signing a user in through the app's own ApiService, and waiting for Rx work.
 */
public final class TestShop {
    private static ShopServer server;
    /** Rx actions scheduled on io/computation threads that have not finished, with their start. */
    private static final Map<Object, Long> pending = new ConcurrentHashMap<>();

    private TestShop() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            watchRx();
        }
        System.setProperty("hxq.baseUrl", server.baseUrl());
        enableClicks();
        return server;
    }

    /**
     * ButterKnife's click debounce is one JVM-wide flag that only the main looper turns back on: a
     * test that ended right after a click would leave the next test's first click ignored.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs phone in like LoginActivity: code, login (keeps the session cookie), SpUtil fields. */
    public static void signIn(String phone) {
        ShopServer shop = server();
        ApiService api = HttpHelper.createApi();
        String imei = HttpHeaderBaseInfo.newInstance().imei;
        result(api.getPhoneCode(phone, imei));
        UserInfoVo user = result(api.getLogIn(imei, phone, phone, shop.smsCode(phone), "1001", 1, null, "hxq",
                "android", Build.MODEL));
        SpUtil.put("userId", user.getUserId() + "");
        SpUtil.put("nickName", user.getNickName());
        SpUtil.put("userName", user.getUserName());
        SpUtil.put("phoneNum", user.getPhoneNum());
        SpUtil.put("userHead", user.getUserHeaderUrl());
    }

    /** One call to the shop server, made off the main thread; its result, which must be a success. */
    public static <T> T result(Observable<BaseEntity<T>> request) {
        BaseEntity<T> answer = request.subscribeOn(Schedulers.io()).toBlocking().first();
        if (answer.res_code != 1) {
            throw new AssertionError(answer.message);
        }
        return answer.result;
    }

    /**
     * Runs the main looper until the Rx work started from it (requests on Schedulers.io()) has come
     * back and been handled, at most about 5 s.
     */
    public static void idle() {
        watchRx();
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (busy() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (busy() == 0) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the main looper every 20 ms until done holds, for work on threads that idle() does not
     * watch (Glide's loads, the app's own threads), at most about millis.
     */
    public static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        for (long i = 0; i < millis / 20 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pending actions younger than 5 s (one cancelled before it ran stops counting then). */
    private static int busy() {
        long old = System.currentTimeMillis() - 5000;
        int n = 0;
        for (Long since : pending.values()) {
            if (since > old) {
                n++;
            }
        }
        return n;
    }

    private static synchronized void watchRx() {
        final Func1<Action0, Action0> before = RxJavaHooks.getOnScheduleAction();
        if (before instanceof Watch) {
            return;
        }
        RxJavaHooks.setOnScheduleAction(new Watch(before));
    }

    private static final class Watch implements Func1<Action0, Action0> {
        private final Func1<Action0, Action0> before;

        Watch(Func1<Action0, Action0> before) {
            this.before = before;
        }

        @Override
        public Action0 call(Action0 action) {
            final Action0 inner = before == null ? action : before.call(action);
            final Object token = new Object();
            pending.put(token, System.currentTimeMillis());
            return new Action0() {
                @Override
                public void call() {
                    try {
                        inner.call();
                    } finally {
                        pending.remove(token);
                    }
                }
            };
        }
    }
}
