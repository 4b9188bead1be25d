/*
 * First guide page: it supplies only the guide1_fragment layout and sets nothing up, so it shows
 * static content only.
 */
package com.selmemex.hxqclient.ui.guide;

import android.os.Bundle;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseFragment;

public final class GuidePage1Fragment extends BaseFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.guide1_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


    }


}
