/*
 * Drives the search flow under Robolectric. SearchActivity takes words from hot-word chips, saved
 * history or the edit box, and starts ShopActivity with those words as its title. ShopActivity
 * shows SearchFragment pages chosen by tab and sort order, and a search with no hits shows a
 * recommendation list instead. The helpers build a search, read the next started intent and find a
 * results page by its fragment_type argument. TestShop.server runs before each test, and
 * TestShop.idle follows each step that loads data, before any view is checked.
 */
package com.selmemex.hxqclient.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.ui.home.HomeScreens;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.ui.shop.ShopActivity;
import com.tablayout.tablayout.CommonTabLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Search screen, search results and the "guess you like" fallback, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * nextShopTitle and the detail-page checks read the intents that were started from this
     * application's shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        TestShop.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the next recorded started intent, fails unless it targets ShopActivity, and returns
     * its title extra, which carries the searched words.
     */
    private String nextShopTitle() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("title");
    }

    /**
     * Types the words into a fresh SearchActivity, taps the search bar and builds ShopActivity
     * from the intent that tap records. The controller is returned so each test can pause, stop
     * and destroy the activity at its end.
     */
    private ActivityController<ShopActivity> openShop(String words) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(words);
        search.findViewById(R.id.include_search).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        // Results requested while the activity is being created must be in place before callers
        // look at the pages.
        TestShop.idle();
        return controller;
    }

    /**
     * Results pages are SearchFragment instances that differ only in their fragment_type argument.
     * These tests pass the tab index as that type: 0 is the first tab and 2 is the sales-sorted
     * tab.
     */
    private static LuRecyclerView page(ShopActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment && f.getArguments().getInt("fragment_type") == type) {
                return f.getView().findViewById(R.id.recycler_searchview);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Reads an item's sales count from its tv_volume text. Long.parseLong throws on anything but a
     * plain integer, so a formatted count fails the test.
     */
    private static long volume(RecyclerView list, int child) {
        return Long.parseLong(((TextView) list.getChildAt(child).findViewById(R.id.tv_volume)).getText().toString());
    }

    @Test
    public void searchScreenOffersHotWordsAndHistoryAndSearchesTheTrimmedText() {
        // History is kept in the "input" preferences file under KEY_SEARCH_HISTORY_KEYWORD as
        // comma-terminated words, newest first.
        SharedPreferences prefs = app.getSharedPreferences("input", 0);
        // Seven saved words, newest first. The screen is expected to show only six of them,
        // beginning with w7.
        prefs.edit().putString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, "w7,w6,w5,w4,w3,w2,w1,").commit();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestShop.idle();

        FlowLayout hot = activity.findViewById(R.id.flowlayout);
        assertTrue(hot.getChildCount() > 0);
        // A tapped hot word is searched as it stands, so the started ShopActivity's title equals
        // the chip's text.
        hot.getChildAt(0).performClick();
        assertEquals(((TextView) hot.getChildAt(0)).getText().toString(), nextShopTitle());

        FlowLayout history = activity.findViewById(R.id.search_history_lv);
        assertEquals(6, history.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_ll).getVisibility());
        history.getChildAt(0).performClick();
        assertEquals("w7", nextShopTitle());

        // With the box empty, searching shows a toast and starts no activity.
        activity.findViewById(R.id.include_search).performClick();
        assertTrue(ShadowToast.showedToast("请输入搜索内容"));
        assertNull(shadowOf(app).getNextStartedActivity());

        EditText box = activity.findViewById(R.id.et_search);
        // Any non-empty text hides the history block. The surrounding spaces are trimmed before
        // the search, so the title is just the word.
        box.setText("  耳机 ");
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_ll).getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("耳机", nextShopTitle());
        // The new word goes to the front of the saved list, ahead of w7, which was the newest
        // entry before.
        assertTrue(prefs.getString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, "").startsWith("耳机,w7,"));

        // Clearing removes the preference key itself, not just its value, and hides the history
        // block.
        activity.findViewById(R.id.clear_history_btn).performClick();
        assertTrue(ShadowToast.showedToast("清除搜索历史成功"));
        assertFalse(prefs.contains(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD));
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_ll).getVisibility());

        activity.findViewById(R.id.search_back).performClick();
        assertTrue(activity.isFinishing());
        // Runs the main looper so that work posted while the activity finishes completes inside
        // this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsPagesFollowTheTabsAndSortOrder() throws Exception {
        ActivityController<ShopActivity> controller = openShop("耳机");
        ShopActivity activity = controller.get();
        assertEquals("耳机", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.shop_viewpager);
        CommonTabLayout tabs = activity.findViewById(R.id.shop_sliding_tabs);
        // The tab layout holds three tab views.
        assertEquals(3, tabs.getChildCount());
        // The first page must hold more than one item, and the first item's title must contain the
        // searched word.
        assertTrue(page(activity, 0).getAdapter().getItemCount() > 1);
        TextView firstTitle = page(activity, 0).getChildAt(0).findViewById(R.id.tv_desc);
        assertTrue(firstTitle.getText().toString().contains("耳机"));

        // Tapping the third tab moves the pager to page 2. That page sorts by sales, so the first
        // item's count must be at least the second's.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        TestShop.idle();
        LuRecyclerView bySales = page(activity, 2);
        assertTrue(volume(bySales, 0) >= volume(bySales, 1));
        // The link works the other way too: moving the pager selects the matching tab.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());

        // Asking past the last page: the list keeps its items and the loading view goes away.
        int count = bySales.getAdapter().getItemCount();
        bySales.scrollToPosition(count - 1);
        // The 100 ms lets the scroll settle before the idle-state callback, which asks for the
        // next page. The later 600 ms and TestShop.idle let that request, and any work it posts,
        // finish before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        bySales.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestShop.idle();
        assertEquals(count, bySales.getAdapter().getItemCount());
        // The loading view is found two parents above the list, in the page layout that also holds
        // the refresh layout.
        assertEquals(View.GONE, ((View) bySales.getParent().getParent()).findViewById(R.id.rl_loading_view).getVisibility());
        // A pull-to-refresh loads page 1 again, and scrolling to its end asks for more again.
        SwipeRefreshLayout swipe = ((View) bySales.getParent().getParent()).findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout gives no public way to fire its listener. The test therefore reads
        // the private mListener field and calls onRefresh, as a finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestShop.idle();
        bySales.scrollToPosition(count - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        bySales.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The footer text is checked before the looper advances, while the load-more request is
        // still pending.
        assertTrue(HomeScreens.texts(bySales).contains("拼命加载中"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestShop.idle();

        // Tapping an item opens CommodityDetailsActivity with the item's numIid as a long extra. A
        // result of -1 would mean the extra is missing.
        bySales.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getLongExtra("numIid", -1) > 0);

        // A pull-to-refresh that fails (no network) stops its spinner.
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
        HomeScreens.noNetwork(() -> {
            refresh.onRefresh();
            TestShop.idle();
        });
        assertFalse(swipe.isRefreshing());
        // Taking the controller through pause, stop and destroy ends the activity's lifecycle
        // inside this test.
        controller.pause().stop().destroy();
    }

    /**
     * Item 0 is shown as a discount item and item 2 as a fixed-price item. Binding item 2 into
     * item 0's holder checks that the adapter sets both the coupon label and the sale layout anew,
     * rather than keeping the values from the earlier bind.
     */
    @Test
    public void aDiscountCellReusedForAFixedPriceItemShowsItsCouponTag() {
        ActivityController<ShopActivity> controller = openShop("连衣裙");
        LuRecyclerView list = page(controller.get(), 0);
        View cell = list.getChildAt(0);
        assertEquals("折后", ((TextView) cell.findViewById(R.id.tv_coupon_use)).getText().toString());
        assertEquals(View.GONE, cell.findViewById(R.id.ll_sale_layout).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.ll_sale_layout).getVisibility());

        // Calling onBindViewHolder directly with position 2 does what the list does when it reuses
        // this holder for another item.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(cell), 2);
        assertEquals("一口价", ((TextView) cell.findViewById(R.id.tv_coupon_use)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ll_sale_layout).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void noResultsShowsGuessYouLike() {
        ActivityController<ShopActivity> controller = openShop("找不到的东西");
        ShopActivity activity = controller.get();
        // With no hits, the results layout ll_search is hidden and the coord block that holds the
        // recommendation list rv_search is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coord).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
        RecyclerView guess = activity.findViewById(R.id.rv_search);
        assertTrue(guess.getAdapter().getItemCount() > 0);

        // Recommended items open the same detail page as search results.
        guess.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
