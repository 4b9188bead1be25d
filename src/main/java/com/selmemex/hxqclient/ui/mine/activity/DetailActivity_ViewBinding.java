/*
 * Looks up six DetailActivity views from one root and keeps img_back and img_network in its own
 * fields, since both carry debounced listeners that call target.onViewClicked(View). unbind()
 * nulls the activity's fields, then clears and drops those two listeners.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.selmemex.hxqclient.R;

/**
 * Binds DetailActivity's list, title and empty views; back and the no-network retry image reach
 * onViewClicked.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View imgBackView;
  private View imgNetworkView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Decor-view form; the layout has to be set before this runs, or every lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // The view at rv_detail must be a LuRecyclerView or a subclass of it, otherwise the type check
    // throws.
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", LuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and retry share one handler, which receives the tapped View so it can tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    // Debounced like the back image, so repeated taps on the retry image before the main thread
    // re-enables clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llEmptyNetwork = Utils.findRequiredViewAsType(source, R.id.ll_empty_network, "field 'llEmptyNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Guard against a double unbind: target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetail = null;
    target.imgBack = null;
    target.textTitle = null;
    target.imgNetwork = null;
    target.llEmpty = null;
    target.llEmptyNetwork = null;

    // Removing the listeners lets the activity be collected, since each anonymous listener holds
    // target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
