/*
 * Shows a screen with a title, a back button and three tabs over a ViewPager whose pages come from
 * HomeClassifyPagerAdapter. Callers open it through startActivity, which packs a category id, a
 * title and a type into the intent. initViews then reads these back, shows the title and hands the
 * id and type to the adapter. The tab strip and the pager drive each other through two listeners,
 * so a tap on a tab moves the pager and a swipe moves the tab highlight.
 */
package com.selmemex.hxqclient.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tablayout.tablayout.CommonTabLayout;
import com.tablayout.tablayout.TabsEnity;
import com.tablayout.tablayout.listener.CustomTabEntity;
import com.tablayout.tablayout.listener.OnTabSelectListener;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.adapter.HomeClassifyPagerAdapter;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonClassifyActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.viewpager)
    ViewPager view_pager;
    @BindView(R.id.iv_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTitleName;

    /**
     * These three titles give both the pager its pages and the tab strip its tabs, so the two stay
     * the same length only while both read from this array.
     */
    String[] mTitle = {"推荐", "最新", "销量"};
    private List<CustomTabEntity> mTabs = new ArrayList<>();
    private HomeClassifyPagerAdapter mHomeAdapter;

    /**
     * Values for the from_pager extra; every call in HomeChoiceFragment passes PRODUCT.
     */
    public final static int PRODUCT = 1;
    public final static int categroy = 2;

    /**
     * Stores the extras under the keys category_id, title and from_pager, which initFragment reads
     * back with the same keys.
     */
    public static void startActivity(Context context, long categoryId, String title, int type) {
        Intent intent = new Intent(context, CommonClassifyActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("title", title);
        intent.putExtra("from_pager", type);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_classify;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    public void initToolBar() {

    }


    /**
     * Appends one tab per title to mTabs on each call, so a second call would leave six tabs; the
     * cast holds because mTabs is created as an ArrayList.
     */
    private ArrayList<CustomTabEntity> initTabData() {
        for (int i = 0; i < mTitle.length; i++) {
            mTabs.add(new TabsEnity(mTitle[i],
                    R.mipmap.ic_filter_icon, R.color.white));
        }
        return (ArrayList<CustomTabEntity>) mTabs;
    }


    private void initFragment() {

        // Missing extras fall back to -1 for the id and the type, and to null for the title.
        final long categoryId = getIntent().getLongExtra("category_id", -1);
        final String title = getIntent().getStringExtra("title");
        final int mFromPager = getIntent().getIntExtra("from_pager", -1);

        mTitleName.setText(title);

        mHomeAdapter = new HomeClassifyPagerAdapter(getSupportFragmentManager(), mTitle, categoryId,mFromPager);
        view_pager.setAdapter(mHomeAdapter);

        // Tab 0 and page 0 are selected explicitly, so both widgets start on the same position
        // before the listeners below are attached.
        mCommonTabLayout.setTabData(initTabData());
        mCommonTabLayout.setCurrentTab(0);
        view_pager.setCurrentItem(0);


        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab taps move the pager, and the page listener below moves the tab back; together they
        // keep both widgets on one position whichever side the user touches.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
