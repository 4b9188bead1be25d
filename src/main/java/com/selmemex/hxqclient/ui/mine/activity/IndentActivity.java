/*
 * Shows a screen titled as orders, whose back image closes it; initViews and initToolBar do
 * nothing.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.utils.StatusBarUtil;

public class IndentActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected void initStatusBar() {
        // Does not call super, so the translucent setting replaces the base status-bar setup.
        StatusBarUtil.setStatusBarTranslucent(this,true);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_indent;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after super.onCreate, so mTextTitle is set before the title is
        // written.
        ButterKnife.bind(this);
        mTextTitle.setText("订单");
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
