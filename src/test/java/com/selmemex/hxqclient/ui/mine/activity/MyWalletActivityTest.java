/*
 * Robolectric test of the withdrawal form on MyWalletActivity. It first tries a signed-out user
 * whose balance never loads. It then uses a user whose envelope has 600 fen opened to check the 50
 * yuan cap while typing, the balance check, an empty amount, one success and the one-a-day
 * refusal. Last, it checks WithDrawActivity, which is built from the Intent the wallet started.
 * The withdraw helper types an amount, taps rl_withdraw, lets TestShop finish the work and returns
 * the latest toast.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    private static String withdraw(MyWalletActivity a, String yuan) {
        ((EditText) a.findViewById(R.id.et_money)).setText(yuan);
        a.findViewById(R.id.rl_withdraw).performClick();
        TestShop.idle();
        // This is the latest toast shown so far, so a tap that shows none returns an older
        // message.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withdrawalChecksTheAmountAppliesOnceADayAndShowsTheResult() {
        TestShop.server();
        // signed out, the balance does not load: a tap then finds none
        HttpHelper.clearCookieStore();
        ActivityController<MyWalletActivity> out = Robolectric.buildActivity(MyWalletActivity.class).setup();
        TestShop.idle();
        assertEquals("余额不足", withdraw(out.get(), "5"));
        out.pause().stop().destroy();

        WalletUser.withOpenEnvelope("13800138531");
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity a = controller.get();
        TestShop.idle();
        // the self-opened part of the envelope, 600 fen
        assertEquals("6.00", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());

        EditText money = a.findViewById(R.id.et_money);
        money.setText("120");
        // The cap is enforced while typing: setting "120" shows the toast at once, with no tap.
        assertEquals("提现额度不能大于50", ShadowToast.getTextOfLatestToast());
        // The field keeps "12", the text before the digit that took it over 50.
        assertEquals("12", money.getText().toString());
        // 12 yuan is within the cap but above the 6.00 balance.
        assertEquals("余额不足", withdraw(a, "12"));
        // With 60 typed, the tap answers with the rule of one withdrawal a day up to 50 yuan.
        assertEquals("每日限提现1次，额度上限50元", withdraw(a, "60"));
        assertEquals("请输入提现金额", withdraw(a, ""));
        // None of the refused taps started the result screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The toast history is cleared so the refusal read next cannot be a leftover from the
        // checks above.
        ShadowToast.reset();
        // 5 yuan is within both the 6.00 balance and the 50 cap, so this is the one accepted
        // withdrawal.
        withdraw(a, "5");
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), done.getComponent().getClassName());
        // the shop allows one withdrawal a day: the second one shows its refusal
        assertEquals("每日限提现1次", withdraw(a, "1"));

        ActivityController<WithDrawActivity> result = Robolectric.buildActivity(WithDrawActivity.class, done).setup();
        WithDrawActivity w = result.get();
        // The expected text goes through Html.fromHtml, as the screen's text does, so both sides
        // are rendered the same way.
        assertEquals(Html.fromHtml(done.getStringExtra("money") + "元").toString(),
                ((TextView) w.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(done.getStringExtra("money").startsWith("5"));
        // The user line shows the nickName that sign-in saved in SpUtil.
        assertEquals(SpUtil.getString("nickName", "-"), ((TextView) w.findViewById(R.id.tv_user)).getText().toString());
        w.findViewById(R.id.rl_complete).performClick();
        // rl_complete closes the result screen.
        assertTrue(w.isFinishing());
        // Work the click posted to the main looper runs before the screens are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        result.destroy();
    }
}
