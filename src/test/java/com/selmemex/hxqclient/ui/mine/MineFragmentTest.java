/*
 * Robolectric tests of MineFragment shown inside MainActivity: the header's sign-in for a result,
 * the rows that open screens, app sharing, five-star gold, and binding or unbinding the trade
 * account. setUp starts the server, clears the sticky EventBean and writes fresh header
 * parameters. openMineTab builds the main screen and taps the fourth bottom tab. tap and tapIn
 * idle after each click. opened consumes the next started Intent and checks which screen it opens,
 * so a string of opened calls checks taps in order.
 */
package com.selmemex.hxqclient.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.google.gson.Gson;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.alibc.EventBean;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.login.LoginActivity;
import com.selmemex.hxqclient.ui.mine.activity.AccountBalanceActivity;
import com.selmemex.hxqclient.ui.mine.activity.CollectActivity;
import com.selmemex.hxqclient.ui.mine.activity.MyWalletActivity;
import com.selmemex.hxqclient.ui.mine.activity.RecordActivity;
import com.selmemex.hxqclient.ui.mine.activity.SetActivity;
import com.selmemex.hxqclient.ui.mine.activity.WebActivity;
import com.selmemex.hxqclient.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestShop.server();
        EventBus.getDefault().removeStickyEvent(EventBean.class);
        // What SplashActivity leaves behind before the main screen opens.
        App.getInstance().setHeaderParameters(new Gson().toJson(HttpHeaderBaseInfo.newInstance()));
    }

    private void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.idle();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(3).performClick();
        TestShop.idle();
        // Each MineFragment among the fragments must be visible once the tab is chosen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) assertTrue(f.isVisible());
        }
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        TestShop.idle();
    }

    private void tapIn(PopupWindow pop, int id) {
        pop.getContentView().findViewById(id).performClick();
        TestShop.idle();
    }

    private PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Consumes the started Intent and returns it for checking its extras; the screen's class name
     * must match.
     */
    private Intent opened(int id, Class<?> screen) {
        tap(id);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void headerSignsInForAResultAndRowsOpenTheirScreens() throws InterruptedException {
        openMineTab();
        assertEquals("点击登录", text(R.id.text_user_name));
        // Glide decodes the header picture on its own threads
        ImageView head = main.findViewById(R.id.img_user);
        // Waits up to 5000 ms for the header image to be decoded.
        TestShop.idleUntil(5000, () -> head.getDrawable() != null);
        assertNotNull(head.getDrawable());
        // While signed out, the wallet row opens the login screen instead.
        opened(R.id.layout_wallet, LoginActivity.class);

        // The name tap starts LoginActivity for a result; the test signs in and returns code 4
        // with "userName", as LoginActivity does after a login, and the header then shows the
        // stored nickname.
        tap(R.id.text_user_name);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        TestShop.signIn("13800138401");
        shadowOf(main).receiveResult(login.intent, 4,
                new Intent().putExtra("userName", SpUtil.getString("nickName", null)));
        TestShop.idle();
        assertEquals(SpUtil.getString("nickName", null), text(R.id.text_user_name));

        // Once signed in, each row opens its own screen, and the wallet row now opens
        // MyWalletActivity.
        opened(R.id.layout_collect, CollectActivity.class);
        opened(R.id.layout_record, RecordActivity.class);
        opened(R.id.img_mine_set, SetActivity.class);
        assertEquals("领券指南", opened(R.id.layout_guide, WebActivity.class).getStringExtra("title"));
        assertEquals("客服及反馈", opened(R.id.layout_airlines, WebActivity.class).getStringExtra("title"));
        opened(R.id.layout_wallet, MyWalletActivity.class);
        opened(R.id.layout_account_balance, AccountBalanceActivity.class);
    }

    @Test
    public void shareSendsTheStoredTextsAndFiveStarsEarnGold() {
        TestShop.signIn("13800138402");
        PackageInfo weixin = new PackageInfo();
        // Installs the share target's package, so the share pop-up can address it.
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        openMineTab();

        tap(R.id.layout_share_friend);
        PopupWindow share = pop();
        tapIn(share, R.id.layout_weixin);
        assertFalse(share.isShowing());
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text joins the stored app title and URL, both read through
        // SpUtil.getStringProcess.
        assertTrue(text, text.contains(SpUtil.getStringProcess("shareAppTitle", null))
                && text.contains(SpUtil.getStringProcess("shareAppUrl", null)));
        // the link's thumbnail is the app's logo
        assertEquals(Uri.parse("android.resource://" + main.getPackageName() + "/" + R.mipmap.hxq_log),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The gold balance before rating; the gain is the later balance minus this one, and both
        // the toast and the gold pop-up must show that number.
        long gold = HttpHelper.createApi().userFinancialAccount().toBlocking().first().result.getGzhGold();
        tap(R.id.layout_five_star);
        PopupWindow five = pop();
        tapIn(five, R.id.layout__hint_affirm);
        assertFalse(five.isShowing());
        // The confirm button opens a link whose data names the app's own package.
        assertTrue(shadowOf(main).getNextStartedActivity().getData().toString().contains("com.selmemex.hxqclient"));
        long earned = HttpHelper.createApi().userFinancialAccount().toBlocking().first().result.getGzhGold() - gold;
        assertTrue(earned > 0);
        assertEquals("恭喜您获得金币" + earned + "个", ShadowToast.getTextOfLatestToast());
        TextView goldPop = pop().getContentView().findViewById(R.id.tv_gold_animal);
        assertEquals("获得" + earned + "金币", goldPop.getText().toString());
    }

    @Test
    public void taobaoRowBindsThroughSignInAndUnbindsAfterConfirm() {
        openMineTab();
        // The binding row reads "bind" while the trade SDK is signed out.
        assertEquals("绑定淘宝", text(R.id.mine_text));
        tap(R.id.layout_binding);
        // The bind tap signs in, and the session's openId goes into preferences and the header
        // parameters.
        String openId = AlibcLogin.getInstance().getSession().openId;
        assertEquals("解除绑定", text(R.id.mine_text));
        assertEquals(openId, SpUtil.getString("openId", null));
        assertEquals(openId, new Gson().fromJson(App.getInstance().getHeaderParameters(), HttpHeaderBaseInfo.class).taobaoOpenId);

        tap(R.id.layout_binding);
        // Unbinding needs a confirm in the pop-up; it signs the trade SDK out and the row's label
        // switches back.
        tapIn(pop(), R.id.layout__hint2_affirm);
        assertEquals("解除淘宝成功", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定淘宝", text(R.id.mine_text));
        assertFalse(AlibcLogin.getInstance().isLogin());

        // the orders page needs the same sign-in; the trade stand-in has no order service
        tap(R.id.layout_indent);
        assertTrue(AlibcLogin.getInstance().isLogin());
        assertEquals("解除绑定", text(R.id.mine_text));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("电商SDK出错"));
    }
}
