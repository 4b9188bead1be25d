package com.selmemex.hxqclient.stubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The paged lists (home, classify, search, mine) rest on the load-more footer's rules and the click position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuRecyclerViewTest {

    private final List<String> rows = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };
    private LuRecyclerView list;
    private LuRecyclerViewAdapter wrapper;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LuRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.setLayoutManager(new LinearLayoutManager(activity));
        wrapper = new LuRecyclerViewAdapter(inner);
        list.setAdapter(wrapper);
        list.setLoadMoreEnabled(true);
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setFooterViewHint("loading", "no more", "network error");
        addPage();
    }

    private void addPage() {
        int start = rows.size();
        for (int i = 0; i < 20; i++) {
            rows.add("row " + (start + i));
        }
        inner.notifyDataSetChanged();
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private String footerHint() {
        ViewGroup footer = (ViewGroup) list.getLayoutManager().findViewByPosition(wrapper.getItemCount() - 1);
        return ((TextView) footer.getChildAt(1)).getText().toString();
    }

    @Test
    public void footerLoadsOncePerPageAndStopsAfterNoMore() {
        list.scrollBy(0, 500);
        assertEquals("no load before the footer shows", 0, loads);

        list.scrollBy(0, 100000);
        assertEquals(1, loads);
        assertEquals("loading", footerHint());
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("a page loads once", 1, loads);

        addPage();
        list.refreshComplete(20);
        list.scrollBy(0, 100000);
        assertEquals("the next page loads after refreshComplete", 2, loads);

        list.setNoMore(true);
        addPage();
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
        assertEquals("no more", footerHint());

        list.setNoMore(false);
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        assertEquals("setNoMore(false) lets paging resume", 3, loads);
    }

    @Test
    public void itemClickCountsDataRowsOnly() {
        TextView header = new TextView(list.getContext());
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        wrapper.addHeaderView(header);
        final List<Integer> clicked = new ArrayList<>();
        wrapper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        });
        layout();

        list.getLayoutManager().findViewByPosition(3).performClick();

        assertEquals("row 2", ((TextView) list.getLayoutManager().findViewByPosition(3)).getText().toString());
        assertEquals(2, (int) clicked.get(0));
    }
}
