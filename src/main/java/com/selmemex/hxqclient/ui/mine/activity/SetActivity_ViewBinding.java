/*
 * Fills SetActivity's settings-screen fields from the layout and hooks five clicks to two
 * overloads of onViewClicked. The back image goes to the no-argument form. btn_out, layout_push,
 * layout_cache and layout_about_hxq all go to the form that receives the clicked view, so that
 * method is where those four are told apart. Each clicked view is also kept in a private field so
 * that unbind(), which may run only once, can remove its listener after the activity's fields are
 * nulled.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

/**
 * Binds SetActivity's views. A back click calls onViewClicked(); clicks on btn_out, layout_push,
 * layout_cache and layout_about_hxq call onViewClicked(View).
 */
public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * One private reference per clickable view; unbind() uses each of them once and then clears it.
   */
  private View imgBackView;

  private View btnOutView;

  private View layoutPushView;

  private View layoutCacheView;

  private View layoutAboutHxqView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back goes to the no-argument overload, so it never reaches the View-taking handler used
        // by the other four.
        target.onViewClicked();
      }
    });
    // text_title is bound but gets no listener, so it has no entry among the stored click views.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'onViewClicked'");
    target.btnOut = Utils.castView(view, R.id.btn_out, "field 'btnOut'", Button.class);
    btnOutView = view;
    // Each of the four listeners forwards p0, the clicked view, so onViewClicked(View) receives
    // which of the four was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_push, "field 'layoutPush' and method 'onViewClicked'");
    target.layoutPush = Utils.castView(view, R.id.layout_push, "field 'layoutPush'", RelativeLayout.class);
    layoutPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cache, "field 'layoutCache' and method 'onViewClicked'");
    target.layoutCache = Utils.castView(view, R.id.layout_cache, "field 'layoutCache'", RelativeLayout.class);
    layoutCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_hxq, "field 'layoutAboutHxq' and method 'onViewClicked'");
    target.layoutAboutHxq = Utils.castView(view, R.id.layout_about_hxq, "field 'layoutAboutHxq'", RelativeLayout.class);
    layoutAboutHxqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind() fails at the check above.
    this.target = null;

    target.mImgBack = null;
    target.mTextTitle = null;
    target.btnOut = null;
    target.layoutPush = null;
    target.layoutCache = null;
    target.layoutAboutHxq = null;

    // All five listeners are removed, matching the five views stored in the constructor; a
    // clickable view added there without a line here would keep its listener, and the activity
    // with it.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnOutView.setOnClickListener(null);
    btnOutView = null;
    layoutPushView.setOnClickListener(null);
    layoutPushView = null;
    layoutCacheView.setOnClickListener(null);
    layoutCacheView = null;
    layoutAboutHxqView.setOnClickListener(null);
    layoutAboutHxqView = null;
  }
}
