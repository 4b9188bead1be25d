/*
 * Finds the pager and the two indicator views by id and assigns them to GuidePageActivity's
 * fields; unbind sets them back to null and can run only once.
 */
package com.selmemex.hxqclient.ui.guide;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public final class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // When no root is given, views are searched from the activity window's decor view, which
    // covers the whole screen content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, if the id is missing
    // or the view is not of the expected type.
    target.guidePageVp = Utils.findRequiredViewAsType(source, R.id.guide_page_vp, "field 'guidePageVp'", ViewPager.class);
    target.boottomView1 = Utils.findRequiredViewAsType(source, R.id.boottom_view1, "field 'boottomView1'", ImageView.class);
    target.boottomView2 = Utils.findRequiredViewAsType(source, R.id.boottom_view2, "field 'boottomView2'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of clearing
    // the activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guidePageVp = null;
    target.boottomView1 = null;
    target.boottomView2 = null;
  }
}
