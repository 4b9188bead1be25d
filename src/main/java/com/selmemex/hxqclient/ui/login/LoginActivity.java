/*
 * Signs a user in with a phone number and a verification code. Clicking the code button validates
 * the number, starts a 60-tick countdown thread and asks the presenter to send the code; a
 * main-thread handler turns each tick into the button label. Clicking login validates the number,
 * the code and the agreement, then calls the login API. On success it records analytics, posts a
 * sticky LoginEvent, saves the user fields with SpUtil and chains a gold reward request. Only
 * after that request answers does it set result 4 and finish. The countdown thread field is shared
 * by the handler, the phone watcher and onDestroy.
 */
package com.selmemex.hxqclient.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.entity.UserFinancialDetailVo;
import com.selmemex.hxqclient.entity.UserInfoVo;
import com.selmemex.hxqclient.event.LoginEvent;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.customview.LoginCustomImg;
import com.selmemex.hxqclient.ui.login.presenter.LoginPresenterImpl;
import com.selmemex.hxqclient.ui.login.view.LoginView;
import com.selmemex.hxqclient.ui.mine.activity.WebActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.PhoneFormatCheckUtils;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.UmengEventApi;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description：登录页面
 */

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_logo)
    android.widget.ImageView mImgLogo;
    @BindView(R.id.img_phone)
    ImageView mImgPhone;
    @BindView(R.id.text_phone)
    EditText mTextPhone;
    @BindView(R.id.img_verification)
    ImageView mImgVerification;
    @BindView(R.id.text_verification)
    EditText mTextVerification;
    @BindView(R.id.btn_verification)
    Button mBtnVerification;
    @BindView(R.id.img_is_agree)
    LoginCustomImg mImgIsAgree;
    @BindView(R.id.text_agree)
    TextView mTextAgree;
    @BindView(R.id.text_agreement)
    TextView mTextAgreement;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * Created in initViews with this activity as its view. Only the code request goes through it;
     * login and the reward call the API directly.
     */
    private LoginPresenterImpl mLoginPresenter;

    private String strPhone;

    private boolean isCheckLogin = false;

    private TelephonyManager mTelephonyManager;
    /**
     * These two are written only by the goldsReward success callback. The login result is set
     * once that request has answered, so it carries them.
     */
    private boolean isGetGold;
    private Long amounts;

    /** The running code countdown, null when none runs. */
    private Thread mCountdownThread;

    /**
     * Starts the page without asking for a result. The result code 4 set on finish reaches only
     * callers that launch it with startActivityForResult.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mLoginPresenter = new LoginPresenterImpl(this);

        // Attaches the text watchers that toggle the field icons and the code button. From then
        // on, the button's enabled state follows the phone field.
        setSelectedStyle();

        // The agreement switch starts as agreed, so login passes the agreement check unless the
        // user turns it off.
        mImgIsAgree.setSwitchStatus(true);

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

    }


    @OnClick({R.id.img_back, R.id.btn_verification, R.id.img_is_agree, R.id.text_agreement, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back://退出登录页
                finish();
                break;
            case R.id.btn_verification://获取验证码
                String strPhone = mTextPhone.getText().toString().trim();
                // Only a valid number starts the countdown and the code request. A rejected number
                // has already shown its toast inside isPhone.
                if (isPhone(strPhone)) {
                    setVerificationStyle();
                    // The device id comes from HttpHeaderBaseInfo's imei field, the same value the
                    // login request sends.
                    mLoginPresenter.getVerification(this, strPhone, HttpHeaderBaseInfo.newInstance().imei);
                }
                break;
            case R.id.img_is_agree://同意协议
                mImgIsAgree.changeSwitchStatus();
                break;
            case R.id.text_agreement://点击协议
                WebActivity.startActivity(this,
                        "示例用户协议",
                        "http://share.example/help/registrationAgreement.html");
                break;
            case R.id.btn_login:
                //登陆按钮
                if (isCheckLogin) {
                }
                // Both inputs are trimmed, so surrounding spaces never count toward the
                // four-character code check.
                String phone = mTextPhone.getText().toString().trim();
                String strVerification = mTextVerification.getText().toString().trim();
                boolean isAgree = mImgIsAgree.getSwitchStatus();
                if (isLogin(phone, strVerification, isAgree)) {
                    // The push registration id from JPush is passed to getLogin as eid and sent
                    // along with the login request.
                    String jPushId = JPushInterface.getRegistrationID(this);
                    getLogin(phone,strVerification,jPushId);
                }
                break;
        }
    }

    //登陆
    private void getLogin(String strphone,String strVerification,String eid) {

        // Argument order follows the API: the imei, the phone number twice, the code, the fixed
        // values 1001 and 1, the push id, the fixed strings hxq and android, and the device model
        // from Build.MODEL.
        HttpHelper.createApi().getLogIn(
                HttpHeaderBaseInfo.newInstance().imei,
                strphone,
                strphone,
                strVerification,
                "1001",
                1,
                eid,
                "hxq",
                "android",
                Build.MODEL)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<UserInfoVo>() {
                    // Success runs its side effects in order: analytics events, push alias and
                    // tags, a sticky LoginEvent that later subscribers still receive, and the
                    // saved user fields. Finishing waits for the gold reward.
                    @Override
                    public void _onNext(UserInfoVo userInfoVo) {

                        //登陆成功友盟统计
                        MobclickAgent.onEvent(LoginActivity.this, UmengEventApi.LOGIN);
                        Map loginMap = new HashMap<>();
                        loginMap.put("userid",userInfoVo.getUserId());
                        MobclickAgent.onEvent(LoginActivity.this,"__login",loginMap);
                        App.getInstance().setAliasAndTags(userInfoVo);

                        //用户登录后，发送登录事件
                        EventBus.getDefault().postSticky(new LoginEvent(true));

                        // The id is saved in its string form; the name, phone and avatar fields
                        // are saved as returned.
                        SpUtil.put("userId",userInfoVo.getUserId()+"");
                        SpUtil.put("nickName",userInfoVo.getNickName());
                        SpUtil.put("userName",userInfoVo.getUserName());
                        SpUtil.put("phoneNum",userInfoVo.getPhoneNum());
                        SpUtil.put("userHead",userInfoVo.getUserHeaderUrl());

                        userInfoVo.getUserName();
                        String nickName = userInfoVo.getNickName();
                        String userIcon = userInfoVo.getUserHeaderUrl();

                        // The result carries the nickname under the userName key and the avatar
                        // URL under userIcon. The reward fields are added later in
                        // finishWithResult.
                        Intent intent = new Intent();
                        intent.putExtra("userName", nickName);
                        intent.putExtra("userIcon", userIcon);

                        //登录成功后领取金币，领取有了结果再带着结果关闭页面
                        goldsReward(intent);

                    }

                    // A failed login only shows a toast. The page stays open and no reward request
                    // is made, so the user can try again.
                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(LoginActivity.this,"登录失败");
                    }
                });
    }

    //登录之后送金币
    private void goldsReward(final Intent intent) {
        // Runs after login. Success sets isGetGold and amounts; either way the login result is
        // set and the page finishes once the request has answered.
        HttpHelper.createApi().goldReward(1,null)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<UserFinancialDetailVo>() {
                    @Override
                    public void _onNext(UserFinancialDetailVo userFinancialDetailVo) {
                        isGetGold = true;
                        amounts = userFinancialDetailVo.getAmounts();
                        finishWithResult(intent);
                    }

                    // On failure, isGetGold and amounts keep their prior values, which are false
                    // and null on a first login. The page still closes with the login result.
                    @Override
                    public void _onError(String msg) {
                        finishWithResult(intent);
                    }
                });
    }

    /**
     * Adds the reward fields and closes with result code 4. amounts goes in as a Long object, so
     * the extra is null when no reward arrived.
     */
    private void finishWithResult(Intent intent) {
        intent.putExtra("amounts",amounts);
        intent.putExtra("isGetGold",isGetGold);

        setResult(4, intent);
        finish();
    }

    /**
     * 获取验证码后开始倒计时
     */

    private void setVerificationStyle() {
        //给倒计时按钮换背景设置不可点击
        mBtnVerification.setClickable(false);
        // The grey background marks the locked state. The phone watcher will not re-enable the
        // button while mCountdownThread is set.
        mBtnVerification.setBackgroundResource(R.drawable.verification_normal_bg);
        //进行倒计时
        mCountdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 60 ticks, from 59 down to 0, one second apart, so the last tick arrives
                // about 59 seconds after the click.
                for (int i = 59; i >= 0; i--) {
                    // obtainMessage takes a pooled Message already targeted at mHandler. What 0 is
                    // the only message type, and arg1 carries the seconds left.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    msg.arg1 = i;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Interrupted by onDestroy: the page is gone, so the countdown stops.
                        return;
                    }

                }
            }
        });
        mCountdownThread.start();
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper and may
     * touch views. The countdown thread only posts messages to it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Tick 0 ends the countdown and clears the thread field, which lets the phone watcher
            // enable the button again.
            if (msg.arg1 == 0) {//判断倒计时完成后，更改按钮样式
                mCountdownThread = null;
                if (mBtnVerification != null) {
                    // If a code is already typed, the button stays locked and grey with its label
                    // reset. Otherwise it becomes clickable and highlighted.
                    if (!TextUtils.isEmpty(mTextVerification.getText().toString().trim())) {
                        mBtnVerification.setClickable(false);
                        mBtnVerification.setText("验证");
                        mBtnVerification.setBackgroundResource(R.drawable.verification_normal_bg);
                    } else {
                        mBtnVerification.setClickable(true);
                        mBtnVerification.setText("验证");
                        mBtnVerification.setBackgroundResource(R.drawable.verification_selected_bg);
                    }

                }
            } else {

                if (mBtnVerification != null) {
                    // Shows the seconds left, for example 倒计时(42) on the tick whose arg1 is 42,
                    // and keeps the button locked.
                    mBtnVerification.setText("倒计时(" + msg.arg1 + ")");

                    mBtnVerification.setClickable(false);

                    mBtnVerification.setBackgroundResource(R.drawable.verification_normal_bg);
                }
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops its queued ticks. What 0 is the only message type this
        // handler receives.
        if (mCountdownThread != null) {
            mCountdownThread.interrupt();
        }
        mHandler.removeMessages(0);
    }

    /**
     * 设置手机号，验证码输入框选择状态样式
     */
    private void setSelectedStyle() {
        // In the phone watcher, an empty field resets the icon and locks the code button, whatever
        // the countdown state.
        mTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text, even an incomplete number, enables the code button, because the format
                // is checked only on click. During a countdown the button stays disabled.
                if (TextUtils.isEmpty(s)) {
                    mImgPhone.setImageResource(R.mipmap.login_icon_sjh);
                    mBtnVerification.setBackgroundResource(R.drawable.verification_normal_bg);
                    mBtnVerification.setClickable(false);
                } else {
                    mImgPhone.setImageResource(R.mipmap.login_icon_sjh_selected);
                    if (mCountdownThread == null) {
                        mBtnVerification.setBackgroundResource(R.drawable.verification_selected_bg);
                        mBtnVerification.setClickable(true);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The code field only swaps its icon and never touches the code button. The button's state
        // is checked against this field only when a countdown ends.
        mTextVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    mImgVerification.setImageResource(R.mipmap.login_icon_yzm);
                } else {
                    mImgVerification.setImageResource(R.mipmap.login_icon_yzm_selected);


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检查手机号是否合法
     */
    private boolean isPhone(String phone) {
        // Each rejection shows its own toast and returns false. An empty number gives 手机号不能为空, and
        // a number failing PhoneFormatCheckUtils.isChinaPhoneLegal gives 手机格式错误.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else if (!PhoneFormatCheckUtils.isChinaPhoneLegal(phone)) {
            Toast.makeText(this, "手机格式错误", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears: the phone
     * through isPhone, then an empty code, a code whose length is not 4, and an unticked
     * agreement. For example, 12345 fails the length check even with a valid number.
     */
    public boolean isLogin(String strPhone, String verification, boolean isAgreement) {
        /**
         *  非空性验证
         * */
        if (isPhone(strPhone)) {

            if (TextUtils.isEmpty(verification)) {

                showToast("验证码不能为空");

            } else if (verification.length() != 4) {

                Toast.makeText(this, "验证码有误", Toast.LENGTH_SHORT).show();

            } else if (!isAgreement) {

                Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT).show();

            } else {

                return true;

            }

        }
        return false;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
