package com.selmemex.hxqclient.ui.mine.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.RedEnvelopeInfo;
import com.selmemex.hxqclient.network.ApiService;
import com.selmemex.hxqclient.network.HttpHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Test support for the wallet screens: a user signed in through the app's ApiService whose WeChat is bound and
 * whose red envelope of the shop's activity is open (the shop pays the self-opened part into the balance), and
 * whether a picture button carries its word.
 */
public final class WalletUser {
    private WalletUser() {
    }

    /** A plain shape's middle row holds a colour or two; one with a word drawn across it holds many. */
    public static boolean showsAWord(ImageView button) {
        Bitmap picture = ((BitmapDrawable) button.getDrawable()).getBitmap();
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < picture.getWidth(); x++) {
            colours.add(picture.getPixel(x, picture.getHeight() / 2));
        }
        return colours.size() > 4;
    }

    public static RedEnvelopeInfo withOpenEnvelope(String phone) {
        TestShop.signIn(phone);
        ApiService api = HttpHelper.createApi();
        TestShop.result(api.bindWeiXin("union" + phone, "微信" + phone, "open" + phone));
        return TestShop.result(api.dismantleRedEnvelope(TestShop.result(api.redEnvelopeStrategy()).activityId));
    }
}
