/*
 * Fills the activity's four bound view fields by looking up each id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * the content view must already be set. findRequiredViewAsType fails if an id is missing or its
 * view has another type.
 */
package com.selmemex.hxqclient.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tablayout.tablayout.CommonTabLayout;
import com.selmemex.hxqclient.R;

public class CommonClassifyActivity_ViewBinding implements Unbinder {
  private CommonClassifyActivity target;

  @UiThread
  public CommonClassifyActivity_ViewBinding(CommonClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonClassifyActivity_ViewBinding(CommonClassifyActivity target, View source) {
    this.target = target;

    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'view_pager'", ViewPager.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBtnBack'", ImageView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonClassifyActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTabLayout = null;
    target.view_pager = null;
    target.mBtnBack = null;
    target.mTitleName = null;
  }
}
