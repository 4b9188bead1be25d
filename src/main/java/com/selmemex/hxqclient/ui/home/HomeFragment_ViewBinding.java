/*
 * Binds HomeFragment's loading, empty, pager, tab and search views, and wires three views (the
 * classify-all button, home_gwc and the search layout) to target.onClick(View). The clickable
 * views are also kept in the binding's own fields, so unbind() can detach their listeners after it
 * clears the fragment's fields.
 */
package com.selmemex.hxqclient.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tablayout.tablayout.SlidingSubTabLayout;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.widget.CommonLoadingView;
import com.selmemex.hxqclient.widget.HackyViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind() can remove the click listeners once the fragment's own fields are
   * already null.
   */
  private View btnClassifyAllView;
  private View homeGwcView;
  private View rlSearchLayoutView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.commonLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'commonLoadingView'", CommonLoadingView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mEmptyView'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingSubTabLayout.class);
    // findRequiredView followed by castView lets one lookup serve both the typed field and the
    // listener; a missing id throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.btn_classify_all, "field 'mClassifyAll' and method 'onClick'");
    target.mClassifyAll = Utils.castView(view, R.id.btn_classify_all, "field 'mClassifyAll'", ImageView.class);
    btnClassifyAllView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread, across all such listeners, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which must tell the views apart from the View
        // passed in, e.g. by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_gwc, "field 'home_gwc' and method 'onClick'");
    target.home_gwc = Utils.castView(view, R.id.home_gwc, "field 'home_gwc'", ImageView.class);
    homeGwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mItemSearchView = Utils.findRequiredViewAsType(source, R.id.item_search_view, "field 'mItemSearchView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search_layout, "field 'rl_search_layout' and method 'onClick'");
    target.rl_search_layout = Utils.castView(view, R.id.rl_search_layout, "field 'rl_search_layout'", RelativeLayout.class);
    rlSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonLoadingView = null;
    target.mEmptyView = null;
    target.mViewPager = null;
    target.mContent = null;
    target.mSlidingTabLayout = null;
    target.mClassifyAll = null;
    target.home_gwc = null;
    target.mItemSearchView = null;
    target.rl_search_layout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    btnClassifyAllView.setOnClickListener(null);
    btnClassifyAllView = null;
    homeGwcView.setOnClickListener(null);
    homeGwcView = null;
    rlSearchLayoutView.setOnClickListener(null);
    rlSearchLayoutView = null;
  }
}
