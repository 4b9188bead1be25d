/*
 * Fills SearchActivity's search box, the include_search and contentTextView text views and the
 * search_back image from the window's view tree. search_back clicks go to onViewClicked(), which
 * receives no view. unbind() undoes this once: it nulls the four fields, removes the single
 * listener and throws on a repeat call.
 */
package com.selmemex.hxqclient.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

/**
 * Binds SearchActivity's views by id and sends clicks on search_back to onViewClicked().
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchBackView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; a missing id or a view of another type stops the constructor with
    // an error naming the field given in this string.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.include_search = Utils.findRequiredViewAsType(source, R.id.include_search, "field 'include_search'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_back, "field 'search_back' and method 'onViewClicked'");
    target.search_back = Utils.castView(view, R.id.search_back, "field 'search_back'", ImageView.class);
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.include_search = null;
    target.contentTextView = null;
    target.search_back = null;

    // Detached so the anonymous listener, which holds the activity, is not kept alive by the view.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
  }
}
