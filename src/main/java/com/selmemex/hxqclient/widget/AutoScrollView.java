/*
 * Shows a vertical list of user rows that scrolls itself one row at a time and loops without a
 * visible jump. setData sizes each row to a share of the view's height, doubles the list so the
 * second half repeats the first, fills an inner LinearLayout and starts a Handler loop. Each step
 * of the loop either scrolls by one row height and waits scrollDelay, or snaps back to the top
 * once the first copy has scrolled past and continues at once. Detaching from the window removes
 * pending messages and ends the loop.
 */
package com.selmemex.hxqclient.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.ui.mine.activity.RedEnvelopeActivity;
import com.selmemex.hxqclient.utils.AppUtil;

import java.math.BigDecimal;
import java.util.List;

public class AutoScrollView extends ScrollView {

    /**
     * Single vertical child that holds every row; created in init and refilled by setData.
     */
    private LinearLayout llData;
    private Context context;
    private int pageSize;
    private static int scrollDelay = 2000;
    private static final int MESSAGE_SCROLL = 10010;
    /**
     * Set by setData: itemHeight is one row's pixel height, and maxScrollHeight is the height of
     * one copy of the data, where the loop wraps.
     */
    private int itemHeight,maxScrollHeight;

    private int downY;
    private int mTouchSlop;
    private LayoutInflater inflater;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_SCROLL:
                    int delay = 0;
                    // Rows after maxScrollHeight repeat the rows from 0, so jumping back shows the
                    // same content. Example: 5 rows of 100 px give maxScrollHeight 500; at scrollY
                    // 500 the view snaps to 0, and the next step, with no delay, scrolls on to
                    // 100.
                    if (getScrollY()>=maxScrollHeight) {
                        scrollTo(0,0);
                    }else{
                        smoothScrollBy(0, itemHeight);
                        delay = scrollDelay;
                    }

                    // The message reposts itself each time, so scrolling continues until the view
                    // is detached.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEmptyMessage(MESSAGE_SCROLL);
                        }
                    },delay);
                    break;
            }
        }
    };


    public AutoScrollView(Context context) {
        this(context, null);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyle 主题
     */
    public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        llData = new LinearLayout(getContext());
        llData.setOrientation(LinearLayout.VERTICAL);
        llData.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(llData);
    }

    /**
     * 设置数据源
     * @param datas 数据源
     * @param pageSize 显示的条数
     */
    public void setData(final List<RedEnvelopeActivity.WxUserInfo> datas, final int pageSize) {
        // Posted so the code runs after layout, when getMeasuredHeight holds the real container
        // height.
        post(new Runnable() {
            @Override
            public void run() {
                int containerHeight = getMeasuredHeight();
                AutoScrollView.this.pageSize = pageSize;
                // pageSize must be above zero or this integer division throws. Example: a 300 px
                // container with pageSize 3 gives 100 px rows.
                itemHeight = containerHeight/pageSize;
                maxScrollHeight = datas.size() * itemHeight;
                //重复一遍上下拼接，做无缝滚动
                datas.addAll(datas);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                // The caller's list is now doubled in place. Rows and the scroll loop of an earlier
                // call are replaced.
                llData.removeAllViews();
                handler.removeCallbacksAndMessages(null);
                for (int i = 0; i < datas.size(); i++) {
                    View conentView = inflater.inflate(R.layout.item_red_envelopes_user, null);;
                    TextView redPhoneNum = (TextView) conentView.findViewById(R.id.tv_user_phone_num);
                    TextView redEnvelopesNum = (TextView) conentView.findViewById(R.id.tv_red_envelopes_num);
                    redPhoneNum.setText(datas.get(i).userPhone);
                    // price is treated as hundredths: 150 becomes 1.5f before
                    // AppUtil.subZeroAndDot formats it inside the colored span.
                    redEnvelopesNum.setText(Html.fromHtml("拆得<font color='#FC5459'>"+AppUtil.subZeroAndDot(String.valueOf(new BigDecimal(datas.get(i).price+"").floatValue()/100f))+"</font>元"));
                    llData.addView(conentView, params);
                }
                // The first step waits one scrollDelay, so the first page stays still before
                // moving.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MESSAGE_SCROLL);
                    }
                },scrollDelay);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
