/*
 * Receives the trade SDK's result callbacks. onTradeSuccess branches on the result type. An
 * add-to-cart shows a toast. A payment first starts getBuyShop, which reports the paid order IDs
 * with the device IMEI and model to the server, and then toasts and logs the IDs. onFailure toasts
 * the SDK's error code and message. The constructor's context is used only for the device lookups,
 * while every toast needs MainActivity.instance to be set.
 */
package com.selmemex.hxqclient.alibc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.ResultType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.selmemex.hxqclient.MainActivity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.TaoBaoOrderVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.DeviceUtil;

public class TradeCallback implements AlibcTradeCallback {

    private Context context;

    public TradeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onTradeSuccess(TradeResult tradeResult) {
        Log.e("onTradeSuccess:", "" + tradeResult.resultType);

        // Result types other than cart and pay are only logged.
        if (tradeResult.resultType.equals(ResultType.TYPECART)) {
            Toast.makeText(MainActivity.instance, "加购成功", Toast.LENGTH_SHORT).show();
        } else if (tradeResult.resultType.equals(ResultType.TYPEPAY)) {

            // The report is started before the toast and is not waited on. Concatenating with an
            // empty string sends paySuccessOrders in its toString form.
            getBuyShop(DeviceUtil.getDeviceIMEI(context),"android",DeviceUtil.getSystemModel(), tradeResult.payResult.paySuccessOrders+"");

            Toast.makeText(MainActivity.instance, "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();

            Log.e("支付成功,成功订单号为:", tradeResult.payResult.paySuccessOrders+"");
        }
    }

    /**
     * 向服务端上报支付成功的淘宝订单号
     */
    private void getBuyShop(String imei,String platform,String phoneModel, String taobaoOrderId){
        // The response passes through BaseFunc and the io_main transformer. The subscription is
        // not kept, so it cannot be cancelled, and either outcome is only logged, with no retry.
        HttpHelper.createApi().getBuyShop(imei,platform,phoneModel,taobaoOrderId)
                .map(new BaseFunc<TaoBaoOrderVo>())
                .compose(RxSchedulers.<TaoBaoOrderVo>io_main())
                .subscribe(new RxSubscriber<TaoBaoOrderVo>() {
                    @Override
                    public void _onNext(TaoBaoOrderVo taoBaoOrderVo) {
                       Log.i("回调接口，获取订单号:","支付成功");
                    }

                    @Override
                    public void _onError(String msg) {
                        Log.i("回调接口，，获取订单号:","支付失败");
                    }
                });
    }

    @Override
    public void onFailure(int code, String msg) {
        // Like the other toasts, this uses MainActivity.instance, not the context passed to the
        // constructor.
        Toast.makeText(MainActivity.instance,
                "电商SDK出错,错误码=" + code + " / 错误消息=" + msg, Toast.LENGTH_SHORT).show();
    }

}
