/*
 * Fills ClassifyFragment's two lists, search bar and empty view from a root view passed in by the
 * caller, and unbind() nulls them again so the fragment stops holding those views.
 */
package com.selmemex.hxqclient.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type; the
    // quoted text names the field in that message.
    target.classifyFragment_left = Utils.findRequiredViewAsType(source, R.id.classifyFragment_left, "field 'classifyFragment_left'", ListView.class);
    target.classifyFragment_right = Utils.findRequiredViewAsType(source, R.id.classifyFragment_right, "field 'classifyFragment_right'", RecyclerView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_layout, "field 'mSearchLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind() throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyFragment_left = null;
    target.classifyFragment_right = null;
    target.mSearchLayout = null;
    target.emptyView = null;
  }
}
