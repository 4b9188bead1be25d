package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;

import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.entity.RedEnvelopeInfo;
import com.selmemex.hxqclient.network.ApiService;
import com.selmemex.hxqclient.network.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Test support for the wallet screens: a user signed in through the app's ApiService whose WeChat is bound and
 * whose red envelope of the shop's activity is open (the shop pays the self-opened part into the balance).
 */
public final class WalletUser {
    private WalletUser() {
    }

    public static <T> T call(Observable<BaseEntity<T>> request) {
        BaseEntity<T> answer = request.subscribeOn(Schedulers.io()).toBlocking().first();
        assertEquals(answer.message, 1, answer.res_code);
        return answer.result;
    }

    public static RedEnvelopeInfo withOpenEnvelope(String phone) {
        TestShop.signIn(phone);
        ApiService api = HttpHelper.createApi();
        call(api.bindWeiXin("union" + phone, "微信" + phone, "open" + phone));
        return call(api.dismantleRedEnvelope(call(api.redEnvelopeStrategy()).activityId));
    }
}
