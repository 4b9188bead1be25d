/*
 * Robolectric test of DetailActivity, the withdrawal-detail list, run against the local shop
 * server that TestShop starts. It first signs in a user with no withdrawals and checks the empty
 * view. It then gives a second user an opened envelope, applies to withdraw 500 fen and opens the
 * screen with no active network. Last, it restores the network and taps retry twice, reading the
 * one row back each time through rows and count.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.network.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** The withdrawal rows the list shows, laid out on a phone-sized screen. */
    private static ViewGroup rows(DetailActivity a) {
        // Measuring and laying out at a fixed 720 by 1280 pixels makes the list build the child
        // views that count and the assertions read; the test does not depend on a real screen
        // size.
        ViewGroup list = a.findViewById(R.id.rv_detail);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static int count(ViewGroup list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that contain a tv_style view are counted, so children without that
            // view do not change the result.
            if (list.getChildAt(i).findViewById(R.id.tv_style) != null) n++;
        }
        return n;
    }

    @Test
    public void listsWithdrawalsShowsEmptyAndNoNetworkViewsAndRetries() {
        TestShop.server();
        TestShop.signIn("13800138541");
        ActivityController<DetailActivity> empty = Robolectric.buildActivity(DetailActivity.class).setup();
        // setup only runs the lifecycle, so the load the screen starts is not finished until
        // TestShop.idle has run.
        TestShop.idle();
        assertEquals("明细", ((TextView) empty.get().findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.ll_empty).getVisibility());
        // This screen is destroyed before the second user is set up, so the two loads cannot mix.
        empty.pause().stop().destroy();

        WalletUser.withOpenEnvelope("13800138542");
        // The amount is in fen: 500 shows as "5.00" in the row checked below, and res_code 1 is
        // the server's success answer.
        assertEquals(1, HttpHelper.createApi().witchdrawCashApply(500).toBlocking().first().res_code);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is how the screen sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class).setup();
        DetailActivity a = controller.get();
        TestShop.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty_network).getVisibility());
        // While offline, only the no-network view shows; both the list and the empty view are
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rv_detail).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // img_network inside the no-network view acts as the retry button.
        a.findViewById(R.id.img_network).performClick();
        TestShop.idle();
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty_network).getVisibility());
        ViewGroup list = rows(a);
        assertEquals(1, count(list));
        View row = list.getChildAt(0);
        assertEquals("5.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("申请中", ((TextView) row.findViewById(R.id.tv_style)).getText().toString());
        // The date must be two digits each for month, day, hour and minute, as in "12-16 09:05".
        assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // trying again reloads page 1 in place
        a.findViewById(R.id.img_network).performClick();
        TestShop.idle();
        // A count of 2 here would mean the second load appended the same page instead of replacing
        // it.
        assertEquals(1, count(rows(a)));
        controller.pause().stop().destroy();
    }
}
