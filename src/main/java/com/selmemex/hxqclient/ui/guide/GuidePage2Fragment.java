/*
 * Last guide page: its button records that the guide has been seen and then moves on to the main
 * screen.
 */
package com.selmemex.hxqclient.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.utils.SpUtil;

public final class GuidePage2Fragment extends BaseFragment {
    @BindView(R.id.btn_tiyan)
    Button btnTiYan;

    @Override
    public int getLayoutResId() {
        return R.layout.guide2_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btnTiYan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under the "isFrist" key before leaving, so the preference is
                // already written when the main screen starts.
                SpUtil.put("isFrist", false);
                Intent mIntent = new Intent(getActivity(), MainActivity.class);
                if (mIntent != null) {
                    startActivity(mIntent);
                    // Finishing the host activity removes the guide from the back stack, so
                    // pressing Back on the main screen does not return to it.
                    getActivity().finish();
                }
            }
        });
    }
}
