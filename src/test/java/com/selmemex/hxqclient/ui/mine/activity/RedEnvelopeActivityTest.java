/*
 * End-to-end Robolectric test of RedEnvelopeActivity against the local ShopServer. WeChat is made
 * to look installed with no account held, so the first coin tap binds WeChat and uploads the
 * avatar, and the second tap opens the envelope. A friend's help sent to the server's help URL
 * then changes the unopened amount and fills the scrolling helpers list. The rule and share
 * buttons start their screens, and destroying the screen stops the list's scrolling. The get
 * helper makes a plain HTTP request and returns only its status code, and settle drains pending
 * work around the screen's delay.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.widget.AutoScrollView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeActivityTest {

    private static String text(RedEnvelopeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only the status code is read; disconnect in finally runs even when reading it
            // throws.
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /** Runs the main looper past the screen's delays (1.2 s before the envelope shows). */
    private static void settle() {
        TestShop.idle();
        // 1300 ms covers the 1.2 s delay; idling before and after handles the server responses on
        // both sides of the delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        TestShop.idle();
    }

    @Test
    public void weChatIsBoundFirstThenTheCoinOpensTheEnvelopeWithItsHelpersAndCountdown() throws Exception {
        ShopServer shop = TestShop.server();
        // WeChat is installed, signed in to an account that no user of the shop has bound yet
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        weixin.applicationInfo = new ApplicationInfo();
        weixin.applicationInfo.packageName = weixin.packageName;
        // Adding the package to the shadow package manager is what makes WeChat count as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        Field accounts = UMShareAPI.class.getDeclaredField("mAccounts");
        accounts.setAccessible(true);
        ((Map<?, ?>) accounts.get(UMShareAPI.get(null))).clear();
        TestShop.signIn("13800138511");
        // the main screen lies below, as when the wallet tab opens this one
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestShop.idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeActivity.class)
                .putExtra("activityId", 1);
        ActivityController<RedEnvelopeActivity> controller = Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup();
        RedEnvelopeActivity a = controller.get();
        settle();
        // the shop opens no envelope before WeChat is bound: the closed one shows
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_red_envelope).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.item_open_envelope).getVisibility());
        // After settle the loading view is gone and only the closed envelope shows.
        assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());

        assertTrue(WalletUser.showsAWord((ImageView) a.findViewById(R.id.img_gold)));
        a.findViewById(R.id.img_gold).performClick();
        TestShop.idle();
        // the WeChat avatar is saved from Glide's threads, then uploaded
        File head = new File(Environment.getExternalStorageDirectory(), "hxq_image/user_head.png");
        // The file is written on Glide's threads, outside the main looper, so the test polls for
        // it for up to 5000 instead of idling once.
        TestShop.idleUntil(5000, head::exists);
        TestShop.idle();
        String userId = SpUtil.getString("userId", "");
        // The upload is stored under user_head/<userId % 100>/<userId>/head.jpg, so userId 1234
        // gives user_head/34/1234/head.jpg; a 200 proves it is there.
        assertEquals(200, get(shop.baseUrl() + "user_head/" + Integer.parseInt(userId) % 100 + "/" + userId + "/head.jpg"));
        settle();
        assertTrue(ShadowToast.showedToast("绑定微信成功"));

        a.findViewById(R.id.img_gold).performClick();
        // With WeChat bound, the same coin tap now opens the envelope.
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_open_envelope).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.item_red_envelope).getVisibility());
        assertEquals("20元", text(a, R.id.tv_money));
        // 20 yuan in all, with 14 still unopened after the user's own part.
        assertEquals("还有14元未拆封", text(a, R.id.tv_surplus_num));
        assertEquals("继续分享领现金", text(a, R.id.btn_open));
        // The helpers list stays hidden while nobody has helped.
        assertEquals(View.GONE, a.findViewById(R.id.rl_auto_layout).getVisibility());
        // the activity lasts seven days: the countdown shows that many hours, endTime being milliseconds
        String left = text(a, R.id.cv_countdownView);
        // Seven days are 168 hours, and a little time has passed since the end was set, so either
        // 168 or 167 is accepted.
        assertTrue(left, left.matches("16[78]:\\d\\d:\\d\\d"));

        // a friend opens part of it from the shared link; opening the screen's envelope again shows the helper
        int envelope = TestShop.result(HttpHelper.createApi().redEnvelopeStrategy()).activityRedEnvelopeUserInfoVo.id;
        assertEquals(200, get(shop.baseUrl() + "red/envelope/help?id=" + envelope + "&phoneNum=13900000001"));
        // Tapping the root view loads the envelope again and picks up the help.
        a.findViewById(R.id.rl_root_view).performClick();
        settle();
        // The friend opened 2 yuan, so 14 becomes 12.
        assertEquals("还有12元未拆封", text(a, R.id.tv_surplus_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_auto_layout).getVisibility());
        // The rows sit in the first child of auto_scrollview.
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.auto_scrollview)).getChildAt(0);
        View row = rows.getChildAt(0);
        assertEquals("13900000001", ((TextView) row.findViewById(R.id.tv_user_phone_num)).getText().toString());
        assertEquals("拆得2元", ((TextView) row.findViewById(R.id.tv_red_envelopes_num)).getText().toString());

        a.findViewById(R.id.tv_red_envelopes_rule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(RedEnvelopeShareActivity.class.getName(), share.getComponent().getClassName());
        // The amount is passed in fen: 2000 is the 20 yuan envelope.
        assertEquals("2000", share.getStringExtra("redEnvelopeNum"));
        // The link shared is the help URL without a phone number; the friend's phone is added when
        // the link is used.
        assertEquals(shop.baseUrl() + "red/envelope/help?id=" + envelope, share.getStringExtra("redUrl"));
        Field loop = AutoScrollView.class.getDeclaredField("handler");
        loop.setAccessible(true);
        Handler scrolling = (Handler) loop.get(a.findViewById(R.id.auto_scrollview));
        // The private handler of AutoScrollView has pending work while the list is scrolling.
        assertTrue(scrolling.hasMessagesOrCallbacks());
        controller.pause().stop().destroy();
        // the helpers' list stops scrolling with the screen
        assertFalse(scrolling.hasMessagesOrCallbacks());
        main.pause().stop().destroy();
    }
}
