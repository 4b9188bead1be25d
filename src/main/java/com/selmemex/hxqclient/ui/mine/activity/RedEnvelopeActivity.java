/*
 * Shows a red-envelope screen. It lays out the closed and opened envelope views by scaling a
 * 375x812 reference design to the screen width, then asks the server to open the envelope for the
 * activityId passed in the intent. If that call returns a positive record id, the detail is
 * fetched and, after a 1200 ms delay, filled into the opened view: amount, remaining amount, a
 * list of other claimers, a countdown and the user's avatar. Otherwise the closed envelope stays
 * visible. Tapping the coin or the closed background checks whether WeChat is bound; if so it
 * spins the coin and retries opening, and if not it authorizes, binds and uploads the avatar.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.ActivityRedEnvelopeWxUserInfoVo;
import com.selmemex.hxqclient.entity.RedEnvelopeDeatil;
import com.selmemex.hxqclient.entity.RedEnvelopeInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.imageloader.GlideCircleTransform;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.SaveImageUtil;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.WXOauthTools;
import com.selmemex.hxqclient.widget.AutoScrollView;
import com.selmemex.hxqclient.widget.CommonLoadingView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;

/**
 * 红包详情页
 */
public class RedEnvelopeActivity extends BaseActivity {
    /**
     * Its text becomes the continue-sharing label once the detail is shown, and a click opens the
     * share screen with redUrl and redEnvelopeNum.
     */
    @BindView(R.id.btn_open)
    Button mOpenRedEnvelopes;

    /**
     * The opened view is made visible by setUidata, which also hides the closed view.
     */
    @BindView(R.id.item_open_envelope)
    ScrollView mItemOpenEnvelope;
    /**
     * The closed view is made visible whenever opening fails or returns no positive id, so the
     * user can tap the coin again.
     */
    @BindView(R.id.item_red_envelope)
    ScrollView mItemRedEnvelope;
    @BindView(R.id.img_gold)
    ImageView mImgGold;
    @BindView(R.id.open_img_user)
    ImageView mImgUser;
    /**
     * Shown only when onNoNetwork fires and hidden after any successful open response; tapping it
     * re-runs dismantleRedEnvelope as a retry.
     */
    @BindView(R.id.rl_root_view)
    RelativeLayout mRootView;

    @BindView(R.id.iv_red_envelopes_bg)
    ImageView mRedEnvelopesBg;
    @BindView(R.id.iv_open_red_envelopes_bg)
    ImageView mOpenRedEnvelopesBg;

    @BindView(R.id.rl_root_time)
    RelativeLayout rootTime;
    @BindView(R.id.tv_count_down)
    TextView mCountDown;
    @BindView(R.id.cv_countdownView)
    CountdownView countdownView;

