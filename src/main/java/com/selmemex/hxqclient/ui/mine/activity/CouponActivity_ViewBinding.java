/*
 * Four fields are set from one root view; only img_back gets a listener, and it is kept in
 * imgBackView so unbind() can remove it after the activity's fields are nulled.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

/**
 * Binds CouponActivity's title bar and its two lists; a back click calls onViewClicked() with no
 * argument.
 */
public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View imgBackView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // The one-argument form uses the decor view, so setContentView must already have run for the
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // Debounced: a tap arriving before the previous tap's re-enable runs on the main thread is
    // dropped, so a double tap on back calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // recyclerview_list and recyclerview_grid must both be RecyclerViews in the layout, or the
    // lookup throws naming the field.
    target.mRecyclerviewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mRecyclerviewList'", RecyclerView.class);
    target.mRecyclerviewGrid = Utils.findRequiredViewAsType(source, R.id.recyclerview_grid, "field 'mRecyclerviewGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTextTitle = null;
    target.mRecyclerviewList = null;
    target.mRecyclerviewGrid = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
