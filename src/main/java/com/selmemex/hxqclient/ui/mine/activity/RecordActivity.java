/*
 * Shows the browsing history stored in the local database as a list, with a date header per day, a
 * coupon-expiry badge, and price, discount or coupon details for each entry. initViews first
 * records today's date in the static strDate, then getData fills historyInfosLast in the reverse
 * of the query order. The adapter holds that same list object, so getData must refill it in place
 * and then notify the adapter. Tapping an entry opens the commodity details. Long-pressing opens a
 * confirm popup that deletes the entry by database id and reloads the list.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.greendao.DBManager;
import com.selmemex.hxqclient.greendao.HistoryInfo;
import com.selmemex.hxqclient.ui.home.activity.CommodityDetailsActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.DateUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    private RecordAdapter recordAdapter;
    private List<HistoryInfo> historyInfos;
    /**
     * Created eagerly because the adapter keeps this exact reference. getData clears and refills
     * it rather than replacing it, so the adapter never ends up holding a stale list.
     */
    private List<HistoryInfo> historyInfosLast = new ArrayList<>();
    private DBManager dbManager;
    /**
     * Static so that the static nested adapter, which has no outer instance, can read it when it
     * compares coupon end times. It is set once in initViews before any row is bound.
     */
    private static String strDate;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January comes back as 0 and needs the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Month and day are not zero-padded, so single-digit values give a form like y-3-5. This
        // string goes straight into DateUtil.compare_date as the reference date.
        strDate = year + "-" + month + "-" + day;
        mTextTitle.setText("浏览记录");
        dbManager = DBManager.getInstance(this);
        // Runs before the adapter exists, so the notify step in getData is skipped here. The list
        // is already filled when setAdapter is called.
        getData();

        recordAdapter = new RecordAdapter(historyInfosLast, RecordActivity.this);
        mListview.setAdapter(recordAdapter);
        recordAdapter.setOnItemClikListener(new RecordAdapter.OnItemClikListener() {
            @Override
            public void OnClick(View v, int position) {
                String couponClickUrl = historyInfosLast.get(position).getCouponClickUrl();
                // position indexes historyInfosLast, the same list the adapter renders, so the
                // tapped row and the opened item match.
                CommodityDetailsActivity.startActivity(RecordActivity.this, historyInfosLast.get(position).getNumIid(), historyInfosLast.get(position).getMall(),historyInfosLast.get(position).getCouponClickUrl());
            }
        });
        recordAdapter.setOnItemLongClickListener(new RecordAdapter.OnItemLongClickListener() {
            @Override
            public void OnLongClick(View v, int position) {
                showDeletePop(position);
            }
        });
    }

    private void getData() {
        // On the first call historyInfos is still null and the block is skipped. On reloads,
        // clearing historyInfosLast is what stops rows being appended twice, since historyInfos is
        // replaced on the next line anyway.
        if (historyInfosLast != null && historyInfos != null) {
            historyInfos.clear();
            historyInfosLast.clear();
        }
        historyInfos = dbManager.queryHistoryList();

        // The empty-state background and the list are toggled opposite each other. This check runs
        // before the trim below, which only happens above 100 entries, so the trim cannot change
        // the outcome.
        if (historyInfos.size() > 0) {
            llBg.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);
        } else {
            llBg.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);
        }
        //超过100条浏览记录时，删除最早的20条
        if (historyInfos.size() > 100) {
            // Removes the first 20 entries in query order from both the database and memory, so
            // 105 records become 85.
            for (int i = 0; i < 20; i++) {
                dbManager.deleteHistory(historyInfos.get(0).getId());
                historyInfos.remove(0);
            }
        }
        // Copies in reverse: a query result [a, b, c] becomes [c, b, a] in historyInfosLast.
        for (int i = historyInfos.size() - 1; i >= 0; i--) {
            historyInfosLast.add(historyInfos.get(i));
        }
        // Null only during the first call from initViews.
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Kept as fields so the shared onClick handler can dismiss the popup that is currently shown.
     */
    private PopupWindow popupWindow;
    private View popView;

    /**
     * 删除弹窗
     */
    private void showDeletePop(final int position) {
        // Each long press inflates a fresh popup view and creates a new PopupWindow.
        popView = View.inflate(this, R.layout.item_hint_title_pop, null);
        final LinearLayout mParent = (LinearLayout) findViewById(R.id.ll_record_main);
        popupWindow = new PopupWindow();
        //为这个popupWindow设置内容
        popupWindow.setContentView(popView);
        // Full-screen with a transparent background, so the layout's rl_bg area covers the screen
        // behind the dialog and a tap on it dismisses through onClick.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable so that the popup, not the activity underneath, receives touches and the back
        // key.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        TextView title = (TextView) popView.findViewById(R.id.tv_hint2_title);
        LinearLayout layoutCancle = (LinearLayout) popView.findViewById(R.id.layout__hint2_cancle);
        LinearLayout layoutAffirm = (LinearLayout) popView.findViewById(R.id.layout__hint2_affirm);
        RelativeLayout rlBg = (RelativeLayout) popView.findViewById(R.id.rl_bg);
        title.setText("您要删除本条数据吗？");

        layoutCancle.setOnClickListener(this);
        rlBg.setOnClickListener(this);
        layoutAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when the popup opened. The record is deleted by its
                // database id, and getData then rebuilds both lists so the indices match again.
                Long id = historyInfosLast.get(position).getId();
                dbManager.deleteHistory(id);
                getData();
                popupWindow.dismiss();
                AppUtil.showToast(RecordActivity.this, "删除成功");
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the backdrop and the cancel button are routed here. Any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_bg:
            case R.id.layout__hint2_cancle:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Renders rows from the caller's list by reference. Click and long-click are forwarded to
     * optional listeners with the row position.
     */
    static class RecordAdapter extends BaseAdapter {
        private List<HistoryInfo> list;
        private Context context;
        private OnItemClikListener onItemClikListener;
        private OnItemLongClickListener onItemLongClickListener;

        public RecordAdapter(List<HistoryInfo> list, Context context) {
            this.list = list;
            this.context = context;
        }

        public void setOnItemClikListener(OnItemClikListener onItemClikListener) {
            this.onItemClikListener = onItemClikListener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids shift whenever rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled row views. Every field set below must be set on every bind, or
            // values from an earlier row would stay visible.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_record_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            HistoryInfo historyInfo = list.get(position);
            HistoryInfo historyInfoPre = null;
            if (position > 0) {
                historyInfoPre = list.get(position - 1);
            }
            // A date header appears on row 0 and wherever getData() differs from the previous
            // row's. For example, dates [A, A, B] show headers on rows 0 and 2 only.
            if (position == 0) {
                viewHolder.llListTitle.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setText(historyInfo.getData());
            } else {
                if (historyInfo.getData().equals(historyInfoPre.getData())) {
                    viewHolder.llListTitle.setVisibility(View.GONE);
                } else {
                    viewHolder.llListTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(historyInfo.getData());
                }
            }
            String couponEndTime = historyInfo.getCouponEndTime();
            // The result is split into four cases: above 2, 1 to 2, exactly 0, and negative. Each
            // branch sets the visibility of all three badges because the views are recycled.
            int daysLeft = DateUtil.compare_date(couponEndTime, strDate);
            //与当前时间比较
            if (daysLeft > 2) {
                viewHolder.btnLost.setVisibility(View.GONE);
                viewHolder.btnExpire.setVisibility(View.GONE);
                viewHolder.btnValidity.setVisibility(View.VISIBLE);
                //分割礼券时间
                // Only the part before the first space, the date, is shown.
                String[] split = couponEndTime.split(" ");
                viewHolder.btnValidity.setText("有效期至  " + split[0]);
                //剩余两天就过期
            } else if (daysLeft > 0 && daysLeft <= 2) {
                viewHolder.btnLost.setVisibility(View.GONE);
                viewHolder.btnExpire.setVisibility(View.VISIBLE);
                viewHolder.btnValidity.setVisibility(View.GONE);
                viewHolder.btnExpire.setText(daysLeft + "天后到期");
                //今天到期
            } else if (daysLeft == 0) {
                viewHolder.btnLost.setVisibility(View.GONE);
                viewHolder.btnExpire.setVisibility(View.VISIBLE);
                viewHolder.btnValidity.setVisibility(View.GONE);
                viewHolder.btnExpire.setText("今天到期");
                //已过期
            } else {
                viewHolder.btnLost.setVisibility(View.VISIBLE);
                viewHolder.btnExpire.setVisibility(View.GONE);
                viewHolder.btnValidity.setVisibility(View.GONE);
                viewHolder.btnLost.setText("已失效");
            }

            viewHolder.tvCoupon.setText(historyInfo.getTitle());
            //现价/券后价
            viewHolder.tvZkprice.setText(handleData(historyInfo.getPresentPrice()));
            //原价
            viewHolder.tvPrice.setText("¥" + handleData(historyInfo.getReservePrice()));

            String reservePrice = handleData(historyInfo.getReservePrice());
            String presentPrice = handleData(historyInfo.getPresentPrice());
            // Formats the discount ratio to one decimal place, with at least one integer digit.
            DecimalFormat df = new DecimalFormat("######0.0");
            //判断是否有优惠券
            if (historyInfo.getCouponInfo() == null || historyInfo.getCouponInfo().equals("0")) {
                if (reservePrice.equals(presentPrice)) {
                    viewHolder.llLj.setVisibility(View.VISIBLE);
                    viewHolder.tvSale.setVisibility(View.GONE);
                    viewHolder.tvLj.setText("0");
                } else {
                    viewHolder.llLj.setVisibility(View.GONE);
                    viewHolder.tvSale.setVisibility(View.VISIBLE);
                    double reserve = Double.parseDouble(reservePrice);
                    double present = Double.parseDouble(presentPrice);
                    double discount = present / reserve * 10;
                    viewHolder.tvSale.setText(df.format(discount) + "折");
                }
            } else {
                viewHolder.llLj.setVisibility(View.VISIBLE);
                viewHolder.tvSale.setVisibility(View.GONE);
                // The coupon amount goes through the same divide-by-100 handling as the prices.
                viewHolder.tvLj.setText(handleData("" + historyInfo.getCouponInfo()));
            }

            //图片
            Glide.with(context).load(historyInfo.getPictUrl()).into(viewHolder.imgRecord);

            // Listeners are reattached on every bind so a recycled view reports its current
            // position, not the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClikListener != null)
                        onItemClikListener.OnClick(v, position);
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null)
                        onItemLongClickListener.OnLongClick(v, position);
                    // Returning true consumes the long press, so a normal click does not also fire
                    // when the finger lifts.
                    return true;
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView textDate, tvCoupon, tvDate, tvZkprice, tvPrice, tvLj, tvLj1, tvLj2, tvZk;
            Button btnLost, btnExpire, btnValidity;
            LinearLayout llListTitle;
            ImageView imgRecord;
            TextView tvCouponUse, tvSale;
            LinearLayout llLj;

            ViewHolder(View view) {
                // textDate and tvDate both look up text_date, so they refer to the same view.
                textDate = (TextView) view.findViewById(R.id.text_date);
                llListTitle = (LinearLayout) view.findViewById(R.id.ll_list_title);
                tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
                tvDate = (TextView) view.findViewById(R.id.text_date);
                imgRecord = (ImageView) view.findViewById(R.id.img_record);
                tvZkprice = (TextView) view.findViewById(R.id.tv_zkprice);
                tvPrice = (TextView) view.findViewById(R.id.tv_price);
                tvLj = (TextView) view.findViewById(R.id.tv_lj);
                tvLj1 = (TextView) view.findViewById(R.id.tv_lj1);
                tvLj2 = (TextView) view.findViewById(R.id.tv_lj2);
                tvZk = (TextView) view.findViewById(R.id.tv_zk);
                btnLost = (Button) view.findViewById(R.id.btn_lost);
                btnExpire = (Button) view.findViewById(R.id.btn_expire);
                btnValidity = (Button) view.findViewById(R.id.btn_validity);
                tvCouponUse = (TextView) view.findViewById(R.id.tv_coupon_use);
                llLj = (LinearLayout) view.findViewById(R.id.ll_lj);
                tvSale = (TextView) view.findViewById(R.id.tv_sale);
            }
        }

        public interface OnItemClikListener {
            void OnClick(View v, int position);
        }

        public interface OnItemLongClickListener {
            void OnLongClick(View v, int position);
        }

        /**
         * 将价格除以100，并去除末尾多余的0
         */
        public String handleData(String str) {
            // A non-numeric string makes BigDecimal throw NumberFormatException, and a null one
            // throws NullPointerException. The value is then divided as a float, so "1990" becomes
            // 19.9 before it is turned back into text.
            BigDecimal bigDecimal = new BigDecimal(str);
            float price = bigDecimal.floatValue() / 100f;
            // Per the method's own doc, subZeroAndDot strips the trailing zeros, so 20.0 is shown
            // as 20.
            return AppUtil.subZeroAndDot(price + "");
        }
    }


}
