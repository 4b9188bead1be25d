/*
 * Checks the second page of the home pager, a category page that fetches only once the pager shows
 * it. The expected data is page 1 with sort 1 of the second top category: its sub-categories fill
 * a grid, and its products fill a list with no header. The test then switches the sort tab, pages
 * to the end of a short result, and opens a product and a sub-category.
 */
package com.selmemex.hxqclient.ui.home;

import static com.selmemex.hxqclient.TestShop.result;
import static com.selmemex.hxqclient.ui.home.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeClassifyFragmentTest {

    @Before
    public void setUp() {
        prepare();
    }

    private static String firstTitle(LuRecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc)).getText().toString();
    }

    @Test
    public void categoryPageLoadsWhenShownSortsByTabEndsOnAShortPageAndOpensItems() {
        HomeFragment home = find(startMain(), HomeFragment.class);
        ViewPager pages = home.getView().findViewById(R.id.view_pager);
        HomeClassifyFragment page = (HomeClassifyFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        CategoryVoInfo category = result(api().getCategory()).get(1);
        CategoryPagerInfo recommended = result(api().getCategoryPagerData(category.getCategoryId(), 1, 1));
        LuRecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // Before the pager moves to item 1, the list holds only its footer, so products is zero
        // and nothing has loaded while the page is hidden.
        assertEquals(0, products(list, 0));

        pages.setCurrentItem(1);
        TestShop.idle();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        assertEquals(recommended.subCategoryVoList.size(), grid.getAdapter().getItemCount());
        assertEquals(recommended.categoryProductVoList.size(), products(list, 0));
        assertTrue(firstTitle(list).endsWith(recommended.categoryProductVoList.get(0).title));
        // The coupon badge must come back in a cell reused from a discount row, as in the activity
        // test.
        assertEquals(View.VISIBLE, recycledCouponBadge(list, recommended.categoryProductVoList));
        // With no network a load-more keeps the rows in view.
        noNetwork(() -> list.scrollBy(0, 100000));
        // Because rows already show, a failed load-more leaves the empty view hidden. The scroll
        // back up returns to the first row before the tab tap.
        assertEquals(View.GONE, page.getView().findViewById(R.id.rl_empty).getVisibility());
        list.scrollBy(0, -100000);

        // 最新 asks for sort 2 from page 1; its second page, shorter than 20, ends the list.
        tapText(page.getView().findViewById(R.id.sliding_tabs), "最新");
        CategoryProductVoInfo newest = result(api().getCategoryPagerData(category.getCategoryId(), 1, 2)).categoryProductVoList.get(0);
        assertTrue(firstTitle(list).endsWith(newest.title));
        // A single scroll is enough here, because the second page of sort 2 already ends the list.
        list.scrollBy(0, 100000);
        TestShop.idle();
        assertTrue(texts(list).contains("没有更多"));

        list.scrollToPosition(0);
        TestShop.idle();
        // Position 0 is the first product since this list has no header. Its numIid comes from the
        // sort 2 page, which shows the tab replaced the rows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = started();
        assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(newest.numIid, details.getLongExtra("numIid", 0));
        TestShop.idle();
        // A grid tap opens the list screen as a sub-category, with the categroy flag.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sub = started();
        assertEquals(CommonClassifyActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(recommended.subCategoryVoList.get(0).getCategoryId(), sub.getLongExtra("category_id", 0));
        assertEquals(CommonClassifyActivity.categroy, sub.getIntExtra("from_pager", 0));
    }
}
