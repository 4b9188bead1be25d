package com.selmemex.hxqclient.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.network.ApiService;
import com.selmemex.hxqclient.network.HttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test support for the home and classify screens (no tests of its own). */
public final class HomeScreens {
    private HomeScreens() {
    }

    /** Starts the shop server and sets the headers SplashActivity leaves behind. */
    public static void prepare() {
        TestShop.server();
        App.getInstance().setHeaderParameters(new Gson().toJson(HttpHeaderBaseInfo.newInstance()));
    }

    /** Runs body with the app pointed at a port where nothing listens. */
    public static void offline(Runnable body) {
        String baseUrl = System.getProperty("hxq.baseUrl");
        System.setProperty("hxq.baseUrl", "http://127.0.0.1:1/");
        try {
            body.run();
        } finally {
            System.setProperty("hxq.baseUrl", baseUrl);
        }
    }

    /** Runs body with the device reporting no network. */
    public static void noNetwork(Runnable body) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            body.run();
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.idle();
        return activity;
    }

    public static ApiService api() {
        return HttpHelper.createApi();
    }

    public static <F extends Fragment> F find(android.support.v4.app.FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Every text shown under view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the view that shows text (or its nearest clickable parent). */
    public static void tapText(View root, String text) {
        View hit = findText(root, text);
        assertNotNull("no view shows " + text, hit);
        while (!hit.isClickable() && hit.getParent() instanceof View) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
        TestShop.idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = findText(group.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Product rows of a load-more list: all rows but the headers and the load-more footer. */
    public static int products(RecyclerView list, int headers) {
        return list.getAdapter().getItemCount() - headers - 1;
    }

    /** The coupon badge's visibility in a cell that showed the first discount row of list, then the first coupon row. */
    public static int recycledCouponBadge(RecyclerView list, List<CategoryProductVoInfo> rows) {
        int discount = -1, coupon = -1;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).importType == 1) discount = i;
            if (rows.get(i).importType == 0) coupon = i;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder cell = adapter.createViewHolder(list, adapter.getItemViewType(discount));
        adapter.bindViewHolder(cell, discount);
        adapter.bindViewHolder(cell, coupon);
        return cell.itemView.findViewById(R.id.ll_sale_layout).getVisibility();
    }

    /** The activity the app asked to start last (and forgets it). */
    public static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }
}
