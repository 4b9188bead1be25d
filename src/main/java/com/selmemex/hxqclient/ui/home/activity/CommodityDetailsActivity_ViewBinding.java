/*
 * Binds the views of the commodity details screen to fields of a CommodityDetailsActivity, sends
 * clicks on six of them to its onViewClicked method, and later undoes both. The two-argument
 * constructor finds each view by id under a root view, casts it to the field's type and assigns
 * it. For a clickable view it also keeps the raw view in a private field and attaches a debouncing
 * listener. unbind clears the activity's fields and detaches those listeners; it can succeed only
 * once, since it nulls target and throws if target is already null.
 */
package com.selmemex.hxqclient.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tablayout.tablayout.CommonTabLayout;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.ui.customview.MiddleCollectImg;
import com.selmemex.hxqclient.widget.SectionScrollView;
import com.youth.banner.Banner;

public class CommodityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private CommodityDetailsActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners, because the matching
   * activity fields have been nulled by then.
   */
  private View layoutShareView;

  private View layoutMiddleCollectView;

  private View btnBuyView;

  private View imgBackView;

  private View imgReviseView;

  private View tvRefreshView;

  @UiThread
  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailsActivity_ViewBinding(final CommodityDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; the lookup and the cast are separate steps so the raw View
    // can be kept for later listener removal.
    View view;
    // If no view with this id exists under source, the lookup throws an error that includes this
    // description text, so a layout mismatch fails here at bind time.
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onViewClicked'");
    target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    layoutShareView = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until its posted
    // reset runs, so a quick double tap on share calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so onViewClicked must tell
        // them apart itself, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener use a single find-and-cast call, and nothing extra is kept for
    // unbind.
    target.mImgMiddleCollect = Utils.findRequiredViewAsType(source, R.id.img_middle_collect, "field 'mImgMiddleCollect'", MiddleCollectImg.class);
    view = Utils.findRequiredView(source, R.id.layout_middle_collect, "field 'mLayoutMiddleCollect' and method 'onViewClicked'");
    target.mLayoutMiddleCollect = Utils.castView(view, R.id.layout_middle_collect, "field 'mLayoutMiddleCollect'", LinearLayout.class);
    layoutMiddleCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", SectionScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_revise, "field 'imgRevise' and method 'onViewClicked'");
    target.imgRevise = Utils.castView(view, R.id.img_revise, "field 'imgRevise'", ImageView.class);
    imgReviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following lookups only assign fields; a view of the wrong type in the layout fails at
    // the cast during binding, not on first use.
    target.topHeadView = Utils.findRequiredViewAsType(source, R.id.rl_top_head_view, "field 'topHeadView'", RelativeLayout.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'topTabLayout'", CommonTabLayout.class);
    target.commodityDetails = Utils.findRequiredViewAsType(source, R.id.include_middle_shop_details, "field 'commodityDetails'", LinearLayout.class);
    target.imgTm = Utils.findRequiredViewAsType(source, R.id.img_tm, "field 'imgTm'", ImageView.class);
    target.imgPinkage = Utils.findRequiredViewAsType(source, R.id.img_pinkage, "field 'imgPinkage'", ImageView.class);
    target.textShopTitle = Utils.findRequiredViewAsType(source, R.id.text_shop_title, "field 'textShopTitle'", TextView.class);
    target.textSales = Utils.findRequiredViewAsType(source, R.id.text_sales, "field 'textSales'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.imgStandBy = Utils.findRequiredViewAsType(source, R.id.img_stand_by, "field 'imgStandBy'", ImageView.class);
    target.textSign = Utils.findRequiredViewAsType(source, R.id.text_sign, "field 'textSign'", TextView.class);
    target.textSumPrice = Utils.findRequiredViewAsType(source, R.id.text_sum_price, "field 'textSumPrice'", TextView.class);
    target.textSign2 = Utils.findRequiredViewAsType(source, R.id.text_sign2, "field 'textSign2'", TextView.class);
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", RelativeLayout.class);
    target.tvStandBy = Utils.findRequiredViewAsType(source, R.id.tv_stand_by, "field 'tvStandBy'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.imgPush = Utils.findRequiredViewAsType(source, R.id.img_push, "field 'imgPush'", ImageView.class);
    target.layoutPush = Utils.findRequiredViewAsType(source, R.id.layout_push, "field 'layoutPush'", FrameLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.flPush = Utils.findRequiredViewAsType(source, R.id.fl_push, "field 'flPush'", FrameLayout.class);
    // This is the sixth and last clickable view, and it goes through the same keep-and-listen
    // steps as the other five.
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
    target.tvZk = Utils.findRequiredViewAsType(source, R.id.tv_zk, "field 'tvZk'", TextView.class);
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.tv_ing, "field 'tvIng'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity that
    // may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, a repeat call is rejected
    // rather than run twice.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree.
    target.mLayoutShare = null;
    target.mImgMiddleCollect = null;
    target.mLayoutMiddleCollect = null;
    target.mBtnBuy = null;
    target.mImgShare = null;
    target.mRecyclerview = null;
    target.mImgBack = null;
    target.mScrollview = null;
    target.imgRevise = null;
    target.topHeadView = null;
    target.topTabLayout = null;
    target.commodityDetails = null;
    target.imgTm = null;
    target.imgPinkage = null;
    target.textShopTitle = null;
    target.textSales = null;
    target.textPrice = null;
    target.imgStandBy = null;
    target.textSign = null;
    target.textSumPrice = null;
    target.textSign2 = null;
    target.imgShop = null;
    target.layoutMain = null;
    target.tvStandBy = null;
    target.mBanner = null;
    target.imgPush = null;
    target.layoutPush = null;
    target.rlMain = null;
    target.flPush = null;
    target.tvRefresh = null;
    target.llNetwork = null;
    target.tvZk = null;
    target.tvIng = null;

    // Each listener captures target, so removing the listeners also breaks the reference chain
    // from these views back to the activity.
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    layoutMiddleCollectView.setOnClickListener(null);
    layoutMiddleCollectView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgReviseView.setOnClickListener(null);
    imgReviseView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
