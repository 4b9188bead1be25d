/*
 * Checks the guide pager's two indicator dots and its experience button in one Robolectric run.
 * Each dot's background is identified by the resource it was created from. Paging to the second
 * item swaps the two images, and the button clears the first-run flag, starts MainActivity and
 * finishes the guide.
 */
package com.selmemex.hxqclient.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Test
    public void dotsFollowThePageAndExperienceOpensTheMainScreenOnce() {
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // Idling the main looper runs posted work before the dots are read.
        shadowOf(Looper.getMainLooper()).idle();
        View dot1 = activity.findViewById(R.id.boottom_view1);
        View dot2 = activity.findViewById(R.id.boottom_view2);
        assertEquals(R.mipmap.small_rectangle, shadowOf(dot1.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.cricle_rectangle, shadowOf(dot2.getBackground()).getCreatedFromResId());

        ((ViewPager) activity.findViewById(R.id.guide_page_vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.cricle_rectangle, shadowOf(dot1.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.small_rectangle, shadowOf(dot2.getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.btn_tiyan).performClick();
        // The default of true means this passes only if the click stored false under this key.
        assertFalse(SpUtil.getBoolean("isFrist", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The guide must both start the main screen and finish itself, so back does not return to
        // it.
        assertTrue(activity.isFinishing());
    }
}
