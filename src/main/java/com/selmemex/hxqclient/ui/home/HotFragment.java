/*
 * A home tab that only supplies the fragment_hot layout to BaseFragment; initView sets nothing up,
 * and newInstance passes no arguments.
 */
package com.selmemex.hxqclient.ui.home;

import android.os.Bundle;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseFragment;

public class HotFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    public static HotFragment newInstance() {
        return new HotFragment();
    }
}
