/*
 * Robolectric test that starts CouponActivity, IndentActivity and MakeMoneyActivity straight from
 * an Intent for a user whose envelope is open. It checks each title, checks the coupon grid's
 * first card against the server's own like list and checks the back button. It also checks the
 * make-money envelope text and its walk button, which returns to MainActivity. text reads a
 * TextView under a root view, and fen turns a yuan price shown on screen back into fen.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.LikeInfo;
import com.selmemex.hxqclient.network.HttpHelper;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The coupon, order and earn-money screens that nothing in the app starts open when an Intent starts them. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A price shown in yuan, as fen. */
    private static int fen(View root, int id) {
        // "19.9" moves two places to 1990; intValueExact throws when the shown text has more than
        // two decimals or is out of int range, so a badly formatted price fails the test.
        return new BigDecimal(text(root, id)).movePointRight(2).intValueExact();
    }

    @Test
    public void couponOrderAndEarnMoneyScreensOpen() {
        TestShop.server();
        WalletUser.withOpenEnvelope("13800138561");

        ActivityController<CouponActivity> coupon = Robolectric.buildActivity(CouponActivity.class).setup();
        TestShop.idle();
        // The decor view is used as the root so views anywhere in the window can be found.
        View root = coupon.get().getWindow().getDecorView();
        assertEquals("已领优惠券", text(root, R.id.text_title));
        RecyclerView grid = root.findViewById(R.id.recyclerview_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Laying out the grid at a fixed size makes it build the cards read below.
        grid.layout(0, 0, 720, 1280);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        // the first "guess you like" item: prices come in fen and show in yuan
        LikeInfo first = TestShop.result(HttpHelper.createApi().getYouLike(3, 1)).get(0);
        View card = grid.getChildAt(0);
        assertEquals(Integer.parseInt(first.getReservePrice()), fen(card, R.id.tv_price));
        assertEquals(Integer.parseInt(first.getZkFinalPrice()), fen(card, R.id.tv_zkfinalprice));
        // The coupon is price minus final price: a card showing 19.9 and 14.9 must show a coupon
        // of 5.
        assertEquals(fen(card, R.id.tv_price) - fen(card, R.id.tv_zkfinalprice), fen(card, R.id.tv_couponinfo));
        root.findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button finishes the screen.
        assertTrue(coupon.get().isFinishing());
        coupon.pause().stop().destroy();

        ActivityController<IndentActivity> indent = Robolectric.buildActivity(IndentActivity.class).setup();
        // The order screen is only checked for its title; it needs no server response.
        assertEquals("订单", text(indent.get().getWindow().getDecorView(), R.id.text_title));
        indent.pause().stop().destroy();

        ActivityController<MakeMoneyActivity> earn = Robolectric.buildActivity(MakeMoneyActivity.class).setup();
        MakeMoneyActivity m = earn.get();
        TestShop.idle();
        assertEquals("赚钱攻略", text(m.getWindow().getDecorView(), R.id.text_title));
        assertEquals("邀请朋友帮拆红包", text(m.getWindow().getDecorView(), R.id.tv_title_packet));
        // the same open envelope as the wallet tab shows, fen as yuan
        assertEquals("已拆得6元，还有14元未拆", text(m.getWindow().getDecorView(), R.id.tv_describe_packet));
        m.findViewById(R.id.img_walk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // The walk button starts MainActivity and closes this screen.
        assertTrue(m.isFinishing());
        earn.pause().stop().destroy();
    }
}
