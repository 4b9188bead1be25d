/*
 * Robolectric tests that drive CommodityDetailsActivity against the TestShop server: the filled
 * screen and its history row, the viewing-gold pop-up, retry after a failed load, collecting,
 * buying, sharing, reporting a listing and the section tabs. Every test opens the screen through
 * open(), which takes the Intent that startActivity recorded on a host and builds the activity
 * from it. Each action is followed by TestShop.idle() before anything is asserted. Some tests
 * point the app elsewhere by setting the hxq.baseUrl system property before opening the screen.
 * Pop-ups are read as the application's latest popup window, so each lookup must come right after
 * the tap that shows it.
 */
package com.selmemex.hxqclient.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.google.gson.Gson;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.alibc.EventBean;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.greendao.DBManager;
import com.selmemex.hxqclient.greendao.HistoryInfo;
import com.selmemex.hxqclient.network.ApiService;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.customview.MiddleCollectImg;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.widget.SectionScrollView;
import com.tablayout.tablayout.CommonTabLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import rx.Observable;

/** The product details screen against the shop server stand-in (products from its seed data). */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsActivityTest {
    /** 天猫, coupon 5 yuan, free shipping, 29.9 yuan, sold 5120, in a category with three others. */
    private static final long NUTS = 520000009117L;
    /**
     * The Robolectric application, used for the history database, the package manager and pop-up
     * lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before the application is fetched, so each test starts against the shop server;
        // aFailedLoadShowsTheRetryViewAndRetryLoads calls it again after moving hxq.baseUrl, and
        // its retry then loads.
        TestShop.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the screen through its own entry point, as every product list does. */
    private CommodityDetailsActivity open(long numIid) {
        // A bare Activity that is built and set up serves as host, because startActivity needs a
        // context whose shadow records the Intent it starts.
        return open(Robolectric.buildActivity(Activity.class).setup().get(), numIid);
    }

    /**
     * Goes through startActivity so the Intent carries the same extras the screen's real callers
     * put in; the last two arguments are fixed at 1 and null.
     */
    private CommodityDetailsActivity open(Activity host, long numIid) {
        CommodityDetailsActivity.startActivity(host, numIid, 1, null);
        // getNextStartedActivity consumes the recorded Intent, so each open() reads only the
        // Intent started by its own startActivity call.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The latest popup of the whole application, not only of one activity.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void viewingAProductFillsTheScreenKeepsOneHistoryRowAndShowsTheGold() {
        TestShop.signIn("13900000801");
        // Seeds an earlier history row for the same product. After the visit exactly one row for
        // NUTS must remain, with a new id and the server's title, so the screen replaces the old
        // row instead of adding another one or renaming it.
        DBManager db = DBManager.getInstance(app);
        HistoryInfo earlier = new HistoryInfo();
        earlier.setNumIid(NUTS);
        earlier.setTitle("earlier visit");
        db.insertHistory(earlier);

        CommodityDetailsActivity a = open(NUTS);
        // The details request finishes before the main layout is checked.
        TestShop.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_main).getVisibility());

        TextView title = a.findViewById(R.id.text_shop_title);
        assertTrue(title.getText().toString().contains("每日坚果"));
        // The title carries image spans in front of its text: the first is the mall logo resource,
        // and the second is compared against a fixed resource number.
        ImageSpan[] icons = ((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class);
        assertEquals(String.valueOf(R.mipmap.tiaomao_log), icons[0].getSource());
        assertEquals("2130903080", icons[1].getSource());
        assertEquals("销量  5120", text(a.getWindow().getDecorView(), R.id.text_sales));
        // Prices follow the NUTS seed data: original 29.9 minus the 5-yuan coupon gives 24.9, and
        // tv_stand_by shows the coupon amount 5.
        assertEquals("原价  ¥29.9", text(a.getWindow().getDecorView(), R.id.text_price));
        assertEquals("24.9", text(a.getWindow().getDecorView(), R.id.text_sum_price));
        assertEquals("5", text(a.getWindow().getDecorView(), R.id.tv_stand_by));
        assertEquals(View.GONE, a.findViewById(R.id.tv_zk).getVisibility());
        assertEquals("领券购买", text(a.getWindow().getDecorView(), R.id.btn_buy));
        // Three recommendations, one for each of the other products in NUTS's category.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Counts the history rows for NUTS and checks each one; other products' rows are ignored.
        int rows = 0;
        for (HistoryInfo row : db.queryHistoryList()) {
            if (row.getNumIid() == NUTS) {
                rows++;
                assertNotEquals(earlier.getId(), row.getId());
                assertEquals("每日坚果 混合果仁30包", row.getTitle());
            }
        }
        assertEquals(1, rows);

        // Gold for viewing: the pop-up plays the placeholder animation and closes at its end.
        PopupWindow gold = popup();
        assertEquals("获得2金币", text(gold.getContentView(), R.id.tv_gold_animal));
        LottieAnimationView coins = gold.getContentView().findViewById(R.id.lav_show);
        // Progress near the end together with a hidden pop-up shows that the animation ran through
        // and the pop-up closed itself.
        assertTrue(coins.getProgress() > 0.9f);
        assertFalse(gold.isShowing());
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndRetryLoads() {
        // Port 1 on loopback refuses connections, so the details load fails.
        System.setProperty("hxq.baseUrl", "http://127.0.0.1:1/");
        CommodityDetailsActivity a = open(NUTS);
        TestShop.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_network).getVisibility());
        // The main layout turns INVISIBLE rather than GONE while the retry view is shown.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_main).getVisibility());

        // Points the app back at the working server before the retry.
        TestShop.server();
        a.findViewById(R.id.tv_refresh).performClick();
        // The loading view shows straight after the tap, before idling lets the request finish.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_push).getVisibility());
        TestShop.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_main).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_network).getVisibility());
    }

    @Test
    public void collectingNeedsASignedInUserAndTogglesOnTheServer() {
        // No sign-in comes before this first tap, so the tap must end in the "not logged in" toast
        // and leave the star off.
        CommodityDetailsActivity a = open(520000007091L);
        TestShop.idle();
        MiddleCollectImg star = a.findViewById(R.id.img_middle_collect);
        View collect = a.findViewById(R.id.layout_middle_collect);
        collect.performClick();
        assertTrue(ShadowToast.showedToast("您还未登录"));
        assertFalse(star.getSwitchStatus());

        TestShop.signIn("13900000802");
        // Drains the main looper after signing in, so the screen has handled the sign-in before
        // collect is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        // Each later tap flips the collection on the server and the star follows it: first
        // collected, then cancelled.
        collect.performClick();
        TestShop.idle();
        assertTrue(ShadowToast.showedToast("收藏成功"));
        assertTrue(star.getSwitchStatus());

        collect.performClick();
        TestShop.idle();
        assertTrue(ShadowToast.showedToast("取消成功"));
        assertFalse(star.getSwitchStatus());
    }

    @Test
    public void buyingSignsInToTaobaoFirstAndHandsTheTradeResultToTradeCallback() {
        // The trade SDK is set up by the main screen, which is always open behind the details.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.idle();
        // Writes fresh header parameters as JSON, so the taobaoOpenId found in them later can only
        // come from the buy flow.
        App.getInstance().setHeaderParameters(new Gson().toJson(HttpHeaderBaseInfo.newInstance()));
        // Logs out of the trade SDK, with callbacks that do nothing, so that tapping buy has to
        // sign in first.
        AlibcLogin.getInstance().logout(main, new LogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        // Clears any sticky EventBean, so the one checked after buying was posted by this sign-in.
        EventBus.getDefault().removeStickyEvent(EventBean.class);
        // Uses the main screen as host, so the details open on top of it.
        CommodityDetailsActivity a = open(main, 520000002026L);
        TestShop.idle();

        a.findViewById(R.id.btn_buy).performClick();
        TestShop.idle();
        // After the sign-in the session's openId is stored both in preferences and in the header
        // parameters.
        String openId = AlibcLogin.getInstance().getSession().openId;
        assertEquals(openId, SpUtil.getString("openId", null));
        assertEquals(openId, new Gson().fromJson(App.getInstance().getHeaderParameters(), HttpHeaderBaseInfo.class).taobaoOpenId);
        assertTrue(EventBus.getDefault().getStickyEvent(EventBean.class).isIslogin());
        // The stand-in has no trade service and never reports a payment.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("电商SDK出错,错误码=1"));
    }

    /** Points the app at the shop through an ApiService whose product details never answer. */
    @SuppressWarnings("unchecked")
    private static void detailsNeverAnswer() throws ReflectiveOperationException {
        ApiService shop = HttpHelper.createApi();
        Field apis = HttpHelper.class.getDeclaredField("sApis");
        apis.setAccessible(true);
        // The extra "late/" path gives the proxy its own key, apart from the plain base URL.
        String url = TestShop.server().baseUrl() + "late/";
        ((Map<String, ApiService>) apis.get(null)).put(url, (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) ->
                        method.getName().equals("getShopDetails") ? Observable.never() : method.invoke(shop, args)));
        System.setProperty("hxq.baseUrl", url);
    }

    @Test
    public void aPageShownByItsRecommendationsAloneBuysTheItemAndSharesNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.idle();
        App.getInstance().setHeaderParameters(new Gson().toJson(HttpHeaderBaseInfo.newInstance()));
        detailsNeverAnswer();
        CommodityDetailsActivity a = open(main, NUTS);
        TestShop.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_main).getVisibility());

        a.findViewById(R.id.btn_buy).performClick();
        TestShop.idle();
        // Buying still reaches the trade SDK, which answers with its error toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("电商SDK出错"));

        a.findViewById(R.id.layout_share).performClick();
        popup().getContentView().findViewById(R.id.layout_weixin).performClick();
        // With no details, sharing starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void sharingSendsTheLinkRewardsGoldAndCopiesTheTaobaoToken() {
        // Registers an installed package for SHARE_MEDIA.WEIXIN so that the share path finds its
        // target.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(weixin);
        TestShop.signIn("13900000803");
        CommodityDetailsActivity a = open(520000029377L);
        TestShop.idle();

        a.findViewById(R.id.layout_share).performClick();
        View share = popup().getContentView();
        // The command row is shown in the share pop-up for this product.
        assertEquals(View.VISIBLE, share.findViewById(R.id.layout_command).getVisibility());
        share.findViewById(R.id.layout_weixin).performClick();
        // The share goes out as ACTION_SEND addressed to that package, with the product id in the
        // text and the product picture as the stream.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=520000029377"));
        // the link's thumbnail is the product's picture
        assertEquals(Uri.parse(TestShop.server().baseUrl() + "img/p520000029377.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // WeChat comes back cancelled: the "sharing" toast goes
        Toast sharing = ShadowToast.getLatestToast();
        assertEquals("分享中...", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(sharing).isCancelled());

        // shared again, WeChat comes back done: gold
        a.findViewById(R.id.layout_share).performClick();
        popup().getContentView().findViewById(R.id.layout_weixin).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        TestShop.idle();
        assertEquals("获得30金币", text(popup().getContentView(), R.id.tv_gold_animal));

        // The command row copies the token to the clipboard; its text includes the product's title
        // words.
        a.findViewById(R.id.layout_share).performClick();
        popup().getContentView().findViewById(R.id.layout_command).performClick();
        TestShop.idle();
        assertTrue(ShadowToast.showedToast("淘口令复制成功"));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("蓝牙耳机"));
    }

    @Test
    public void reportingAWrongListingSendsTheReasonAndThanks() {
        CommodityDetailsActivity a = open(520000001013L);
        TestShop.idle();
        // The report pop-up closes as soon as a reason is chosen; the thank-you toast only comes
        // after idling, once the server has answered.
        a.findViewById(R.id.img_revise).performClick();
        PopupWindow report = popup();
        assertTrue(report.isShowing());
        report.getContentView().findViewById(R.id.tv_lose).performClick();
        assertFalse(report.isShowing());
        TestShop.idle();
        assertTrue(ShadowToast.showedToast("谢谢您为我们提出宝贵意见"));
    }

    @Test
    public void sectionTabsFadeInWhileScrollingAndJumpToTheirSections() {
        CommodityDetailsActivity a = open(520000029377L);
        TestShop.idle();
        SectionScrollView scroll = a.findViewById(R.id.scrollview);
        CommonTabLayout tabs = a.findViewById(R.id.sliding_tabs);
        assertEquals(View.GONE, tabs.getVisibility());

        scroll.scrollTo(0, 40);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(tabs.getAlpha() > 0 && tabs.getAlpha() < 1);

        tabs.getChildAt(2).performClick();
        int recommendTop = a.findViewById(R.id.include_middle_recommend).getTop();
        // 45 dp in pixels, rounded; at a density of 2.0 this is 90, so the scroll lands 90 px
        // above the top of the recommendations section.
        int dp45 = Math.round(45 * a.getResources().getDisplayMetrics().density);
        assertEquals(recommendTop - dp45, scroll.getScrollY());
        assertEquals(2, tabs.getCurrentTab());

        // Scrolling back to 0 hides the tabs again.
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, tabs.getVisibility());
    }
}
