/*
 * Robolectric tests of LoginActivity against the TestShop server: requesting an SMS code and
 * logging in, and the order of the input checks that stop a request. setUp clears the sticky
 * LoginEvent, builds the activity, idles and resets toasts, so each test sees only the toasts it
 * causes. tap drains the main looper after a click, login types the code, taps login and idles,
 * and toasted checks a message and then resets toasts for the next check.
 */
package com.selmemex.hxqclient.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.UserFinancialAccountVo;
import com.selmemex.hxqclient.event.LoginEvent;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.mine.activity.WebActivity;
import com.selmemex.hxqclient.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800138123";
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestShop.server();
        // Clears the sticky LoginEvent, so the one read after logging in comes from this test.
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestShop.idle();
        // Drops any toasts shown while the activity started.
        ShadowToast.reset();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void login(String code) {
        type(R.id.text_verification, code);
        tap(R.id.btn_login);
        TestShop.idle();
    }

    /** The screen said msg (other toasts, such as the analytics SDK's, may come in between). */
    private static void toasted(String msg) {
        // If the check fails, the message is the latest toast, which shows what was said instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(msg));
        ShadowToast.reset();
    }

    @Test
    public void codeThenLoginStoresTheUserAndReturnsResult4() {
        type(R.id.text_phone, PHONE);
        tap(R.id.btn_verification);
        TestShop.idle();
        // The code the server recorded for this phone; it is null if the request never arrived.
        String code = TestShop.server().smsCode(PHONE);
        assertNotNull("the code request reaches the server", code);
        // After the request the code button counts down.
        assertTrue(((Button) activity.findViewById(R.id.btn_verification)).getText().toString().startsWith("倒计时("));

        login(code);

        // A successful login finishes the screen with result code 4, the nickname as "userName",
        // and the user details saved in preferences.
        assertEquals(4, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        String nick = shadowOf(activity).getResultIntent().getStringExtra("userName");
        assertEquals(nick, SpUtil.getString("nickName", null));
        assertEquals(PHONE, SpUtil.getString("phoneNum", null));
        assertNotNull(SpUtil.getString("userId", null));
        assertTrue(EventBus.getDefault().getStickyEvent(LoginEvent.class).isLogin);
        // the login reward (goldReward 1) is booked on the new account, and the result tells the caller
        UserFinancialAccountVo account = HttpHelper.createApi().userFinancialAccount().toBlocking().first().result;
        assertTrue(account.getGzhGold() > 0);
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isGetGold", false));
        assertEquals(account.getGzhGold().longValue(), shadowOf(activity).getResultIntent().getLongExtra("amounts", 0));
    }

    @Test
    public void eachCheckStopsTheRequestWithItsOwnMessage() {
        // The checks run in this order: empty phone, bad phone format, empty code, wrong-length
        // code, agreement not ticked, and last a code the server rejects.
        tap(R.id.btn_verification);
        toasted("手机号不能为空");
        type(R.id.text_phone, "12345");
        tap(R.id.btn_verification);
        toasted("手机格式错误");

        type(R.id.text_phone, PHONE);
        login("");
        toasted("验证码不能为空");
        login("123");
        toasted("验证码有误");
        // The agreement starts ticked, so the first tap unticks it and the second ticks it again.
        tap(R.id.img_is_agree);
        login("1234");
        toasted("您还未同意协议");
        tap(R.id.img_is_agree);
        // Picks a code that surely differs from the real one: "1111" if the server holds "0000",
        // and "0000" otherwise.
        login("0000".equals(TestShop.server().smsCode(PHONE)) ? "1111" : "0000");
        toasted("登录失败");
        // A failed login stores no user id.
        assertNull(SpUtil.getString("userId", null));

        tap(R.id.text_agreement);
        assertEquals(WebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
