/*
 * Builds one page fragment per category as soon as it is constructed and serves them to a
 * FragmentPagerAdapter. The first category gets a HomeChoiceFragment and each later one a
 * HomeClassifyFragment, all created with their category id. Page titles are the category names.
 */
package com.selmemex.hxqclient.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.ui.home.HomeChoiceFragment;
import com.selmemex.hxqclient.ui.home.HomeClassifyFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter
{
    private List<BaseFragment> mFragments;
    private List<CategoryVoInfo> mCategoryVoInfo;

    public HomePagerAdapter(FragmentManager fm, List<CategoryVoInfo> categroyList)
    {
        super(fm);
        this.mCategoryVoInfo = categroyList;
        mFragments = new ArrayList<>();
        // initFragment walks the list immediately, so this constructor needs a non-null category
        // list.
        initFragment();
    }


    @Override
    public BaseFragment getItem(int position)
    {
        // mFragments is filled in list order with one fragment per category, so each position
        // below getCount maps to its category's page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mCategoryVoInfo != null ? mCategoryVoInfo.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mCategoryVoInfo == null ? "" : mCategoryVoInfo.get(position).getName();
    }

    private void initFragment()
    {
        for (int i = 0; i < mCategoryVoInfo.size(); i++)
        {
            // Example: three categories yield HomeChoiceFragment, HomeClassifyFragment,
            // HomeClassifyFragment.
            if (i == 0)
            {
                HomeChoiceFragment mHomeChoiceFragment = HomeChoiceFragment.newInstance(mCategoryVoInfo.get(0).getCategoryId());
                mFragments.add(mHomeChoiceFragment);
            } else
            {
                HomeClassifyFragment mHomeClassifyFragment = HomeClassifyFragment.newInstance(mCategoryVoInfo.get(i).getCategoryId());
                mFragments.add(mHomeClassifyFragment);
            }
        }
    }
}
