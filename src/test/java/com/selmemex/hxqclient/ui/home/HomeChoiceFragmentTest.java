/*
 * Exercises the featured first page of the home pager against pages 1 and 2 of the first category
 * with sort 1. Its list carries one header holding the banner and the four topic tiles, so
 * products counts rows after one header. The test then walks paging, pull refresh, the taps that
 * open topics, tiles and product details, and a failed refresh followed by a retry from the empty
 * view. Each step starts from the list state the previous step left, so the order matters.
 */
package com.selmemex.hxqclient.ui.home;

import static com.selmemex.hxqclient.TestShop.result;
import static com.selmemex.hxqclient.ui.home.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.widget.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeChoiceFragmentTest {

    @Before
    public void setUp() {
        prepare();
    }

    @Test
    public void featuredPageShowsBannerTilesAndPagedProductsAndOpensThem() throws Exception {
        HomeFragment home = find(startMain(), HomeFragment.class);
        ViewPager pages = home.getView().findViewById(R.id.view_pager);
        View root = ((HomeChoiceFragment) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0)).getView();
        CategoryVoInfo first = result(api().getCategory()).get(0);
        CategoryPagerInfo page1 = result(api().getCategoryPagerData(first.getCategoryId(), 1, 1));
        CategoryPagerInfo page2 = result(api().getCategoryPagerData(first.getCategoryId(), 2, 1));

        LuRecyclerView list = root.findViewById(R.id.recyclerview);
        // The banner's first child is its ViewPager, whose adapter count must equal the number of
        // banner topics on page 1.
        ViewPager banner = (ViewPager) ((BannerView) list.findViewById(R.id.common_banner_view)).getChildAt(0);
        RelativeLayout tiles = list.findViewById(R.id.rl_special);
        assertEquals(page1.bannerCategoryTopicList.size(), banner.getAdapter().getCount());
        assertEquals(4, tiles.getChildCount());
        assertEquals(page1.categoryProductVoList.size(), products(list, 1));

        // Scrolling to the end appends page 2; pulling down goes back to page 1 alone.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestShop.idle();
        assertEquals(page1.categoryProductVoList.size() + page2.categoryProductVoList.size(), products(list, 1));
        // the page after the last ends the list
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestShop.idle();
        assertTrue(texts(list).contains("没有更多"));
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestShop.idle();
        assertEquals(page1.categoryProductVoList.size(), products(list, 1));

        // The list scrolls back to the top and idles so that the banner header is laid out before
        // its first child is clicked.
        list.scrollToPosition(0);
        TestShop.idle();
        banner.getChildAt(0).performClick();
        // started() removes each intent it returns, so each tap's intent is read before the next
        // tap.
        Intent topic = started();
        assertEquals(CommonClassifyActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(page1.bannerCategoryTopicList.get(0).topicId, topic.getLongExtra("category_id", 0));
        // Banner topics open the list screen with the topic id and PRODUCT; tiles are checked only
        // by the title they pass.
        assertEquals(CommonClassifyActivity.PRODUCT, topic.getIntExtra("from_pager", 0));
        TestShop.idle();
        tiles.getChildAt(1).performClick();
        assertEquals(page1.customCategoryTopicList.get(1).title, started().getStringExtra("title"));
        list.scrollToPosition(1);
        TestShop.idle();
        // Adapter position 1 is the first product because position 0 is the header, hence get(0)
        // below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = started();
        assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(page1.categoryProductVoList.get(0).numIid, details.getLongExtra("numIid", 0));

        // After the refresh the list pages on; after a failed refresh and a scroll, the empty
        // view's retry shows page 1 alone.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestShop.idle();
        // Page 2 is appended again, so the refresh reset the list's page counter.
        assertEquals(page1.categoryProductVoList.size() + page2.categoryProductVoList.size(), products(list, 1));
        // The refresh runs against the dead base URL and fails. The method reference is bound to
        // the same listener read above.
        offline(((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe))::onRefresh);
        TestShop.idle();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 300);
        root.findViewById(R.id.rl_empty).performClick();
        TestShop.idle();
        // The retry leaves page 1 alone, with no page 2 rows kept from before the failed refresh.
        assertEquals(page1.categoryProductVoList.size(), products(list, 1));
    }
}
