/*
 * Checks the home tab's category bar and its pager against getCategory from the test shop server.
 * setUp also removes any sticky EventBean, so the cart check reads only the event produced during
 * this test. The first test starts the main screen offline, retries from the empty view, then
 * checks the tabs, the pager pages, the all-categories popup, search and the cart. The second test
 * recreates the activity and checks that the pager has its pages again.
 */
package com.selmemex.hxqclient.ui.home;

import static com.selmemex.hxqclient.TestShop.result;
import static com.selmemex.hxqclient.ui.home.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.adapter.HomePagerAdapter;
import com.selmemex.hxqclient.alibc.EventBean;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.search.SearchActivity;
import com.selmemex.hxqclient.widget.HackyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        prepare();
        // The default EventBus keeps sticky events across tests in one process, so an EventBean
        // left by another test could satisfy the cart assertion.
        EventBus.getDefault().removeStickyEvent(EventBean.class);
    }

    @Test
    public void categoriesBecomeTabsAfterARetryAndThePopupSearchAndCartWork() {
        final MainActivity[] started = new MainActivity[1];
        offline(new Runnable() {
            @Override
            public void run() {
                // Starting offline makes the category load fail, so the home fragment shows its
                // empty view.
                started[0] = startMain();
            }
        });
        View root = find(started[0], HomeFragment.class).getView();
        View empty = root.findViewById(R.id.rl_root_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        empty.performClick();
        TestShop.idle();
        assertEquals(View.GONE, empty.getVisibility());
        List<CategoryVoInfo> top = result(api().getCategory());
        List<String> names = new ArrayList<>();
        for (CategoryVoInfo c : top) names.add(c.getName());
        // texts lists only visible TextViews, depth first, so the bar must show each category name
        // once and in category order.
        assertEquals(names, texts(root.findViewById(R.id.sliding_tabs)));
        HackyViewPager pager = root.findViewById(R.id.view_pager);
        HomePagerAdapter pages = (HomePagerAdapter) pager.getAdapter();
        assertEquals(top.size(), pages.getCount());
        // The first page is the featured fragment and the last is a category page; the pages
        // between them are not checked.
        assertTrue(pages.getItem(0) instanceof HomeChoiceFragment);
        assertTrue(pages.getItem(top.size() - 1) instanceof HomeClassifyFragment);

        // The popup lists the same categories; a pick moves the pager there.
        root.findViewById(R.id.btn_classify_all).performClick();
        TestShop.idle();
        // The application shadow's latest popup window is the one the button just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = popup.getContentView().findViewById(R.id.recycler_view);
        assertEquals(top.size(), grid.getAdapter().getItemCount());
        // Picking position 2 must move the pager to item 2 and close the popup.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestShop.idle();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(popup.isShowing());

        root.findViewById(R.id.rl_search_layout).performClick();
        TestShop.idle();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());

        root.findViewById(R.id.home_gwc).performClick();
        TestShop.idle();
        // Signed in through the trade SDK stand-in, which answers the cart page with its error.
        assertTrue(EventBus.getDefault().getStickyEvent(EventBean.class).isIslogin());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("电商SDK出错"));
    }

    @Test
    public void aRecreatedScreenShowsTheHomeTabsPages() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestShop.idle();
        // recreate builds a new activity from saved state, and the restored home fragment must set
        // up its pager again.
        screen.recreate();
        TestShop.idle();
        // The home tab on top is the last one added.
        HomeFragment home = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        HackyViewPager pager = home.getView().findViewById(R.id.view_pager);
        // getChildCount counts the pager's attached page views, so every category's page must be
        // attached, not only the current one.
        assertEquals(result(api().getCategory()).size(), pager.getChildCount());
    }
}
