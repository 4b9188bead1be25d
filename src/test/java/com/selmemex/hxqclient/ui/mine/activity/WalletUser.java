package com.selmemex.hxqclient.ui.mine.activity;

import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.RedEnvelopeInfo;
import com.selmemex.hxqclient.network.ApiService;
import com.selmemex.hxqclient.network.HttpHelper;

/**
 * Test support for the wallet screens: a user signed in through the app's ApiService whose WeChat is bound and
 * whose red envelope of the shop's activity is open (the shop pays the self-opened part into the balance).
 */
public final class WalletUser {
    private WalletUser() {
    }

    public static RedEnvelopeInfo withOpenEnvelope(String phone) {
        TestShop.signIn(phone);
        ApiService api = HttpHelper.createApi();
        TestShop.result(api.bindWeiXin("union" + phone, "微信" + phone, "open" + phone));
        return TestShop.result(api.dismantleRedEnvelope(TestShop.result(api.redEnvelopeStrategy()).activityId));
    }
}
