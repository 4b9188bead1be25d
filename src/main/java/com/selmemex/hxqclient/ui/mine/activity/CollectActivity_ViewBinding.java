/*
 * Connects a CollectActivity to its layout. The constructor looks up each required view under a
 * root view and stores it in the activity's matching field. It gives the back image and the
 * refresh text debounced click listeners that both call onViewClicked with the clicked view. Those
 * two clickable views are also kept here so unbind can detach their listeners. unbind may run at
 * most once after construction; it nulls the activity's fields and drops the reference to the
 * activity.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public class CollectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private CollectActivity target;

  private View imgBackView;

  private View tvRefreshView;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // Both listeners route to the same onViewClicked(View), which has to tell the back image and
    // the refresh text apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerviewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mRecyclerviewList'", RecyclerView.class);
    target.mRecyclerviewGrid = Utils.findRequiredViewAsType(source, R.id.recyclerview_grid, "field 'mRecyclerviewGrid'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutCoordinator = Utils.findRequiredViewAsType(source, R.id.layout_coordinator, "field 'layoutCoordinator'", CoordinatorLayout.class);
    target.layoutPush = Utils.findRequiredViewAsType(source, R.id.layout_push, "field 'layoutPush'", FrameLayout.class);
    target.imgPush = Utils.findRequiredViewAsType(source, R.id.img_push, "field 'imgPush'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNetwork = Utils.findRequiredViewAsType(source, R.id.ll_network, "field 'llNetwork'", LinearLayout.class);
    target.tvIslogin = Utils.findRequiredViewAsType(source, R.id.tv_islogin, "field 'tvIslogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTextTitle = null;
    target.mRecyclerviewList = null;
    target.mRecyclerviewGrid = null;
    target.layoutEmpty = null;
    target.layoutCoordinator = null;
    target.layoutPush = null;
    target.imgPush = null;
    target.tvRefresh = null;
    target.llNetwork = null;
    target.tvIslogin = null;

    // The listeners are removed through the views stored in this binding, because the activity's
    // fields were nulled above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
