/*
 * Supplies RecommendFragment pages for a tabbed pager, one per title string. Each page is built
 * with its tab position and the categoryId and fromPager given to the constructor. Created
 * fragments are kept in a map keyed by title, so later getItem calls for the same title return the
 * first instance.
 */
package com.selmemex.hxqclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.home.RecommendFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeClassifyPagerAdapter extends FragmentStatePagerAdapter
{
    private int fromPager;
    private long categoryId;
    /**
     * Keyed by title text, so two equal titles share one fragment, the one created for whichever
     * of their positions was requested first.
     */
    private Map<String, Fragment> mFragmens = new HashMap<>();
    private String[] mTitle;
    List<CategoryVoInfo> mCategoryVoInfo;

    public HomeClassifyPagerAdapter(FragmentManager fm, String[] types, long categoryId, int fromPager)
    {
        super(fm);
        this.mTitle = types;
        this.mCategoryVoInfo = mCategoryVoInfo;
        this.categoryId = categoryId;
        this.fromPager=fromPager;

    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;
        if (mFragmens.get(mTitle[position]) != null)
        {
            fragment = mFragmens.get(mTitle[position]);

        } else
        {
            // The fragment receives its tab position as-is, alongside the shared categoryId and
            // fromPager.
            fragment = RecommendFragment.newInstance(position, categoryId, fromPager);
            mFragmens.put(mTitle[position], fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitle.length ==0 ? 0 : mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mTitle[position];
    }
}
