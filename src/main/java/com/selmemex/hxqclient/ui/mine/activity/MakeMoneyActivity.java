/*
 * Shows a fixed earnings-guide screen and then, once the red-envelope strategy request returns,
 * turns the packet card into an invite prompt with the opened and remaining amounts. initViews
 * sets the highlighted default texts first and starts the request after, so the server result
 * replaces the packet title when it arrives. The request's subscription is handed to the base
 * activity through addSubscribe, and a failed request leaves the default texts in place. The walk
 * icon goes back to the main screen, closes this one and posts an event carrying true.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.MakeMoneyEvent;
import com.selmemex.hxqclient.entity.RedEnvelopeStrategyInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

import rx.Subscription;

public class MakeMoneyActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_red_packet)
    ImageView imgRedPacket;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.img_walk)
    ImageView imgWalk;
    @BindView(R.id.img_packet)
    ImageView imgPacket;
    @BindView(R.id.tv_title_packet)
    TextView tvTitlePacket;
    @BindView(R.id.tv_describe_packet)
    TextView tvDescribePacket;
    @BindView(R.id.tv_title_app)
    TextView tvTitleApp;

    private int have = 0;
    private int besides =0;

    /**
     * Opens this screen from any context with a plain intent carrying no extras.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, MakeMoneyActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_money;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initText must run before getStrategy so the default packet title is shown until the
        // response overwrites it in openPacketAfter.
        initText();
        getStrategy();
    }

    private void getStrategy() {
        // The request starts when subscribe is called; the Subscription is passed to addSubscribe
        // so the base activity holds it alongside its others.
        Subscription subscribe = HttpHelper.createApi().redEnvelopeStrategy()
                .map(new BaseFunc<RedEnvelopeStrategyInfo>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RedEnvelopeStrategyInfo>() {

                    // For example amount 2000 and surplusAmount 1200 give 800 / 100 = 8.0 opened
                    // and 1200 / 100 = 12.0 remaining, turned into strings before
                    // AppUtil.subZeroAndDot. The division is done in float, so its precision
                    // limits apply.
                    @Override
                    public void _onNext(RedEnvelopeStrategyInfo mRedEnvelopeStrategyInfo) {
            // The opened amount (amount less surplusAmount) and the remaining one, fen shown as yuan.
            openPacketAfter(AppUtil.subZeroAndDot(String.valueOf(new BigDecimal((mRedEnvelopeStrategyInfo.activityRedEnvelopeUserInfoVo.amount - mRedEnvelopeStrategyInfo.activityRedEnvelopeUserInfoVo.surplusAmount)).floatValue() / 100)), AppUtil.subZeroAndDot(String.valueOf(new BigDecimal(mRedEnvelopeStrategyInfo.activityRedEnvelopeUserInfoVo.surplusAmount).floatValue() / 100)));
            }
                    @Override
                    public void _onError(String msg) {
                    }
                });
        addSubscribe(subscribe);
    }

    private void initText() {
        // Html.fromHtml applies the font tags, so only the phrase inside each tag is drawn in the
        // highlight color.
        textTitle.setText("赚钱攻略");
        tvTitleApp.setText(Html.fromHtml("逛App<font color='#FC5459'>掉小钱</font>"));
        tvTitlePacket.setText(Html.fromHtml("您有一个<font color='#FC5459'>未拆红包</font>"));

    }

    @Override
    public void initToolBar() {

    }


    @OnClick({R.id.img_back, R.id.img_walk, R.id.img_packet
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Starts the main activity, finishes this one and then posts MakeMoneyEvent(true) on
            // the default EventBus for any subscriber there.
            case R.id.img_walk:
                       MainActivity.startActivity(this);
                       finish();
                        EventBus.getDefault().post(new MakeMoneyEvent(true));
                break;
            default:
                break;
        }
    }


    /**
     * The parameters shadow the fields of the same names. The values are inserted as given, in
     * yuan, e.g. "8" and "12" give 已拆得8元，还有12元未拆 with both numbers highlighted.
     */
    private void openPacketAfter(String have,String besides) {

        // Called only from the strategy response; it swaps the title, the description and the
        // packet image in one step.
        tvTitlePacket.setText(Html.fromHtml("邀请朋友帮<font color='#FC5459'>拆红包</font>"));
        tvDescribePacket.setText(Html.fromHtml("已拆得<font color='#FC5459'>"+have+"</font>元，还有<font color='#FC5459'>"+besides+"</font>元未拆"));
        imgPacket.setImageResource(R.mipmap.invitation);
    }

}
