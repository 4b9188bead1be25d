/*
 * Connects RecordActivity's back image, title, list and background layout to the activity's fields
 * and wires the back image's click. onViewClicked() here takes no argument, so it cannot tell
 * which view was clicked, and only one view is wired to it. unbind() may be called once; it clears
 * the four fields and the listener.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

/**
 * Binds RecordActivity's views. A back click on img_back calls onViewClicked().
 */
public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View imgBackView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the decor view, so this constructor needs the content view to be set already or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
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
    // mListview and llBg are required lookups too, so the layout must contain both ids with
    // exactly these widget types.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTextTitle = null;
    target.mListview = null;
    target.llBg = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
