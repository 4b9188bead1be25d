/*
 * Populates the three fields WebActivity uses and wires the back image to onViewClicked(), whose
 * finish() call closes the page. initViews dereferences mTextTitle and mWebView, so it depends on
 * this constructor having run first. unbind() runs at most once; it nulls the fields, including
 * the WebView reference, and detaches the back listener.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

/**
 * Binds WebActivity's back button, title and WebView. A back click calls onViewClicked().
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View imgBackView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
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
    // web_view must be a WebView in the layout; any other type makes Butter Knife's cast fail with
    // the field name given in this string.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTextTitle = null;
    target.mWebView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
