/*
 * Shows the wallet tab's earning guide and keeps its red-packet card in step with the server. On
 * creation, on every swipe-to-refresh and on each login event, it requests the red-envelope
 * strategy and fills the card from the reply. A positive activityId from that reply shows the
 * open-packet row. The id is also kept in a field, so the packet button can open
 * RedEnvelopeActivity with it once a logged-in user has gone through the storage permission flow.
 * The reply's background URL is downloaded and saved as an image file, and the saved file is
 * deleted when no URL is sent.
 */
package com.selmemex.hxqclient.ui.wallet;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.permission.PermissionCallback;
import com.permission.PermissionItem;
import com.permission.PermissionUtil;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.RedEnvelopeStrategyInfo;
import com.selmemex.hxqclient.event.LoginEvent;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.login.LoginActivity;
import com.selmemex.hxqclient.ui.mine.activity.RedEnvelopeActivity;
import com.selmemex.hxqclient.ui.mine.activity.WebActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.SaveImageUtil;
import com.selmemex.hxqclient.utils.SpKey;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.widget.CommonLoadingView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class WalletFragment extends BaseFragment {

    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_title_app)
    TextView tvTitleApp;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_title_packet)
    TextView tvTitlePacket;
    @BindView(R.id.tv_describe_packet)
    TextView tvDescribePacket;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_packet)
    ImageView imgPacket;
    @BindView(R.id.loading_view)
    CommonLoadingView mCommonLoadingView;
    @BindView(R.id.rl_red_open)
    RelativeLayout redOpen;
    @BindView(R.id.img_walk)
    ImageView imgWalk;
    @BindView(R.id.img_red_packet)
    ImageView imgRedPacket;

    /**
     * Holds the last positive activity id from a strategy reply and stays -1 until one arrives. A
     * later reply without a positive id leaves the earlier value in place.
     */
    private int activityId = -1;//活动ID

    private int besides = 0;//剩余

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_make_money;
    }

    @Override
    public void initView(Bundle state) {
        flTitle.setBackgroundResource(R.drawable.home_top_search_bg);
        // Paired with the unregister in onDestroy; onLoginEvent is only delivered while this
        // registration holds.
        EventBus.getDefault().register(this);
        // Every getStrategy outcome hides this again: success, error or no network.
        mCommonLoadingView.showLoading();
        if (mSwipeRefreshLayout != null) {
            // Moves the spinner's end position down by 48dp, converted to pixels for the device
            // density.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48f));
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe-to-refresh reuses the same request the screen makes when it opens.
                getStrategy();
            }
        });
        // The default card texts are in place before the first reply arrives.
        initText();
        getStrategy();
    }

    /**
     * 初始化
     */
    private void initText() {
        // The status-bar spacer and back arrow are hidden here, and the img_back click case does
        // nothing.
        tvBar.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        textTitle.setText("赚钱攻略");
        textTitle.setTextColor(getResources().getColor(R.color.white));
        // Html.fromHtml renders the font tag, so the highlighted words appear in #FC5459.
        tvTitleApp.setText(Html.fromHtml("获取<font color='#FC5459'>金币</font>"));
        tvTitlePacket.setText(Html.fromHtml("您有一个<font color='#FC5459'>未拆红包</font>"));
    }

    @OnClick({R.id.img_back, R.id.img_walk, R.id.img_packet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                break;
            case R.id.img_walk:
                WebActivity.startActivity(getActivity(), "金币规则", "http://share.app.example/help/gold.html");
                break;
            case R.id.img_packet:
                // A non-empty stored USER_ID is the logged-in test; without it the user goes to
                // LoginActivity instead of the permission flow.
                if (!TextUtils.isEmpty(SpUtil.getString(SpKey.USER_ID, ""))) {
                    initPermission();
                } else {
                    LoginActivity.startActivity(getActivity());
                }
                break;
        }
    }


    /**
     * Requests external-storage write and read access through PermissionUtil with a scale
     * animation and the blue dialog style.
     */
    public void initPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "手机状态", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "手机状态", R.drawable.permission_ic_phone));
        PermissionUtil.create(getActivity())
                .permissions(permissionItems)
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        // Without a positive id from an earlier strategy reply there is no
                        // activity to open, so nothing happens.
                        if (activityId > 0) {
                            RedEnvelopeActivity.startActivity(getActivity(), activityId);
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }


    /**
     * 红包攻略
     */
    private void getStrategy() {
        // Fetches the strategy, maps it through BaseFunc and composes RxSchedulers.io_main before
        // subscribing. Each of the three outcomes stops the refresh spinner and hides the loading
        // view, so neither stays on screen.
        Subscription subscription = HttpHelper.createApi().redEnvelopeStrategy().map(new BaseFunc<RedEnvelopeStrategyInfo>()).compose(RxSchedulers.<RedEnvelopeStrategyInfo>io_main()).subscribe(new RxSubscriber<RedEnvelopeStrategyInfo>() {
            @Override
            public void _onError(String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                mCommonLoadingView.hideLoading();
            }

            @Override
            protected void onNoNetWork() {
                mSwipeRefreshLayout.setRefreshing(false);
                mCommonLoadingView.hideLoading();
            }

            @Override
            public void _onNext(RedEnvelopeStrategyInfo mRedEnvelopeStrategyInfo) {
                // Only an id above zero reveals the open-packet row and is stored for the packet
                // button; zero or a negative id hides the row.
                if (!TextUtils.isEmpty(mRedEnvelopeStrategyInfo.activityId + "") && mRedEnvelopeStrategyInfo.activityId > 0) {
                    redOpen.setVisibility(View.VISIBLE);
                    activityId = mRedEnvelopeStrategyInfo.activityId;
                } else {
                    redOpen.setVisibility(View.GONE);
                }
                // With user red-envelope data, the card shows the opened state. have is (amount -
                // surplusAmount) / 100 and besides is surplusAmount / 100, each passed through
                // AppUtil.subZeroAndDot. Example: amount 1000 and surplusAmount 250 give 7.5 and
                // 2.5. Without that data, the card returns to the unopened state.
                if (mRedEnvelopeStrategyInfo.activityRedEnvelopeUserInfoVo != null)

                    openPacketAfter(AppUtil.subZeroAndDot(String.valueOf(new BigDecimal((mRedEnvelopeStrategyInfo.activityRedEnvelopeUserInfoVo.amount - mRedEnvelopeStrategyInfo.activityRedEnvelopeUserInfoVo.surplusAmount)).floatValue() / 100)), AppUtil.subZeroAndDot(String.valueOf(new BigDecimal(mRedEnvelopeStrategyInfo.activityRedEnvelopeUserInfoVo.surplusAmount).floatValue() / 100)));
                else
                    defPacketAfter();
                // Glide loads the URL as a bitmap. The callback deletes the existing file under
                // /hxq_image on external storage, then has SaveImageUtil save the new bitmap as
                // red_envelope_bg.png.
                if (!TextUtils.isEmpty(mRedEnvelopeStrategyInfo.backgroundUrl)) {
                    Glide.with(getActivity())
                            .load(mRedEnvelopeStrategyInfo.backgroundUrl)
                            .asBitmap()
                            .placeholder(R.mipmap.ic_launcher)
                            .dontAnimate()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    File file = new File(Environment.getExternalStorageDirectory()
                                            + "/hxq_image/red_envelope_bg.png");
                                    if (file.exists())
                                        file.delete();
                                    SaveImageUtil.saveImageToGallery(getActivity(), resource, "red_envelope_bg.png");
                                }
                            });
                } else {
                    // A reply without a background URL removes the previously saved file, so no
                    // old background remains.
                    File file = new File(Environment.getExternalStorageDirectory()
                            + "/hxq_image/red_envelope_bg.png");
                    if (file.exists())
                        file.delete();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mCommonLoadingView.hideLoading();
            }

        });
        addSubscribe(subscription);
    }


    /**
     * A login refetches the strategy so the card and activityId reflect the new user; a logout
     * puts the card back to the unopened texts and image.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.isLogin) {
            getStrategy();
        } else {
            defPacketAfter();
        }
    }

    /**
     * 开红包后
     */
    private void openPacketAfter(String have, String besides) {
        // Switches the card to the invitation state. The besides parameter shadows the field of
        // the same name, so the field is not touched.
        tvTitlePacket.setText(Html.fromHtml("邀请朋友帮<font color='#FC5459'>拆红包</font>"));
        tvDescribePacket.setText(Html.fromHtml("已拆得<font color='#FC5459'>" + have + "</font>元，还有<font color='#FC5459'>" + besides + "</font>元未拆"));
        imgPacket.setImageResource(R.mipmap.invitation);

    }

    /**
     * 开红包前
     */
    private void defPacketAfter() {
        // Restores the title initText sets, along with the default description and the open-packet
        // image.
        tvTitlePacket.setText(Html.fromHtml("您有一个<font color='#FC5459'>未拆红包</font>"));
        tvDescribePacket.setText("邀请好友拆红包，邀请越多,领取红包越大");
        imgPacket.setImageResource(R.mipmap.open_packet_to);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
