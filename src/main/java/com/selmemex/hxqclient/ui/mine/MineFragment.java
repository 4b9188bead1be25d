/*
 * Drives the profile tab: it shows the stored user's name and avatar, opens the collection,
 * record, wallet, balance, settings and web help pages, and links or unlinks an account through
 * AlibcLogin. A single islogin flag and the mine_text label track the link state. initView loads
 * the flag from the islogin preferences, login, logout, showIndent and sticky EventBean events
 * change it, and onPause writes it back. Layout clicks go through the ButterKnife handler
 * onViewClicked, while views inside the popups report to onClick. The five-star flow asks the
 * server for a gold reward and then opens an app market, and a reward is shown by a full-window
 * Lottie popup that closes itself.
 */
package com.selmemex.hxqclient.ui.mine;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.alibc.EventBean;
import com.selmemex.hxqclient.alibc.TradeCallback;
import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.entity.UserFinancialDetailVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.login.LoginActivity;
import com.selmemex.hxqclient.ui.mine.activity.AccountBalanceActivity;
import com.selmemex.hxqclient.ui.mine.activity.CollectActivity;
import com.selmemex.hxqclient.ui.mine.activity.MyWalletActivity;
import com.selmemex.hxqclient.ui.mine.activity.RecordActivity;
import com.selmemex.hxqclient.ui.mine.activity.SetActivity;
import com.selmemex.hxqclient.ui.mine.activity.WebActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.ShareUtils;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.UmengEventApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so this instance can be passed to setOnClickListener for every
 * popup view without a listener of its own; all those clicks land in onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Label of the link row: the bind text when islogin is false, and one of two unbind texts when
     * it is true.
     */
    @BindView(R.id.mine_text)
    TextView mine_text;
    @BindView(R.id.img_collect)
    ImageView mImgCollect;
    @BindView(R.id.layout_collect)
    LinearLayout mLayoutCollect;
    @BindView(R.id.img_record)
    ImageView mImgRecord;
    @BindView(R.id.layout_record)
    LinearLayout mLayoutRecord;
    @BindView(R.id.layout_indent)
    LinearLayout mLayoutIndent;
    @BindView(R.id.layout_wallet)
    LinearLayout layoutWallet;
    @BindView(R.id.layout_binding)
    LinearLayout layoutBinding;
    @BindView(R.id.layout_account_balance)
    LinearLayout layoutAccountBalance;
    @BindView(R.id.layout_guide)
    LinearLayout layoutGuide;
    @BindView(R.id.layout_airlines)
    LinearLayout layoutAirlines;
    @BindView(R.id.layout_share_friend)
    LinearLayout layoutShareFriend;
    @BindView(R.id.layout_five_star)
    LinearLayout layoutFiveStar;

    /**
     * Content of whichever share or unbind popup was built last; shareApp and setPop both
     * overwrite it.
     */
    private View popView;
    /**
     * Shared by the share and unbind popups, so onClick and ShareUrl dismiss the most recently
     * created of the two.
     */
    private PopupWindow popupWindow;
    /**
     * Gold reward popup; its animation-end and tap listeners check it for null before dismissing.
     */
    private PopupWindow popupWindowGold;
    @BindView(R.id.img_indent)
    ImageView mImgIndent;
    @BindView(R.id.text_user_name)
    TextView mTextUserName;
    @BindView(R.id.img_user)
    ImageView mImgUser;
    @BindView(R.id.text_top)
    TextView mTextTop;
    @BindView(R.id.img_binding)
    ImageView imgBinding;
    @BindView(R.id.img_guide)
    ImageView imgGuide;
    @BindView(R.id.img_airlines)
    ImageView imgAirlines;
    @BindView(R.id.img_share_friend)
    ImageView imgShareFriend;
    @BindView(R.id.img_five_star)
    ImageView imgFiveStar;
    @BindView(R.id.img_mine_set)
    ImageView mImgMineSet;
    /**
     * Rebuilt on each showIndent call; only that method reads it or exParams.
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    /**
     * Order type handed to AlibcMyOrdersPage; nothing in this class changes it from 0.
     */
    private int orderType = 0;
    /**
     * Default share title, used when SpUtil has no shareAppTitle value; describe plays the same
     * role for shareAppDesc.
     */
    private  String title="花小钱-省钱更赚钱";
    private String describe="精选好物，品牌有折扣，领券最高省90%，不一样的赚钱工具。";
    Unbinder unbinder;

    /**
     * Anchor for the share and gold popups, looked up from the hosting MainActivity's layout_main.
     */
    private LinearLayout mParent;
    private View fiveView;
    private PopupWindow fivePop;
    /**
     * Package of the first filtered installed app market. It stays null until one is found and
     * keeps its old value when a later lookup finds none.
     */
    private String markets = null;
    /**
     * Link state mirrored into mine_text and persisted under key islogin in the preferences file
     * islogin.
     */
    private boolean islogin=false;

    @Override
    public int getLayoutResId() {
        // The layout whose ids the @BindView fields refer to.
        return R.layout.fragment_mine;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. Because Event is sticky, the last EventBean posted
        // before registration is delivered as well.
        EventBus.getDefault().register(this);
        // Restores the flag saved by onPause. It is false when nothing was saved yet, so a first
        // run shows the bind label.
        islogin=getActivity().getSharedPreferences("islogin",Context.MODE_PRIVATE).getBoolean("islogin",false);
        if(islogin){
            mine_text.setText("解除授权");
        }else {

            mine_text.setText("绑定淘宝");
        }
    }

    @Override
    public void onStart() {
        // Runs each time the fragment starts, so coming back from LoginActivity or settings
        // refreshes the header.
        super.onStart();
        // The stored userId; null means not logged in.
        String userId = SpUtil.getString("userId", null);
        if (userId==null){
            mTextUserName.setText("点击登录");
            Glide.with(getActivity()).load(R.mipmap.user_not_log).into(mImgUser);
        }else{
            // The nickname falls back to an empty string, while the avatar URL may stay null;
            // isBindingWX decides whether that URL is used at all.
            String userIcon = SpUtil.getString("userHead", null);
            String nickName = SpUtil.getString("nickName", "");
            setSelectedBg(nickName, userIcon);
        }

    }

    public static MineFragment newInstance() {
        // Plain factory with no arguments bundle.
        return new MineFragment();
    }
    /**
     * Overload taking a bare class so click handlers can open activities that need no extras.
     */
    public void startActivity(Class clz) {
        startActivity(new Intent(getActivity(), clz));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the avatar or name click that starts LoginActivity for a
        // result. Only result code 4 is handled; other codes leave the header as it is until the
        // next onStart.
        if (requestCode == 1 && resultCode == 4) {
            String userName = data.getStringExtra("userName");
            String userIcon = data.getStringExtra("userIcon");
            // With isGetGold true, amounts is shown in the gold popup; a missing amounts extra
            // shows 0.
            boolean isGetGold = data.getBooleanExtra("isGetGold", false);
            long amounts = data.getLongExtra("amounts", 0L);
            if (isGetGold)setGoldPop(amounts);
            setSelectedBg(userName, userIcon);
        }
    }

    public void setSelectedBg(String nickName,String userIcon) {
        // The name is set at once, while the avatar waits for the isBindingWX reply.
        mTextUserName.setText(nickName);
        isBindingWX(userIcon);
    }

    private void isBindingWX(String userIcon) {
        // Held by the fragment, so a reply after it is destroyed reaches no view.
        addSubscribe(HttpHelper.createApi().isBindingWeiXin().compose(RxSchedulers.io_main()).subscribe(
                new RxSubscriber<BaseEntity>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        // A res_code of 1011 shows the fixed login mipmap, so userIcon is ignored
                        // in that case.
                        if (baseEntity.res_code == 1011) {
                            Glide.with(getActivity()).load(R.mipmap.login).into(mImgUser);
                        } else {
                            // Crops the downloaded avatar to a circle using Glide's bitmap pool
                            // and fades it in over 1000 ms.
                            Glide.with(getActivity()).load(userIcon).bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool())).crossFade(1000).into(mImgUser);
                        }
                    }

                    // A failed request leaves whatever avatar is already shown.
                    @Override
                    public void _onError(String message) {

                    }
                }));
    }

    @OnClick({R.id.layout_indent, R.id.layout_collect, R.id.layout_record, R.id.layout_binding, R.id.layout_guide, R.id.layout_airlines, R.id.layout_share_friend
            , R.id.layout_five_star,
            R.id.layout_wallet, R.id.layout_account_balance,R.id.img_user, R.id.text_user_name,
            R.id.img_mine_set})
    public void onViewClicked(View view) {
        // ButterKnife routes only the listed layout ids here; views inside popups go to onClick
        // instead.
        switch (view.getId()) {
            case R.id.layout_indent:
                // Each tap asks AlibcLogin to show its login, and the orders page opens only from
                // the success callback.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                alibcLogin.showLogin(getActivity(), new AlibcLoginCallback() {
                    @Override
                    public void onSuccess() {
                        showIndent();
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        AppUtil.showToast(getActivity() ,msg);
                    }
                });
                break;
            case R.id.layout_collect:
                MobclickAgent.onEvent(getActivity(), UmengEventApi.COLLECT);
                startActivity(CollectActivity.class);
                break;
            case R.id.layout_record:
                MobclickAgent.onEvent(getActivity(), UmengEventApi.RECORD);
                startActivity(RecordActivity.class);
                break;
            case R.id.layout_binding:
                MobclickAgent.onEvent(getActivity(), UmengEventApi.BINDING_TAOBAO);
                // When not linked, the tap starts the link login; when linked, it asks for
                // confirmation before unlinking.
                if (!islogin){
                    login();
                } else{
                    setPop();
                }
                break;
            case R.id.layout_guide:
                MobclickAgent.onEvent(getActivity(), UmengEventApi.COUPON_GUIDE);
                WebActivity.startActivity(getContext(), "领券指南", "http://share.example/help/collarCouponsGuide.html");
                break;
            case R.id.layout_airlines:
                MobclickAgent.onEvent(getActivity(), UmengEventApi.AIRLINES);
                WebActivity.startActivity(getContext(), "客服及反馈", "http://share.example/help/feedback.html");
                break;
            case R.id.layout_share_friend:
                MobclickAgent.onEvent(getActivity(), UmengEventApi.SHARE_APP);
                shareApp();
                break;
            case R.id.layout_five_star:
                // Collects the installed market packages, filters them and keeps the first. The
                // popup opens either way, and markets then decides which market launchAppDetail
                // targets.
                ArrayList<String> list = AppUtil.ScoreUtils.getInstallAppMarkets(getActivity());
                ArrayList<String> pkgList = AppUtil.ScoreUtils.getFilterInstallMarkets(getActivity() , list);
                if (pkgList != null && pkgList.size() > 0) {
                    markets = pkgList.get(0);
                    fiveStarPop();
                } else {
                    fiveStarPop();
                }
                break;
            case R.id.layout_wallet:
                // Wallet and balance both require a stored userId. When it is missing they open
                // LoginActivity without a request code, so onActivityResult is not involved.
                String userIds = SpUtil.getString("userId", null);
                if (userIds == null) {
                    LoginActivity.startActivity(getActivity());
                }else {
                    MyWalletActivity.startActivity(getActivity());
                }
                break;
            case R.id.layout_account_balance:
                String token = SpUtil.getString("userId", null);
                if (token == null) {
                    LoginActivity.startActivity(getActivity());
                }else {
                    AccountBalanceActivity.startActivity(getActivity());
                }
                break;
            case R.id.img_user:
            case R.id.text_user_name:
                // LoginActivity is opened for a result only when logged out; a tap while logged in
                // does nothing.
                String userId = SpUtil.getString("userId", null);
                if (userId == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.img_mine_set:
                startActivity(SetActivity.class);
                break;
        }
    }

    private void showIndent() {
        MobclickAgent.onEvent(getActivity(), UmengEventApi.INDENT);

        // Opens the native orders page for all orders of orderType, passing isv_code as an extra
        // parameter and a TradeCallback for the outcome.
        alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        exParams = new HashMap();
        exParams.put("isv_code", "appisvcode");
        Boolean isAllOrder = true;
        AlibcBasePage alibcBasePage = new AlibcMyOrdersPage(orderType, isAllOrder);
        AlibcTrade.show(getActivity(), alibcBasePage, alibcShowParams, null, exParams, new TradeCallback(getContext()));

        // A successful login on this path also switches the label and flag to the linked state.
        mine_text.setText("解除绑定");
        islogin = true;
    }

    //领取5星好评奖励
    private void fiveStarPop() {
        fiveView = View.inflate(getContext(), R.layout.item_hint_pop, null);
        // The cast assumes the fragment is hosted by MainActivity; its layout_main is the anchor.
        LinearLayout mParent = (LinearLayout) ((MainActivity) getContext()).findViewById(R.id.layout_main);
        fivePop = new PopupWindow();
        fivePop.setContentView(fiveView);
        // MATCH_PARENT in both directions makes the popup cover the window. The transparent
        // background together with focus lets the back key close it.
        fivePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        fivePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        fivePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fivePop.setFocusable(true);
        fivePop.setTouchable(true);
        fivePop.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        RelativeLayout rl_hint = (RelativeLayout) fiveView.findViewById(R.id.rl_hint);
        LinearLayout affirm = (LinearLayout) fiveView.findViewById(R.id.layout__hint_affirm);
        LinearLayout cancle = (LinearLayout) fiveView.findViewById(R.id.layout__hint_cancle);
        // All three views report to onClick. The confirm branch requests the reward, closes the
        // popup and opens the market page.
        rl_hint.setOnClickListener(this);
        affirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    //分享
    private void shareApp(){
        popView =  View.inflate(getContext(), R.layout.item_share_app, null);
        // Saved in the field, so setGoldPop can reuse this anchor later.
        mParent = (LinearLayout) ((MainActivity) getContext()).findViewById(R.id.layout_main);
        popupWindow=new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        LinearLayout layout_back= (LinearLayout) popView.findViewById(R.id.layout_back);
        TextView tv_cancle= (TextView) popView.findViewById(R.id.tv_cancle);
        LinearLayout  layout_QQ= (LinearLayout) popView.findViewById(R.id.layout_QQ);
        LinearLayout  layout_QQzone= (LinearLayout) popView.findViewById(R.id.layout_QQzone);
        LinearLayout  layout_weibo= (LinearLayout) popView.findViewById(R.id.layout_weibo);
        LinearLayout  layout_weixin= (LinearLayout) popView.findViewById(R.id.layout_weixin);
        LinearLayout  layout_weixinzone= (LinearLayout) popView.findViewById(R.id.layout_weixinzone);
        // Back and cancel only dismiss the popup; each platform row maps to a SHARE_MEDIA constant
        // in onClick.
        layout_back.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        layout_QQ.setOnClickListener(this);
        layout_QQzone.setOnClickListener(this);
        layout_weibo.setOnClickListener(this);
        layout_weixin.setOnClickListener(this);
        layout_weixinzone.setOnClickListener(this);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public  void Event(EventBean messageEvent){
            // Delivered on the main thread, so the label can be changed directly.
            if(messageEvent.isIslogin()){
                mine_text.setText("解除授权");
            }else{
                mine_text.setText("绑定淘宝");
            }
        islogin =messageEvent.isIslogin();
    }

    private void login(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // On success the session nick, openId and avatarUrl are read from the AlibcLogin
        // singleton, and the openId is stored in the app header parameters and in SpUtil.
        alibcLogin.showLogin(getActivity(), new AlibcLoginCallback() {

            @Override
            public void onSuccess() {
                Gson gson = new Gson();
                gson.toJson(AlibcLogin.getInstance().getSession());
                String nick = AlibcLogin.getInstance().getSession().nick;
                String openId = AlibcLogin.getInstance().getSession().openId;
                String avatarUrl = AlibcLogin.getInstance().getSession().avatarUrl;

                System.out.println("albb" + avatarUrl);

                mine_text.setText("解除绑定");
                islogin=true;
                // Round-trips the stored header JSON through HttpHeaderBaseInfo, so only
                // taobaoOpenId changes and the other fields are written back as they were.
                HttpHeaderBaseInfo mHttpHeaderBaseInfo = new Gson().fromJson(App.getInstance().getHeaderParameters(), HttpHeaderBaseInfo.class);
                mHttpHeaderBaseInfo.taobaoOpenId = openId;
                App.getInstance().setHeaderParameters(new Gson().toJson(mHttpHeaderBaseInfo));
                SpUtil.put("openId", openId);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The toast appends the SDK message, and the state is reset to unlinked.
                Toast.makeText(getContext(), "请您进行淘宝授权后再进行操作\n" + msg, Toast.LENGTH_LONG).show();
                mine_text.setText("绑定淘宝");
                islogin=false;
            }
        });
    }

    private void logout(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Success sets the unlinked state; failure shows the code and message and puts back the
        // linked label and flag.
        alibcLogin.logout(getActivity(),  new LogoutCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(getContext(), "解除淘宝成功", Toast.LENGTH_SHORT).show();
                mine_text.setText("绑定淘宝");
                islogin=false;
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(getContext(), "解除淘宝失败 " + code+msg, Toast.LENGTH_SHORT).show();
                mine_text.setText("解除绑定");
                islogin=true;
            }
        });
    }
    //解除淘宝授权
    private void setPop(){

        popView =  View.inflate(getContext(), R.layout.update_manage_dialog, null);
        // Unlike the share popup, this one is anchored to fragment_mines in the activity and
        // leaves mParent untouched.
        LinearLayout mParent= (LinearLayout) getActivity().findViewById(R.id.fragment_mines);
        popupWindow=new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        TextView title= (TextView) popView.findViewById(R.id.tv_hint2_title);
        TextView message= (TextView) popView.findViewById(R.id.tv_hint2_message);
        LinearLayout cancle = (LinearLayout) popView.findViewById(R.id.layout__hint2_cancle);
        LinearLayout affirm = (LinearLayout) popView.findViewById(R.id.layout__hint2_affirm);
        RelativeLayout rl_bg = (RelativeLayout) popView.findViewById(R.id.rl_bg);
        cancle.setOnClickListener(this);
        // Confirm has its own listener so it can call logout before dismissing; cancel and the
        // background go through onClick.
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
                popupWindow.dismiss();
            }
        });
        rl_bg.setOnClickListener(this);
    }

    /**
     * 事件监听
     *
     * */
    @Override
    public void onClick(View v) {
        // Ids from the share and unbind popups dismiss popupWindow, while the two five-star
        // buttons use fivePop.
        switch (v.getId()){
            case R.id.layout_back:
                popupWindow.dismiss();
                break;
            case R.id.tv_cancle:
                popupWindow.dismiss();
                break;
            case R.id.layout_QQ:
                ShareUrl( SHARE_MEDIA.QQ);
                break;
            case R.id.layout_QQzone:
                ShareUrl( SHARE_MEDIA.QZONE);
                break;
            case R.id.layout_weibo:
                ShareUrl( SHARE_MEDIA.SINA);
                break;
            case R.id.layout_weixin:
                ShareUrl( SHARE_MEDIA.WEIXIN  );
                break;
            case R.id.layout_weixinzone:
                ShareUrl( SHARE_MEDIA.WEIXIN_CIRCLE   );
                break;
            case R.id.rl_bg:
                popupWindow.dismiss();
                break;
            case R.id.layout__hint_cancle:
                fivePop.dismiss();
                break;
            case R.id.layout__hint_affirm:
                // goldsReward only starts the request; its popup and toast appear when the reply
                // comes back, separately from the market launch that follows.
                goldsReward();
                fivePop.dismiss();
                AppUtil.ScoreUtils.launchAppDetail(getActivity(), "com.selmemex.hxqclient", markets);
                break;
            case R.id.layout__hint2_affirm:
                popupWindow.dismiss();
                break;
            case R.id.layout__hint2_cancle:
                popupWindow.dismiss();
                break;

        }
    }
    private void ShareUrl(SHARE_MEDIA platform){
        // The URL, title and description come from SpUtil, with the fields above as defaults, and
        // the app logo mipmap is passed with them.
        ShareUtils.newInstance().shareWeb(getActivity(), SpUtil.getStringProcess("shareAppUrl", "http://share.example/help/shareApp.html"), SpUtil.getStringProcess("shareAppTitle",title),
                SpUtil.getStringProcess("shareAppDesc", describe), null, R.mipmap.hxq_log, platform, null, null);
        // The share popup is dismissed as soon as shareWeb returns.
        popupWindow.dismiss();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves islogin on every pause. commit writes synchronously, so the value is stored before
        // a later initView reads it.
        SharedPreferences sp= getActivity().getSharedPreferences("islogin",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("islogin",islogin);
        editor.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the trade SDK, then unregisters from EventBus to match the register in
        // initView.
        AlibcTradeSDK.destory();
        EventBus.getDefault().unregister(this);
    }


    /*
  好评金币奖励
     */
    private void goldsReward() {
        // Errors are ignored, so a failed request shows no toast and no gold popup. Held by the
        // fragment, so a reply after it is destroyed shows nothing.
        addSubscribe(HttpHelper.createApi()
                .goldReward(4, null)
                .map(new BaseFunc<UserFinancialDetailVo>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<UserFinancialDetailVo>() {
                    @Override
                    public void _onNext(UserFinancialDetailVo userFinancialDetailVo) {
                        // The same amount feeds both the popup and the toast.
                        setGoldPop(userFinancialDetailVo.getAmounts());
                        AppUtil.showToast(getActivity(), "恭喜您获得金币" + userFinancialDetailVo.getAmounts() + "个");
                    }

                    @Override
                    public void _onError(String message) {

                    }
                }));
    }
/*获得金币动画效果
     */
    private void setGoldPop(Long gold ) {
        // Builds a full-window popup from the goldanimal_json layout, with the Lottie view and a
        // count text.
        View inflate = View.inflate(getActivity(), R.layout.goldanimal_json, null);
        popupWindowGold = new PopupWindow();
        popupWindowGold.setContentView(inflate);
        popupWindowGold.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowGold.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowGold.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowGold.setFocusable(true);
        popupWindowGold.setTouchable(true);
        // the anchor is only set once the share popup has been opened
        if (mParent == null) {
            mParent = (LinearLayout) ((MainActivity) getActivity()).findViewById(R.id.layout_main);
        }
        popupWindowGold.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        LottieAnimationView lav = (LottieAnimationView) inflate.findViewById(R.id.lav_show);
        // The popup closes itself when the animation ends; the other callbacks do nothing.
        lav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (popupWindowGold != null) popupWindowGold.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        RelativeLayout rl = (RelativeLayout) inflate.findViewById(R.id.rl_gold_animal);
        // Tapping the background closes the popup before the animation finishes.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindowGold != null) popupWindowGold.dismiss();
            }
        });
        TextView tv_gold_animal = (TextView) inflate.findViewById(R.id.tv_gold_animal);
        // For a gold of 50 the HTML reads 获得<font color='#FFE74C'>50</font>金币, so only the number
        // takes that colour.
        tv_gold_animal.setText(Html.fromHtml("获得<font color='#FFE74C'>" + gold + "</font>金币"));
    }


        }
