/*
 * Opens a page whose title and address arrive as Intent extras. Callers use startActivity, which
 * writes the "title" and "url" extras, and initViews reads the same keys back to fill the title
 * bar and load the page. The back image closes the screen.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.utils.StatusBarUtil;

/**
 * 帮助页面：显示标题并在 WebView 中加载网址
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * The extra keys here must match the ones initViews reads; a caller that builds its own Intent
     * without them gets a null title and a null address.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(getIntent().getStringExtra("title"));
        // Links inside the page open in this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Bound here and also in the view binding class; finish() ends this screen and returns to the
     * one that opened it.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
