/*
 * Robolectric tests of CollectActivity: one collected item shown with its expiry label, opening
 * details from the list row and from the grid of suggestions, cancelling with a long press, and
 * the signed-out empty view. open() builds the activity, idles, then measures and lays out the
 * whole window at 720 by 1280 px so both RecyclerViews create their children. startedNumIidAndUrl
 * consumes each started Intent, so the row and grid taps are checked one after the other.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.entity.LikeInfo;
import com.selmemex.hxqclient.entity.UserCollectionProductVo;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Before
    public void setUp() {
        TestShop.server();
    }

    private static CollectActivity open() {
        ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class).setup();
        TestShop.idle();
        View root = c.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return c.get();
    }

    /**
     * Returns "numIid couponClickUrl" from the started Intent, with 0 and "null" when the extras
     * are missing.
     */
    private static String startedNumIidAndUrl(CollectActivity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), i.getComponent().getClassName());
        return i.getLongExtra("numIid", 0) + " " + i.getStringExtra("couponClickUrl");
    }

    @Test
    public void listsCollectionsWithExpiryOpensDetailsAndCancels() {
        TestShop.signIn("13800138301");
        List<LikeInfo> likes = HttpHelper.createApi().getYouLike(1, 1).toBlocking().first().result;
        // Starts from the last suggestion; the loop then keeps the last one that has a coupon
        // link.
        LikeInfo liked = likes.get(likes.size() - 1);
        for (LikeInfo l : likes) if (l.getCouponClickUrl() != null) liked = l;
        // Collects it on the server; res_code 1 means the collection was added.
        assertEquals(1, HttpHelper.createApi().getAddGood(liked.getNumIid(), liked.getMall()).toBlocking().first().res_code);
        // The item as the collection list returns it, used to check the row.
        UserCollectionProductVo item = HttpHelper.createApi().getGoodsList(1).toBlocking().first().result.get(0);

        CollectActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        RecyclerView grid = activity.findViewById(R.id.recyclerview_grid);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(likes.size(), grid.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.tv_coupon)).getText().toString());
        String label = "";
        // Joins the text of whichever expiry labels are visible. The pattern must match the whole
        // result: a valid-until date with a four-digit year, a one- or two-day warning, due today,
        // or expired.
        for (int id : new int[]{R.id.btn_validity, R.id.btn_expire, R.id.btn_lost}) {
            TextView b = row.findViewById(id);
            if (b.getVisibility() == View.VISIBLE) label += b.getText();
        }
        assertTrue(label, label.matches("有效期至  \\d{4}-\\d{1,2}-\\d{1,2}|[12]天后到期|今天到期|已失效"));

        // the row opens its own item, with its own coupon link, not the grid's
        row.performClick();
        assertEquals(item.getNumIid() + " " + item.getCouponClickUrl(), startedNumIidAndUrl(activity));
        // The collected item's link differs from the first suggestion's, so the two checks around
        // this line tell the row and the grid apart.
        assertNotEquals(likes.get(0).getCouponClickUrl(), item.getCouponClickUrl());
        grid.getChildAt(0).performClick();
        assertEquals(likes.get(0).getNumIid() + " " + likes.get(0).getCouponClickUrl(), startedNumIidAndUrl(activity));

        // A long press asks for confirmation in a pop-up; confirming cancels the collection, hides
        // the list and shows the empty view with its "no collections" text.
        row.performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.layout__hint2_affirm).performClick();
        TestShop.idle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("您还没有收藏宝贝～", ((TextView) activity.findViewById(R.id.tv_islogin)).getText().toString());
    }

    @Test
    public void withoutUserTheEmptyViewSaysSo() {
        // Clears stored cookies so that no signed-in user goes with the request, and the empty
        // view then says the user is not logged in.
        HttpHelper.clearCookieStore();
        CollectActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("您还未登录～", ((TextView) activity.findViewById(R.id.tv_islogin)).getText().toString());
    }
}
