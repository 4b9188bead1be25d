/*
 * Supplies SearchFragment pages for a tabbed pager, one per title string. Each page is created
 * with its tab position and the search title given to the constructor. Created fragments are
 * cached by tab title, so later getItem calls for the same title return the first instance.
 */
package com.selmemex.hxqclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selmemex.hxqclient.entity.SearchInfo;
import com.selmemex.hxqclient.ui.search.SearchFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * The same title value goes to every page's fragment, while the tab names shown come from
     * mTitle.
     */
    private String title;
    private Map<String, Fragment> mFragmens = new HashMap<>();
    private String [] mTitle;
    List<SearchInfo> mSearchInfo;
    public SearchPagerAdapter(FragmentManager fm,String[] types,String title) {
        super(fm);
        this.mTitle=types;
        this.title=title;
        this.mSearchInfo=mSearchInfo;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        if(mFragmens.get(mTitle[position])!=null){
            fragment=mFragmens.get(mTitle[position]);

        }else {
            fragment=SearchFragment.newInstance(position,title);
            mFragmens.put(mTitle[position],fragment);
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
