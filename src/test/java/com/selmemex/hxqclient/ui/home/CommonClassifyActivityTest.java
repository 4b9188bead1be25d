/*
 * Opens CommonClassifyActivity with the extras the home screens send and checks its paged product
 * lists against the test shop server. open builds the activity from an intent carrying
 * category_id, title and from_pager. list reaches the RecyclerView inside the RecommendFragment at
 * a tab, assertShows compares the row count and the first description, and scrollToTheEnd pages
 * down until the footer's end text shows. The tests cover sub-category and topic sources, tabs and
 * pager staying in step, pull refresh, and recovery from a failed first load through the empty
 * view.
 */
package com.selmemex.hxqclient.ui.home;

import static com.selmemex.hxqclient.TestShop.result;
import static com.selmemex.hxqclient.ui.home.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.BannerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.tablayout.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonClassifyActivityTest {

    @Before
    public void setUp() {
        prepare();
    }

    /** Opens the list the way the home screens do and returns it once its first page is in. */
    private static CommonClassifyActivity open(long id, String title, int fromPager) {
        // from_pager picks the source: categroy for sub-category data and PRODUCT for topic data,
        // as the two halves of the first test use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonClassifyActivity.class)
                .putExtra("category_id", id).putExtra("title", title).putExtra("from_pager", fromPager);
        CommonClassifyActivity activity = Robolectric.buildActivity(CommonClassifyActivity.class, intent).setup().get();
        TestShop.idle();
        return activity;
    }

    private static LuRecyclerView list(CommonClassifyActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The fragment returned by getItem must already have a view, because getView is
        // dereferenced without a check.
        RecommendFragment page = (RecommendFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.recycler_view);
    }

    private static void assertShows(List<CategoryProductVoInfo> products, LuRecyclerView list) {
        // With no headers, products subtracts only the footer. A 20-product page therefore means
        // an adapter count of 21.
        assertEquals(products.size(), products(list, 0));
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc);
        // endsWith allows extra text in front of the title in the description view.
        assertTrue(desc.getText().toString().endsWith(products.get(0).title));
    }

    /** Scrolls to the footer until the list ends: it shows that, with no loading view over it. */
    private static void scrollToTheEnd(LuRecyclerView list) {
        // The loop runs at most five rounds. Each round scrolls far past the end, reports the idle
        // scroll state so the list's load-more fires, advances the looper 300 ms and idles. It
        // stops once the end text is visible, and the assertion after it fails if five rounds were
        // not enough.
        for (int page = 0; page < 5 && !texts(list).contains("没有更多"); page++) {
            list.scrollBy(0, 100000);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            TestShop.idle();
        }
        assertTrue(texts(list).contains("没有更多"));
        // The loading view is looked up from the list's grandparent, the layout holding the
        // SwipeRefreshLayout that wraps the list.
        View loading = ((View) list.getParent().getParent()).findViewById(R.id.rl_loading_view);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void subCategoryAndTopicListsLoadEachTabsSortAndKeepTabsAndPagesInStep() {
        // The sub-category is the first child of the second top category, the same one the
        // classify tab test taps.
        CategoryVoInfo sub = result(api().getSubCategory(result(api().getCategory()).get(1).getCategoryId())).get(0);
        CommonClassifyActivity activity = open(sub.getCategoryId(), sub.getName(), CommonClassifyActivity.categroy);
        assertEquals(sub.getName(), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertShows(result(api().getCategoryPagerData(sub.getCategoryId(), 1, 1)).categoryProductVoList, list(activity, 0));
        // The helper binds a discount row and then a coupon row into one cell. VISIBLE means the
        // coupon badge comes back after a discount row hid or reused that cell.
        assertEquals(View.VISIBLE, recycledCouponBadge(list(activity, 0), result(api().getCategoryPagerData(sub.getCategoryId(), 1, 1)).categoryProductVoList));
        scrollToTheEnd(list(activity, 0));

        CommonTabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tab labeled 销量 moves the pager to item 2, and that page must hold sort 3 data. Tab i
        // therefore maps to sort i+1, just as tab 0 showed sort 1 above.
        tapText(tabs, "销量");
        assertEquals(2, pager.getCurrentItem());
        assertShows(result(api().getCategoryPagerData(sub.getCategoryId(), 1, 3)).categoryProductVoList, list(activity, 2));
        // Moving the pager back checks the other direction: the selected tab follows the page.
        pager.setCurrentItem(1);
        TestShop.idle();
        assertEquals(1, tabs.getCurrentTab());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        // Topic ids come from the banner list on page 1 of the first category. Opening with
        // PRODUCT makes the screen load getTopicProductData.
        long first = result(api().getCategory()).get(0).getCategoryId();
        BannerInfo topic = result(api().getCategoryPagerData(first, 1, 1)).bannerCategoryTopicList.get(0);
        activity = open(topic.topicId, topic.title, CommonClassifyActivity.PRODUCT);
        assertShows(result(api().getTopicProductData((long) topic.topicId, 1, 1)), list(activity, 0));
        // With no network a load-more keeps the rows in view.
        LuRecyclerView topics = list(activity, 0);
        // The device reports no network while the scroll triggers load-more. Afterwards the rows
        // must stay visible, and scrollToTheEnd, run once the network is back, must still reach
        // the end.
        noNetwork(() -> {
            topics.scrollBy(0, 100000);
            topics.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        });
        assertEquals(View.VISIBLE, topics.getVisibility());
        scrollToTheEnd(list(activity, 0));
    }

    @Test
    public void aPullRefreshPagesOnFromPageTwo() throws Exception {
        // The featured category is index 0, opened as categroy. Its list ends after two pages, as
        // the sum asserted below shows.
        long featured = result(api().getCategory()).get(0).getCategoryId();
        LuRecyclerView list = list(open(featured, "精选", CommonClassifyActivity.categroy), 0);
        scrollToTheEnd(list);
        // onRefresh is called through SwipeRefreshLayout's private mListener, read by reflection,
        // so no drag gesture is needed. This depends on the support library keeping that field
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        TestShop.idle();
        // After the refresh, paging must resume from page two. A repeated page 1 or a skipped page
        // would change the sum.
        scrollToTheEnd(list);
        assertEquals(result(api().getCategoryPagerData(featured, 1, 1)).categoryProductVoList.size()
                + result(api().getCategoryPagerData(featured, 2, 1)).categoryProductVoList.size(), products(list, 0));
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyViewAndATapLoadsIt() {
        final CategoryVoInfo sub = result(api().getSubCategory(result(api().getCategory()).get(1).getCategoryId())).get(0);
        final CommonClassifyActivity[] opened = new CommonClassifyActivity[1];
        // Opening while offline makes the first page fail, so the page's empty view shows instead
        // of rows.
        offline(new Runnable() {
            @Override
            public void run() {
                opened[0] = open(sub.getCategoryId(), sub.getName(), CommonClassifyActivity.categroy);
            }
        });
        View page = list(opened[0], 0);
        View empty = ((View) page.getParent().getParent()).findViewById(R.id.rl_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The tap comes after offline has restored the base URL, so it reloads page 1 with sort 1.
        empty.performClick();
        TestShop.idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertShows(result(api().getCategoryPagerData(sub.getCategoryId(), 1, 1)).categoryProductVoList, list(opened[0], 0));
    }
}
