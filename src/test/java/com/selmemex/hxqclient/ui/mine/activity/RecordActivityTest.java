/*
 * Robolectric test of RecordActivity, the browsing-history list kept in the greenDAO database
 * through DBManager. setUp empties the history table and visit inserts rows shaped like the ones
 * the details page stores. One test checks newest-first order with date headers, the price, coupon
 * and expiry labels, opening a row and deleting one through the long-press popup. The other test
 * checks that more than 100 rows are cut back.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.greendao.DBManager;
import com.selmemex.hxqclient.greendao.HistoryInfo;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    /**
     * Milliseconds in one day, used to move dates by whole days.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private DBManager db;

    @Before
    public void setUp() {
        db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // Deleting every stored row makes each test start from an empty history, whatever an
        // earlier test inserted.
        for (HistoryInfo h : db.queryHistoryList()) db.deleteHistory(h.getId());
    }

    /** A history row as the details page stores it; end is the coupon's end, in days from today. */
    private void visit(long numIid, String date, int end, String reserve, String present, String coupon) {
        HistoryInfo h = new HistoryInfo();
        // Adding numIid to the time makes a higher numIid newer by that many milliseconds, so the
        // list order follows numIid: 1004, 1003, 1002, 1001.
        h.setTimeMillis(System.currentTimeMillis() + numIid);
        h.setData(date);
        h.setNumIid(numIid);
        h.setMall(1);
        h.setTitle("商品" + numIid);
        h.setReservePrice(reserve);
        h.setPresentPrice(present);
        h.setCouponInfo(coupon);
        // The coupon ends at 23:59:59 on the chosen day, so end 0 expires later today and end -1
        // expired yesterday.
        h.setCouponEndTime(day(end) + " 23:59:59");
        db.insertHistory(h);
    }

    private static String day(int offset) {
        // offset * DAY is computed as a long, so large offsets do not overflow an int; the date
        // uses the default time zone, as the screen does.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + offset * DAY));
    }

    private static String text(View row, int id) {
        View v = row.findViewById(id);
        // A hidden label reads as null, so asserting a text also asserts that the label is
        // visible.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void listsNewestFirstUnderDatesOpensAndDeletes() {
        visit(1001, "12月15日", -1, "2000", "2000", "0");
        visit(1002, "12月16日", 0, "2000", "1500", null);
        visit(1003, "12月16日", 2, "1990", "1490", "500");
        visit(1004, "12月17日", 10, "1990", "1490", "500");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getCount());
        View[] rows = new View[4];
        // getView with no view to reuse builds each row on its own, with no layout pass needed.
        for (int i = 0; i < 4; i++) rows[i] = list.getAdapter().getView(i, null, list);

        assertEquals("12月17日", text(rows[0], R.id.text_date));
        // Prices are in fen: reserve 1990 shows as "¥19.9", present 1490 as "14.9" and coupon 500
        // as "5".
        assertEquals("有效期至  " + day(10), text(rows[0], R.id.btn_validity));
        assertEquals("5", text(rows[0], R.id.tv_lj));
        assertEquals("14.9", text(rows[0], R.id.tv_zkprice));
        assertEquals("¥19.9", text(rows[0], R.id.tv_price));
        assertEquals("12月16日", text(rows[1], R.id.text_date));
        // rows[1] is item 1003, whose coupon ends in 2 days.
        assertEquals("2天后到期", text(rows[1], R.id.btn_expire));
        // Item 1002 has the same date as the row above it, so its date header is hidden.
        assertEquals(View.GONE, rows[2].findViewById(R.id.ll_list_title).getVisibility());
        assertEquals("今天到期", text(rows[2], R.id.btn_expire));
        // 1500 out of 2000 is 0.75, shown as "7.5折".
        assertEquals("7.5折", text(rows[2], R.id.tv_sale));
        assertEquals("12月15日", text(rows[3], R.id.text_date));
        assertEquals("已失效", text(rows[3], R.id.btn_lost));
        // Item 1001 has coupon "0", which shows as 0 off, and its coupon end date has passed.
        assertEquals("0", text(rows[3], R.id.tv_lj));

        rows[1].performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping a row opens the details page for that row's item: rows[1] is 1003.
        assertEquals(1003L, details.getLongExtra("numIid", 0));

        rows[1].performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The long press opens a confirm popup, and its affirm button does the delete.
        pop.getContentView().findViewById(R.id.layout__hint2_affirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        List<HistoryInfo> left = db.queryHistoryList();
        assertEquals(3, left.size());
        // Both the database and the adapter lose the row, so the list updates without being
        // reopened.
        assertEquals(3, list.getAdapter().getCount());
        for (HistoryInfo h : left) assertEquals(false, h.getNumIid() == 1003L);
    }

    @Test
    public void overOneHundredRowsTheOldestAreTrimmed() {
        // Items 1 to 101 are inserted one millisecond apart, so 1 is the oldest.
        for (int i = 1; i <= 101; i++) visit(i, "12月17日", 5, "100", "100", "0");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        List<HistoryInfo> left = db.queryHistoryList();
        // Opening the screen trims the table: 101 rows become 81, so the 20 oldest are removed.
        assertEquals(81, left.size());
        // queryHistoryList returns oldest first, so item 21 is now the first row stored.
        assertEquals(21L, (long) left.get(0).getNumIid());
        ListView list = activity.findViewById(R.id.listview);
        // The adapter lists newest first, so item 101 heads it.
        assertEquals(101L, (long) ((HistoryInfo) list.getAdapter().getItem(0)).getNumIid());
    }
}
