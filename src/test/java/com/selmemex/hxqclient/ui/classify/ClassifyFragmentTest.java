/*
 * Drives the classify tab of the main screen under Robolectric and checks it against data fetched
 * straight from the test shop server through the same API the app uses. Each test first calls
 * prepare, which starts that server and sets the request headers. The tab is reached by clicking
 * the second child of the bottom bar and then idling. Expected lists come from getCategory and
 * getSubCategory and are compared with the left ListView rows and with the right RecyclerView
 * cells, which only lays out the cells in view.
 */
package com.selmemex.hxqclient.ui.classify;

import static com.selmemex.hxqclient.TestShop.result;
import static com.selmemex.hxqclient.ui.home.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.home.CommonClassifyActivity;
import com.selmemex.hxqclient.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @Before
    public void setUp() {
        prepare();
    }

    /** The classify tab of the main screen, opened from the bottom bar. */
    private static View classifyTab(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation_bar)).getChildAt(1).performClick();
        // The idle call sits between the click and the lookup so that the fragment the click shows
        // is in the manager when find searches it. If it is not there, find returns null and
        // getView throws.
        TestShop.idle();
        return find(activity, ClassifyFragment.class).getView();
    }

    private static List<String> names(List<CategoryVoInfo> categories) {
        List<String> out = new ArrayList<>();
        for (CategoryVoInfo c : categories) out.add(c.getName());
        return out;
    }

    /** The grid holds exactly these categories; the cells in view show the first of them in order. */
    private static void assertShows(List<CategoryVoInfo> categories, RecyclerView grid) {
        // Only laid-out cells hold TextViews, so shown can be shorter than the adapter. With 10
        // categories and 3 visible cells, this checks the count 10 and the names at 0 to 2. An
        // empty shown list fails, so at least one cell must be laid out.
        assertEquals(categories.size(), grid.getAdapter().getItemCount());
        List<String> shown = texts(grid);
        assertTrue(shown.size() > 0);
        assertEquals(names(categories).subList(0, shown.size()), shown);
    }

    @Test
    public void classifyTabListsCategoriesOpensASubCategoryAndSearchAndRetriesAfterAnError() {
        // A one-slot array lets the anonymous Runnable hand the view back, because locals it
        // captures must be final.
        final View[] root = new View[1];
        offline(new Runnable() {
            @Override
            public void run() {
                // The tab opens while the base URL points at a dead port, so its category load
                // fails and the empty view shows.
                root[0] = classifyTab(startMain());
            }
        });
        View empty = root[0].findViewById(R.id.rl_root_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The click runs after offline has restored the base URL, so the retry reaches the server
        // and the empty view hides.
        empty.performClick();
        TestShop.idle();
        assertEquals(View.GONE, empty.getVisibility());

        List<CategoryVoInfo> top = result(api().getCategory());
        ListView left = root[0].findViewById(R.id.classifyFragment_left);
        RecyclerView right = root[0].findViewById(R.id.classifyFragment_right);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < left.getCount(); i++) rows.add(((CategoryVoInfo) left.getItemAtPosition(i)).getName());
        assertEquals(names(top), rows);
        // The right grid starts on the sub-categories of the second top category (index 1), not
        // the first.
        List<CategoryVoInfo> subs = result(api().getSubCategory(top.get(1).getCategoryId()));
        assertShows(subs, right);

        // Tapping the first sub-category must start the list screen with that id and the categroy
        // source flag. started() consumes the intent, so the later call sees only the search
        // screen.
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = started();
        assertEquals(CommonClassifyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(subs.get(0).getCategoryId(), opened.getLongExtra("category_id", 0));
        assertEquals(CommonClassifyActivity.categroy, opened.getIntExtra("from_pager", 0));
        TestShop.idle();
        root[0].findViewById(R.id.rl_search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aTappedLeftRowShowsItsOwnSubCategoriesAndIsHighlighted() {
        View root = classifyTab(startMain());
        List<CategoryVoInfo> top = result(api().getCategory());
        ListView left = root.findViewById(R.id.classifyFragment_left);
        int row = 2;
        left.performItemClick(left.getChildAt(row), row, row);
        TestShop.idle();

        RecyclerView right = root.findViewById(R.id.classifyFragment_right);
        assertShows(result(api().getSubCategory(top.get(row).getCategoryId())), right);
        int chosen = root.getResources().getColor(R.color.home_search_bg);
        assertEquals(chosen, ((TextView) left.getChildAt(row)).getCurrentTextColor());
        assertNotEquals(chosen, ((TextView) left.getChildAt(1)).getCurrentTextColor());
    }
}
