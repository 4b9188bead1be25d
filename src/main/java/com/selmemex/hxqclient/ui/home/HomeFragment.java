/*
 * Builds a tabbed home screen whose tabs are categories requested through the presenter, with
 * buttons for a category popup, search, and a shopping cart opened through the Alibaba Baichuan
 * trade SDK. initView starts the category request, and the HomeContract.FragmentView callbacks
 * decide what is visible. setCategoryTitle fills mCategoryVoInfo and mTitles and only then calls
 * initFragment, which links the pager and the tab strip. mCategoryVoInfo is the one list read by
 * the pager adapter, the tab analytics and the popup, so a position means the same category in all
 * three.
 */
package com.selmemex.hxqclient.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.tablayout.tablayout.SlidingSubTabLayout;
import com.tablayout.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.HomePagerAdapter;
import com.selmemex.hxqclient.alibc.EventBean;
import com.selmemex.hxqclient.alibc.TradeCallback;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.home.contract.HomeContract;
import com.selmemex.hxqclient.ui.home.model.HomeModel;
import com.selmemex.hxqclient.ui.home.presenter.HomePresenter;
import com.selmemex.hxqclient.ui.search.SearchActivity;
import com.selmemex.hxqclient.utils.UmengEventApi;
import com.selmemex.hxqclient.widget.ClassifyPopWindow;
import com.selmemex.hxqclient.widget.CommonLoadingView;
import com.selmemex.hxqclient.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment<HomePresenter, HomeModel>
        implements HomeContract.FragmentView {

    @BindView(R.id.loading_view)
    CommonLoadingView commonLoadingView;

    @BindView(R.id.rl_root_view)
    RelativeLayout mEmptyView;

    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;

    @BindView(R.id.ll_content)
    LinearLayout mContent;

    @BindView(R.id.sliding_tabs)
    SlidingSubTabLayout mSlidingTabLayout;

    @BindView(R.id.btn_classify_all)
    ImageView mClassifyAll;

    @BindView(R.id.home_gwc)
    ImageView home_gwc;

    /**
     * Category names in the same order as mCategoryVoInfo. It is null until setCategoryTitle runs,
     * and initFragment reads its size.
     */
    private List<String> mTitles;

    private HomePagerAdapter mHomePagerAdapter;

    @BindView(R.id.item_search_view)
    LinearLayout mItemSearchView;

    @BindView(R.id.rl_search_layout)
    RelativeLayout rl_search_layout;

    /**
     * This list is cleared and refilled but never reassigned, so the adapter, listeners and popup
     * built from this field all see the same list object.
     */
    private List<CategoryVoInfo> mCategoryVoInfo = new ArrayList<>();

    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;

    public HomeFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * Only the cart button and the category request are set up here; tabs and pages appear once
     * setCategoryTitle delivers data.
     */
    @Override
    public void initView(Bundle state) {
        home_gwc.setVisibility(View.VISIBLE);
        loadNetData();
    }

    /**
     * Also used as the retry action when the empty view is tapped.
     */
    private void loadNetData() {
        mPresenter.getCategory();
    }

    /**
     * Must run after mTitles is filled, because setOffscreenPageLimit reads its size.
     */
    private void initFragment() {
        mHomePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), mCategoryVoInfo);
        mViewPager.setAdapter(mHomePagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Keeps every category page alive. With 5 categories the limit is 5, so swiping between
        // them never destroys a page.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mSlidingTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
        mContent.setVisibility(View.VISIBLE);

        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Sends the category id as the analytics event id. The position indexes
                // mCategoryVoInfo, which matches the tab order because the adapter was built from
                // that same list.
                MobclickAgent.onEvent(getActivity(),mCategoryVoInfo.get(position).getCategoryId()+"");
                mSlidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes pages instead of tapping tabs.
                mSlidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showPopWindow() {
        // Opens nothing until categories have arrived, or when the server returned none.
        if (mCategoryVoInfo.size() > 0) {
            ClassifyPopWindow mPop = new ClassifyPopWindow(getActivity(), mCategoryVoInfo);
            mPop.showAsDropDown(mItemSearchView);
            mPop.setOnPopuItemClickListener(new ClassifyPopWindow.OnPopuItemClickListener() {
                @Override
                public void onPopuItemClick(View v, int position) {
                    // A popup position maps directly to a pager index because both come from
                    // mCategoryVoInfo. The smooth scroll then fires onPageSelected, which moves
                    // the tab.
                    mViewPager.setCurrentItem(position, true);
                }
            });
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @OnClick({R.id.btn_classify_all, R.id.home_gwc, R.id.rl_search_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_classify_all:
                showPopWindow();
                break;
            case R.id.rl_search_layout:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.home_gwc:
                // The cart needs a Taobao login first. Success opens the cart, and failure shows a
                // long toast with the SDK's message appended.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                alibcLogin.showLogin(getActivity(), new AlibcLoginCallback() {
                    @Override
                    public void onSuccess() {

                        showgwc();
                        // Sticky events are kept by EventBus, so a subscriber that registers later
                        // still receives the latest login result. The failure branch posts false
                        // the same way.
                        EventBus.getDefault().postSticky(new EventBean(true));

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toast.makeText(getContext(), "请您进行淘宝授权后再进行操作\n" + msg, Toast.LENGTH_LONG).show();
                        EventBus.getDefault().postSticky(new EventBean(false));

                    }
                });


                break;
            default:
                break;
        }
    }

    /**
     * Logs the cart analytics event, then opens the cart page in native mode. It passes the
     * isv_code extra parameter and lets TradeCallback receive the trade result.
     */
    public void showgwc() {
        MobclickAgent.onEvent(getActivity(), UmengEventApi.SHOPPING_CART);
        alibcShowParams=new AlibcShowParams(OpenType.Native,false);
        exParams=new HashMap<>();
        exParams.put("isv_code","appisvcode");
        AlibcBasePage alibcBasePage=new AlibcMyCartsPage();
        AlibcTrade.show(getActivity(), alibcBasePage, alibcShowParams, null, exParams, new TradeCallback(getContext()));

    }

    @Override
    public void showLoading() {
        commonLoadingView.showLoading();
        // Hides the retry view so it does not sit over the spinner during a reload.
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        commonLoadingView.hideLoading();
    }

    @Override
    public void onDestroy() {
        // Tears down the trade SDK along with this fragment, before the base class runs its own
        // cleanup.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        // Sets the listener again on each call. Tapping the empty view repeats the category
        // request.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNetData();
            }
        });
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void setCategoryTitle(List<CategoryVoInfo> categoryVoInfo) {
        mCategoryVoInfo.clear();
        // Copies the elements into the shared list rather than keeping the caller's list, so the
        // object the adapter and popup hold stays the same.
        mCategoryVoInfo.addAll(categoryVoInfo);
        mTitles = new ArrayList<>();
        for (CategoryVoInfo mInfo : categoryVoInfo) {
            mTitles.add(mInfo.getName());
        }
        initFragment();
    }
}
