/*
 * Shows a withdrawal screen. The caller passes the amount as a string extra, and the screen shows
 * it next to the stored nickname. Both the back arrow and the complete row simply close the
 * screen.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;

public class WithDrawActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView                imgBack;
    @BindView(R.id.text_title)
    TextView                 textTitle;
    @BindView(R.id.rl_complete)
    RelativeLayout           rlComplete;
    @BindView(R.id.tv_user)
    TextView                 tvUser;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private         int                      money     = 0;
    private         String                   strAmount;
    private         Long                     id;

    /**
     * The amount travels as a String rather than a number and is displayed exactly as given.
     */
    public static void startActivity(Context context, String money) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initText();
    }

    private void initText() {
        String money = getIntent().getStringExtra("money");
        // The empty default leaves the user line blank when no nickname is stored.
        String nickName = SpUtil.getString("nickName", "");
        tvUser.setText(nickName);
        textTitle.setText("提现");
        // The font tag colours only the number, so the trailing unit keeps the default colour. A
        // missing extra makes money null, and string concatenation then shows the text null.
        tvMoney.setText(Html.fromHtml("<font color='#FC5459'>"+money+"</font>"+"元"));
    }

    @Override
    public void initToolBar() {

    }

    @OnClick({R.id.img_back, R.id.rl_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_complete:
                finish();
                break;
        }
    }
}
