/*
 * A home tab that only supplies the fragment_news layout to BaseFragment; initView sets nothing
 * up, and newInstance passes no arguments.
 */
package com.selmemex.hxqclient.ui.home;

import android.os.Bundle;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseFragment;

public class NewsFragment extends BaseFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }
}
