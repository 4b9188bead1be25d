/*
 * Runs a settings screen with a back arrow, a cache-clearing row, an about row that opens a web
 * page, a push row with no action, and a logout button. The logout button is shown only while a
 * userId is stored in SpUtil. Logging out posts a sticky LoginEvent, drops the HTTP cookies and
 * the stored profile keys, then hands over to LoginActivity. Cache clearing goes through a
 * full-screen confirmation popup whose views report their clicks back to this activity's onClick.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.event.LoginEvent;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.login.LoginActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.CacheUtil;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_out)
    Button btnOut;
    @BindView(R.id.layout_push)
    RelativeLayout layoutPush;
    @BindView(R.id.layout_cache)
    RelativeLayout layoutCache;
    @BindView(R.id.layout_about_hxq)
    RelativeLayout layoutAboutHxq;
    /**
     * Replaced on every setPop call, so onClick always dismisses the popup that was created last.
     */
    private PopupWindow popupWindow;

    private View popView;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    /**
     * Looks up the system navigation_bar_height dimension by name in the android package and
     * returns it in pixels for the current density. A lookup that yields id 0 makes
     * getDimensionPixelSize throw rather than return 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTextTitle.setText("设置");
        String userId = SpUtil.getString("userId", null);

        // INVISIBLE hides the button and its clicks but keeps its space in the layout.
        if(userId != null){
            btnOut.setVisibility(View.VISIBLE);
        } else {
            btnOut.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initToolBar() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * ButterKnife routes these four ids here, and routes the back arrow to the no-argument
     * overload above.
     */
    @OnClick({R.id.layout_cache, R.id.layout_about_hxq, R.id.layout_push, R.id.btn_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cache:
                setPop();
                break;
            case R.id.layout_about_hxq:

                WebActivity.startActivity(this, "关于花小钱", "http://share.example/help/about.html");
                break;
            // The push row is bound but does nothing when clicked.
            case R.id.layout_push:
                break;
            case R.id.btn_out:
                    // Posted sticky, so subscribers that register later still receive the
                    // logged-out state.
                    EventBus.getDefault().postSticky(new LoginEvent(false));
                    outUser();
                break;
        }
    }

    /**
     * 退出账号
     */
    private void outUser() {

        // The stored userId serves as the login marker. The same key is removed below, so a second
        // call takes the toast branch.
        String userId = SpUtil.getString("userId", null);
        if (userId == null) {
            AppUtil.showToast(this, "您还未登录");
        } else {
            HttpHelper.clearCookieStore();
            SpUtil.remove("cookie", "userId", "nickName", "userName", "phoneNum");
            LoginActivity.startActivity(this);
            // finish follows startActivity so the settings screen is not left behind the login
            // screen.
            finish();
        }
    }


    /**
     * Inflates a new content view and PopupWindow on each call, then wires the backdrop, cancel
     * and confirm views to this activity's onClick.
     */
    private void setPop() {
        popView = View.inflate(this, R.layout.item_hint_title_pop, null);
        LinearLayout mParent = (LinearLayout) findViewById(R.id.layout_set);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the focusable popup can handle the back key and outside
        // touches. Transparent keeps the inflated layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // mParent only supplies the window token. With MATCH_PARENT size and CENTER gravity, the
        // popup covers the whole screen.
        popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        TextView title = (TextView) popView.findViewById(R.id.tv_hint2_title);
        /**每个控件*/
        LinearLayout layoutCancle = (LinearLayout) popView.findViewById(R.id.layout__hint2_cancle);
        LinearLayout layoutAffirm = (LinearLayout) popView.findViewById(R.id.layout__hint2_affirm);
        RelativeLayout rlBg = (RelativeLayout) popView.findViewById(R.id.rl_bg);
        try {
            title.setText("确认清理缓存");
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**每个控件点击事件*/
        layoutCancle.setOnClickListener(this);
        layoutAffirm.setOnClickListener(this);
        rlBg.setOnClickListener(this);
    }

    /**
     * Gets clicks only from the popup views wired in setPop. rl_bg falls through to the cancel
     * case, so tapping the backdrop closes the popup the same way cancel does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bg:
            case R.id.layout__hint2_cancle:

                popupWindow.dismiss();
                break;
            case R.id.layout__hint2_affirm:
                // Runs on the UI thread, so the toast and dismissal happen only after
                // clearAllCache returns.
                CacheUtil.clearAllCache(this);
                AppUtil.showToast(this, "清理成功");
                popupWindow.dismiss();
                break;
        }
    }
}
