package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.ui.mine.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startActivity(host, "领券指南", "http://127.0.0.1:9/help/guide.html");
        Intent intent = shadowOf(host).getNextStartedActivity();

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("领券指南", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:9/help/guide.html", shadowOf(web).getLastLoadedUrl());
        Tap.on(activity.findViewById(R.id.img_back));
        assertTrue(activity.isFinishing());
    }
}
