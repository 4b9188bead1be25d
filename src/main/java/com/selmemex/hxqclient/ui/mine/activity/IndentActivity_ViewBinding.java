/*
 * Connects an IndentActivity to its layout. It finds the back image and the title under a root
 * view and stores them in the activity's fields. It also gives the back image a debounced listener
 * that calls onViewClicked. unbind may run only once; it nulls those fields and removes the
 * listener through the saved view.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public class IndentActivity_ViewBinding implements Unbinder {
  private IndentActivity target;

  private View imgBackView;

  @UiThread
  public IndentActivity_ViewBinding(IndentActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndentActivity_ViewBinding(final IndentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndentActivity target = this.target;
    // A second call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTextTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