    @BindView(R.id.auto_scrollview)
    AutoScrollView mAutoScrollView;
    @BindView(R.id.rl_auto_layout)
    RelativeLayout rlAutoLayout;
    @BindView(R.id.iv_back_icon)
    ImageView backIcon;
    @BindView(R.id.tv_surplus_num)
    TextView tvSurplusNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_type)
    TextView tvMoneyType;

    @BindView(R.id.rl_root_congrats)
    RelativeLayout rootCongrats;
    @BindView(R.id.tv_congrats)
    TextView tvCongrats;
    /**
     * Holds the authorized avatar bitmap so it can be read back from its drawable and saved under
     * user_head.png.
     */
    @BindView(R.id.img_test)
    ImageView img_test;
    @BindView(R.id.loading_view)
    CommonLoadingView commonLoadingView;

    /**
     * Defaults to -1 when the extra is absent, and dismantleRedEnvelope sends nothing unless it is
     * above zero.
     */
    private int activityId;
    /**
     * sh is the height of the 375x812 design scaled to the screen width, and every vertical offset
     * below is a fraction of it.
     */
    private int sw, sh;
    private String redUrl;
    /**
     * Stays null until setUidata runs; it holds the raw amount, and the shown value is this
     * divided by 100.
     */
    private String redEnvelopeNum;//红包金额

    /**
     * Only activityId is passed; the rest of the screen's data comes from the server.
     */
    public static void startActivity(Context context, int activityId) {
        Intent mIntent = new Intent(context, RedEnvelopeActivity.class);
        mIntent.putExtra("activityId", activityId);
        context.startActivity(mIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope;
    }

    @Override
    public void initViews(Bundle mSaveInstantState) {
        //以iPhoneX屏幕(375x812)为基准按比例计算各控件位置和高度，使不同手机上显示正常
        Intent intent = getIntent();
        // A missing extra leaves -1, so no request is made and the loading view is never hidden by
        // a callback.
        activityId = intent.getIntExtra("activityId", -1);
        commonLoadingView.showLoading();
        commonLoadingView.setVisibility(View.VISIBLE);
        sw = mScreenWidth;
        // For a 1080 px wide screen, 1080 * 812 / 375 = 2338 after integer division, keeping the
        // design's aspect ratio.
        sh = mScreenWidth * 812 / 375;
        RelativeLayout.LayoutParams redLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        redLayoutParams.width = mScreenWidth;
        redLayoutParams.height = sh;
        // The same params object is shared by both backgrounds, so both get the full scaled width
        // and height.
        mRedEnvelopesBg.setLayoutParams(redLayoutParams);
        mOpenRedEnvelopesBg.setLayoutParams(redLayoutParams);

        RelativeLayout.LayoutParams goldLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With sh = 2338 the coin sits 2338 * 317 / 812 = 912 px from the top.
        goldLayoutParams.topMargin = sh * 317 / 812;
        mImgGold.setLayoutParams(goldLayoutParams);

        // The avatar is a fixed 65 dp square, centered horizontally, with only its top offset
        // scaled.
        RelativeLayout.LayoutParams openUseGold_LayoutParams = new RelativeLayout.LayoutParams(AppUtil.dip2px(this, 65f), AppUtil.dip2px(this, 65f));
        openUseGold_LayoutParams.topMargin = sh * 80 / 812;
        openUseGold_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mImgUser.setLayoutParams(openUseGold_LayoutParams);

        /**
         * 活动倒计时
         */
        RelativeLayout.LayoutParams countDown_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Evaluated left to right, this equals sh * 135 / 812. With a width of 1080 px that is
        // 2338 * 135 / 812 = 388, and the side margins are 1080 * 49 / 375 = 141.
        countDown_LayoutParams.topMargin = mScreenWidth * 812 / 375 * 135 / 812;
        countDown_LayoutParams.leftMargin = mScreenWidth * 49 / 375;
        countDown_LayoutParams.rightMargin = mScreenWidth * 49 / 375;
        rootTime.setLayoutParams(countDown_LayoutParams);

        RelativeLayout.LayoutParams openBtn_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button's height and top are both scaled, so it keeps its place over the background
        // art on any width.
        openBtn_LayoutParams.height = sh * 44 / 812;
        openBtn_LayoutParams.topMargin = sh * 493 / 812;
        openBtn_LayoutParams.leftMargin = mScreenWidth * 70 / 375;
        openBtn_LayoutParams.rightMargin = mScreenWidth * 70 / 375;
        mOpenRedEnvelopes.setLayoutParams(openBtn_LayoutParams);

        RelativeLayout.LayoutParams autoLayout_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        autoLayout_LayoutParams.height = sh * 60 / 812;
        autoLayout_LayoutParams.topMargin = sh * 570 / 812;
        autoLayout_LayoutParams.leftMargin = mScreenWidth * 38 / 375;
        autoLayout_LayoutParams.rightMargin = mScreenWidth * 38 / 375;
        rlAutoLayout.setLayoutParams(autoLayout_LayoutParams);

        RelativeLayout.LayoutParams tvSurplusNum_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvSurplusNum_LayoutParams.topMargin = sh * 464 / 812;
        tvSurplusNum_LayoutParams.leftMargin = mScreenWidth * 100 / 375;
        tvSurplusNum_LayoutParams.rightMargin = mScreenWidth * 100 / 375;
        tvSurplusNum.setLayoutParams(tvSurplusNum_LayoutParams);

        RelativeLayout.LayoutParams tvMoneyNum_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvMoneyNum_LayoutParams.topMargin = sh * 290 / 812;
        tvMoneyNum_LayoutParams.leftMargin = mScreenWidth * 100 / 375;
        tvMoneyNum_LayoutParams.rightMargin = mScreenWidth * 100 / 375;
        tvMoney.setLayoutParams(tvMoneyNum_LayoutParams);

        RelativeLayout.LayoutParams rootCongrats_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootCongrats_LayoutParams.topMargin = sh * 269 / 812;
        rootCongrats_LayoutParams.leftMargin = mScreenWidth * 110 / 375;
        rootCongrats_LayoutParams.rightMargin = mScreenWidth * 110 / 375;
        rootCongrats.setLayoutParams(rootCongrats_LayoutParams);

        // Opening is tried at once on entry; whether the opened or closed view appears depends on
        // the response.
        dismantleRedEnvelope();//拆红包
    }

    @Override
    public void initToolBar() {

    }

    @OnClick({
            R.id.item_red_envelope,
            R.id.iv_red_envelopes_bg,
            R.id.img_gold,
            R.id.btn_open,
            R.id.iv_back_icon,
            R.id.rl_root_view,
            R.id.tv_red_envelopes_rule,
            R.id.rl_root_layout})
    void onClick(View view) {
        // The coin and the closed background both lead to the binding check. The item_red_envelope
        // and rl_root_layout ids are bound here but fall to default and do nothing.
        switch (view.getId()) {
            case R.id.img_gold:
                isBindWeiXin();
                break;
            case R.id.rl_root_view:
                // This is the retry path after onNoNetwork showed the root view.
                dismantleRedEnvelope();
                break;
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.tv_red_envelopes_rule://红包规则
                WebActivity.startActivity(this, "红包规则", "http://share.app.example/help/redEnvelope.html");
                break;
            case R.id.btn_open://继续分享
                // Before setUidata has run, both extras are null.
                Intent intent = new Intent(RedEnvelopeActivity.this, RedEnvelopeShareActivity.class);
                intent.putExtra("redUrl", redUrl);
                intent.putExtra("redEnvelopeNum", redEnvelopeNum);
                startActivity(intent);
                break;
            case R.id.iv_red_envelopes_bg:
                isBindWeiXin();
                break;
            default:
                break;
        }
    }

    private ObjectAnimator rotationAnimator;

    /**
     * Any running animator is cancelled first so that a replaced one cannot keep spinning unseen.
     */
    public void goldRotationAnimator() {
        stopAnim();
        // The property name resolves to the view's setRotationY, so the coin turns about its
        // vertical axis.
        rotationAnimator = ObjectAnimator.ofFloat(mImgGold, "RotationY", 0.0F, 180.0F);
        rotationAnimator.setDuration(600);
        // The coin flips 0 to 180 degrees every 600 ms, repeating until stopAnim cancels it.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    /**
     * This does nothing if no animation was ever started.
     */
    public void stopAnim() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    //上传用户头像
    public void uploadUserHeadPic() {
        // The file is read from hxq_image/user_head.png under external storage. This is the same
        // name the avatar is saved under in startWeiXinOauth.
        File head = new File(Environment.getExternalStorageDirectory() + "/hxq_image/" + "user_head.png");
        if (head != null) {
            // The whole file is sent as the body with a multipart/form-data media type; both the
            // result and the error are ignored.
            RequestBody headBody = RequestBody.create(MediaType.parse("multipart/form-data"), head);
            Subscription subscription = HttpHelper.createApi().uploadHeadPic(headBody).map(new BaseFunc<>()).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<String>() {
                @Override
                public void _onNext(String s) {

                }

                @Override
                public void _onError(String msg) {

                }
            });
            addSubscribe(subscription);
        }
    }

    /**
     * 微信是否绑定判断
     */
    private void isBindWeiXin() {
        // Without the app installed, only a toast is shown and no request is made.
        boolean install = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!install) {
            AppUtil.showToast(this, "请安装微信");
        } else {
            Subscription subscription = HttpHelper.createApi().checkBindWeiXin()
                    .map(new BaseFunc<String>())
                    .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<String>() {
                        @Override
                        public void _onNext(String s) {
                            // The coin starts spinning before the open request, and that request's
                            // callbacks stop it.
                            goldRotationAnimator();
                            dismantleRedEnvelope();
                        }

                        @Override
                        public void _onError(String msg) {
                            // Any error from the check, not only an unbound account, leads to
                            // authorization.
                            startWeiXinOauth();
                        }
                    });
            addSubscribe(subscription);
        }
    }

    /**
     * 微信授权、微信绑定
     */
    private void startWeiXinOauth() {
        boolean install = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!install) {
            AppUtil.showToast(this, "请安装微信");
        }
        //微信授权
        WXOauthTools.getInstance().doOauthWeixin(this, new WXOauthTools.ProxyOauthListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The server binding and the avatar download start together from the same
                // authorization result.
                bindWeiXin(bundle.getString("unionid"), bundle.getString("screen_name"), bundle.getString("openid"));
                String url = bundle.getString("iconurl");
                // The avatar is decoded to a 200x200 bitmap with no animation, so the drawable
                // read back below is a BitmapDrawable.
                Glide.with(RedEnvelopeActivity.this)
                        .load(url)
                        .asBitmap()
                        .placeholder(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>(200, 200) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                img_test.setImageBitmap(resource);
                                // The bitmap is saved first because uploadUserHeadPic reads the
                                // file from storage rather than from memory.
                                SaveImageUtil.saveImageToGallery(RedEnvelopeActivity.this, ((BitmapDrawable) img_test.getDrawable()).getBitmap(), "user_head.png");
                                uploadUserHeadPic();
                            }
                        });
            }

            @Override
            public void onError(Exception e, String socialType) {

            }
        });
    }

    /**
     * 拆红包
     */
    private void dismantleRedEnvelope() {
        // A non-positive id means no request, and the loading view stays as it is.
        if (activityId > 0) {
            Subscription subscription = HttpHelper.createApi().dismantleRedEnvelope(activityId)
                    .map(new BaseFunc<RedEnvelopeInfo>())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<RedEnvelopeInfo>() {
                        @Override
                        protected void onNoNetWork() {
                            // Only the root view is shown here; the closed envelope stays hidden
                            // and the coin is not stopped.
                            commonLoadingView.hideLoading();
                            mRootView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void _onNext(RedEnvelopeInfo redEnvelopeInfo) {
                            // The detail is requested only for a positive id, but the root view is
                            // hidden either way. Without one the closed envelope shows.
                            if (redEnvelopeInfo != null && redEnvelopeInfo.id > 0) {
                                RedEnvelopeDetail(redEnvelopeInfo.id);
                            } else {
                                commonLoadingView.hideLoading();
                                mItemRedEnvelope.setVisibility(View.VISIBLE);
                                stopAnim();
                            }
                            mRootView.setVisibility(View.GONE);
                        }

                        @Override
                        public void _onError(String msg) {
                            // On failure the closed envelope comes back and the coin stops, so the
                            // user can tap again.
                            commonLoadingView.hideLoading();
                            mItemRedEnvelope.setVisibility(View.VISIBLE);
                            stopAnim();
                        }
                    });
            addSubscribe(subscription);
        }
    }

    /**
     * 红包明细
     */
    private void RedEnvelopeDetail(int id) {
        Subscription subscription = HttpHelper.createApi().redEnvelopeDetail(id)
                .map(new BaseFunc<RedEnvelopeDeatil>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RedEnvelopeDeatil>() {
                    @Override
                    public void _onNext(RedEnvelopeDeatil redEnvelopeDeatil) {
                        // The detail is held for 1200 ms before it is shown, which keeps the coin
                        // spinning at least that long after a successful response.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have been closed during the delay, and touching
                                // its views then is skipped.
                                if (!isDestroyed()) {
                                    setUidata(redEnvelopeDeatil);//设置UI数据
                                    commonLoadingView.hideLoading();//隐藏进度条
                                    stopAnim();//停止金币的旋转
                                }
                            }
                        }, 1200);
                    }

                    @Override
                    public void _onError(String msg) {
                        // On failure neither envelope view is changed; only the loading view and
                        // the spin end.
                        commonLoadingView.hideLoading();
                        stopAnim();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 设置UI数据
     *
     * @param redEnvelopeDeatil
     */
    private void setUidata(RedEnvelopeDeatil redEnvelopeDeatil) {
        //设置数据
        redUrl = redEnvelopeDeatil.activityRedEnvelopeUserInfoVo.redUrl;
        // The amount is kept as a string only to pass it to the share screen.
        redEnvelopeNum = redEnvelopeDeatil.activityRedEnvelopeUserInfoVo.amount + "";//红包金额
        mOpenRedEnvelopes.setText("继续分享领现金");
        mItemOpenEnvelope.setVisibility(View.VISIBLE);
        mItemRedEnvelope.setVisibility(View.GONE);
        // The amount is in hundredths: 1250 becomes 12.5f, is passed through
        // AppUtil.subZeroAndDot, is enlarged by four nested big tags, and is followed by the yuan
        // sign.
        tvMoney.setText(Html.fromHtml("<font><big><big><big><big>" + AppUtil.subZeroAndDot(String.valueOf(new BigDecimal(redEnvelopeDeatil.activityRedEnvelopeUserInfoVo.amount).floatValue() / 100)) + "</big></big></big></big></font>元"));
        // The remaining amount is scaled the same way, so a surplusAmount of 300 gives 3.0 before
        // AppUtil.subZeroAndDot.
        tvSurplusNum.setText("还有" + AppUtil.subZeroAndDot(String.valueOf(new BigDecimal(redEnvelopeDeatil.activityRedEnvelopeUserInfoVo.surplusAmount).floatValue() / 100)) + "元未拆封");
        /**
         * 设置AutoScrollView
         */
        if (redEnvelopeDeatil.activityRedEnvelopeWxUserInfoVoList.size() > 0) {
            // The list must not be null; when it is empty the scrolling row is hidden instead of
            // shown empty.
            setAutoScrollViewData(redEnvelopeDeatil.activityRedEnvelopeWxUserInfoVoList);
            rlAutoLayout.setVisibility(View.VISIBLE);
        } else {
            rlAutoLayout.setVisibility(View.GONE);
        }
        /**
         * 活动倒计时
         */
        long mSystemTime = System.currentTimeMillis();//计算倒计时时间戳
        // endTime is already in epoch milliseconds, the unit the countdown wants.
        long mDifferTime = redEnvelopeDeatil.activityRedEnvelopeUserInfoVo.endTime - mSystemTime;
        // The countdown gets the remaining milliseconds, found by subtracting the current time
        // from endTime.
        countdownView.start(mDifferTime);
        /**
         * 设置头像
         */
        String userIconPath = "http://image.app.example/user_head/" + Integer.parseInt(SpUtil.getString("userId", "")) % 100 + "/" + SpUtil.getString("userId", "") + "/head.jpg";
        // The avatar URL is built from the stored userId: for "12345" the folder is 12345 % 100 =
        // 45, then 12345, then head.jpg. A userId that is not numeric makes parseInt throw.
        Glide.with(this)
                .load(userIconPath)
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_not_log)
                .into(mImgUser);
    }


    /**
     * 绑定微信
     */
    private void bindWeiXin(String unionid, String screen_name, String openid) {
        // The three values come from the authorization bundle's unionid, screen_name and openid
        // keys.
        Subscription subscription = HttpHelper.createApi().bindWeiXin(unionid, screen_name, openid)
                .map(new BaseFunc<String>())
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        // Success only shows a toast and does not re-open the envelope; the user
                        // has to tap the coin again.
                        AppUtil.showToast(RedEnvelopeActivity.this, "绑定微信成功");
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(RedEnvelopeActivity.this, msg);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Each server record is copied into a WxUserInfo of phone number and amount before it is
     * handed to the scroll view.
     */
    public void setAutoScrollViewData(List<ActivityRedEnvelopeWxUserInfoVo> activityRedEnvelopeWxUserInfoVoList) {
        List<WxUserInfo> mDatas = new ArrayList<>();
        for (int i = 0; i < activityRedEnvelopeWxUserInfoVoList.size(); i++) {
            mDatas.add(new WxUserInfo(activityRedEnvelopeWxUserInfoVoList.get(i).phoneNum, activityRedEnvelopeWxUserInfoVoList.get(i).belongToAmount));
        }
        mAutoScrollView.setData(mDatas, 1);
        // The listener returns true for every event, so touches are consumed and the user cannot
        // scroll the list by hand.
        mAutoScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The animator is cancelled before the base teardown so that an infinite rotation does not
        // outlive the screen.
        stopAnim();
        super.onDestroy();
    }

    /**
     * It is an inner, non-static class, so each instance holds a reference to the activity.
     */
    public class WxUserInfo {
        public String userPhone;
        public int price;

        public WxUserInfo(String phoneNum, Integer dismantleAmount) {
            this.userPhone = phoneNum;
            // The amount is unboxed from Integer, so a null dismantleAmount throws a
            // NullPointerException here.
            this.price = dismantleAmount;
        }

    }
}
