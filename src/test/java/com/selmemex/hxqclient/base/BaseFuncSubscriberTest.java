/*
 * Tests how BaseFunc and RxSubscriber turn a BaseEntity into subscriber callbacks. recorder() logs
 * each callback into events in order, so each test compares the whole sequence. The first test
 * schedules nothing, so its events arrive synchronously. The second goes through
 * RxSchedulers.io_main() and needs the main looper drained before its checks.
 */
package com.selmemex.hxqclient.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.functions.Action0;

@RunWith(RobolectricTestRunner.class)
public class BaseFuncSubscriberTest {

    private final List<String> events = new ArrayList<>();

    private RxSubscriber<String> recorder() {
        return new RxSubscriber<String>() {
            @Override
            public void showLoading() {
                events.add("loading");
            }

            @Override
            protected void onNoNetWork() {
                events.add("noNetwork");
            }

            @Override
            public void _onNext(String s) {
                events.add("next:" + s);
            }

            @Override
            public void _onError(String msg) {
                events.add("error:" + msg);
            }
        };
    }

    private static BaseEntity<String> entity(int code, String result, String message) {
        BaseEntity<String> e = new BaseEntity<>();
        e.res_code = code;
        e.result = result;
        e.message = message;
        return e;
    }

    @Test
    public void onlyResCodeOneGivesTheResultOtherCodesGiveTheServerMessage() {
        // res_code 1 hands result to _onNext and any other code hands message to _onError, each
        // one after showLoading.
        Observable.just(entity(1, "ok", null)).map(new BaseFunc<String>()).subscribe(recorder());
        Observable.just(entity(0, null, "余额不足")).map(new BaseFunc<String>()).subscribe(recorder());

        assertEquals(Arrays.asList("loading", "next:ok", "loading", "error:余额不足"), events);
    }

    @Test
    public void withoutNetworkTheRequestIsDroppedAndTheNoNetworkTextReachesOnError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A one-element array lets the anonymous Action0 record whether the source was ever
        // subscribed.
        final boolean[] requested = {false};

        Observable.just(entity(1, "ok", null)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                requested[0] = true;
            }
        }).map(new BaseFunc<String>()).compose(RxSchedulers.<String>io_main()).subscribe(recorder());
        // Gives the io_main chain 200 ms, then runs the main looper so callbacks posted there are
        // delivered.
        SystemClock.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // The no-network check ends the chain before the upstream is subscribed, so doOnSubscribe
        // never ran.
        assertFalse(requested[0]);
        assertEquals(Arrays.asList("loading", "noNetwork", "error:当前网络不可用，请检查网络情况"), events);
    }
}
