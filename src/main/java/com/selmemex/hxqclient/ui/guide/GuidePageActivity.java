/*
 * A two-page intro pager whose two bottom ImageViews act as a page indicator. initViews fills the
 * indicator list, paints it for page 0, then attaches an adapter that holds both guide fragments.
 * Each page selection stores the new position in currentPage and repaints the indicators.
 * currentPage and imgs are the state shared between the listener and initCricleView.
 */
package com.selmemex.hxqclient.ui.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class GuidePageActivity extends BaseActivity  {
    @BindView(R.id.guide_page_vp)
    ViewPager guidePageVp;
    @BindView(R.id.boottom_view1)
    ImageView boottomView1;
    @BindView(R.id.boottom_view2)
    ImageView boottomView2;

    /**
     * Indicator views in page order: index i stands for pager page i, which initCricleView relies
     * on.
     */
    private List<ImageView> imgs;
    private int currentPage = 0;


    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void initViews(Bundle mSavedInstance) {


        imgs = new ArrayList<>();
        imgs.add(boottomView1);
        imgs.add(boottomView2);
        // Must come after imgs is filled, because initCricleView loops over that list.
        initCricleView();
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter(getSupportFragmentManager());
        if (guidePageAdapter != null) {
            guidePageVp.setAdapter(guidePageAdapter);
            guidePageVp.setCurrentItem(currentPage);
            guidePageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stored before repainting, because initCricleView reads currentPage instead
                    // of taking the position as a parameter.
                    currentPage = position;
                    initCricleView();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Highlights the indicator whose index equals currentPage; for example, with currentPage 1,
     * boottomView2 gets small_rectangle and boottomView1 gets cricle_rectangle.
     */
    private void initCricleView() {//更新小圆点
        for (int i = 0; i < imgs.size(); i++) {
            imgs.get(i).setBackgroundResource(i == currentPage ? R.mipmap.small_rectangle : R.mipmap.cricle_rectangle);

        }
    }

    /**
     * Both fragments are created once in the constructor and returned by position, so getCount is
     * 2, and positions 0 and 1 map to the first and second guide pages.
     */
    static class GuidePageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public GuidePageAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new GuidePage1Fragment());
            fragments.add(new GuidePage2Fragment());

        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }


}
