/*
 * Robolectric test of AccountBalanceActivity: the totals, the rows of the red-packet and gold
 * pages, switching pages with the headers, and the red-packet retry. page finds a fragment's view
 * by type, rows lays a list out and reads its rows, and color reads a header's text color, so the
 * assertions compare plain strings and ints.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.mine.fragment.GoldFragment;
import com.selmemex.hxqclient.ui.mine.fragment.RedPacketFragment;
import com.selmemex.hxqclient.utils.AmountUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountBalanceActivityTest {

    /**
     * The view of the first fragment of this type, or null if there is none.
     */
    private static View page(AccountBalanceActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** The text of each shown row's views, "source|hint|money", laid out on a phone-sized screen. */
    private static List<String> rows(View page, int listId) {
        ViewGroup list = page.findViewById(listId);
        // A RecyclerView only creates and binds its rows during layout, so the list is measured
        // and laid out at 720 by 1280 px first.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a tv_source view are skipped.
            if (row.findViewById(R.id.tv_source) == null) continue;
            rows.add(text(row, R.id.tv_source) + "|" + text(row, R.id.tv_source_hint) + "|" + text(row, R.id.tv_money));
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int color(AccountBalanceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void totalsAndTheRedPacketAndGoldPagesSwitchedByTheirHeaders() throws Exception {
        TestShop.server();
        WalletUser.withOpenEnvelope("13800138551");
        // Books the reward with argument 1 on the new user before the screen opens, so the gold
        // page has a row to show.
        TestShop.result(HttpHelper.createApi().goldReward(1, null));
        ActivityController<AccountBalanceActivity> controller = Robolectric.buildActivity(AccountBalanceActivity.class).setup();
        AccountBalanceActivity a = controller.get();
        TestShop.idle();
        // The expected amount goes through AmountUtils.changeF2Y from "600", the same value as the
        // red-packet row, rather than a hard-coded string.
        assertEquals(AmountUtils.changeF2Y("600"), text(a.getWindow().getDecorView(), R.id.tv_income));
        assertEquals("10", text(a.getWindow().getDecorView(), R.id.tv_income_date));

        View red = page(a, RedPacketFragment.class);
        View gold = page(a, GoldFragment.class);
        List<String> expected = new ArrayList<>();
        expected.add("红包收入|拆红包|+" + AmountUtils.changeF2Y("600") + "元");
        assertEquals(expected, rows(red, R.id.rv_red_packet));
        // Reuses the one-element list, replacing its entry with the gold page's registration row.
        expected.set(0, "注册金币|新用户注册有礼|+10个");
        assertEquals(expected, rows(gold, R.id.rv_gold));

        int selected = a.getResources().getColor(R.color.balance_title_selected);
        int normal = a.getResources().getColor(R.color.balance_title_normal);
        ViewPager pager = a.findViewById(R.id.vp_balance);
        // The gold header moves the pager to page 1, colors its own title as selected and the
        // red-packet title as normal, and changes which marker views show.
        a.findViewById(R.id.rl_gold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, color(a, R.id.tv_gold1));
        assertEquals(normal, color(a, R.id.tv_red_packet1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_gold2).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_red_packet3).getVisibility());

        // the red-packet page's retry reloads it, and the gold page through its event, each in place
        red.findViewById(R.id.img_network).performClick();
        TestShop.idle();
        assertEquals(expected, rows(gold, R.id.rv_gold));
        assertEquals(1, rows(red, R.id.rv_red_packet).size());

        a.findViewById(R.id.rl_red_packet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(selected, color(a, R.id.tv_red_packet1));
        assertEquals(normal, color(a, R.id.tv_gold1));
        // Takes the activity through pause, stop and destroy at the end.
        controller.pause().stop().destroy();
    }
}
