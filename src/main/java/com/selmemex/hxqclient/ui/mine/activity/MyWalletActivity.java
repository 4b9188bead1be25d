/*
 * Shows the user's balance and lets them request a cash withdrawal of at most 50, passing through
 * a WeChat binding check first. The balance is fetched when the screen opens and again on every
 * restart, kept in userAmounts and shown in tvMoney with two decimals. A tap on the withdraw row
 * checks the typed amount against the limit and the balance, then asks the server whether WeChat
 * is bound: code 1011 starts WeChat OAuth followed by a bind request, and any other code submits
 * the withdrawal. A successful withdrawal stores nowDate and opens the result screen with the
 * amount converted back for display.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.UserFinancialAccountVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.utils.AmountUtils;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;
import com.selmemex.hxqclient.utils.WXOauthTools;

import java.text.DecimalFormat;

import rx.Subscription;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.img_balance_back)
    ImageView imgBalanceBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_yuan)
    TextView tvYuan;

    /**
     * Set by initWithDraw on each withdraw tap and read later by the isBindingWX callback, so the
     * value sent is the one from the most recent tap.
     */
    private int withDrawMoney = 0;

    private String nowDate;
    private String lastDate;
    /**
     * Raw balance from the last account response. It stays null until the first response arrives,
     * and initWithDraw treats null as 0.
     */
    private Long userAmounts;
    /**
     * Filled from the OAuth bundle on success; bindWeiXin is given the bundle value directly, not
     * this field.
     */
    private String screen_name;


    /**
     * 启动该Activity
     *
     * @param context
     */

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The balance fetch starts before the watcher is attached; the watcher affects only typing
        // in etMoney.
        getUserFinancialAccount();
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text longer than two characters is cut to its first two with a toast, e.g.
                // typing 123 leaves 12. setText fires this watcher again, but the new text has
                // length 2, so the branch is not entered a second time.
                Editable editable = etMoney.getText();
                int len = editable.length();
                if (len > 2) {
                    AppUtil.showToast(MyWalletActivity.this, "提现额度不能大于50");
                    // The caret position is read before setText so it can be restored afterwards,
                    // clamped to the shorter text.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 2);
                    etMoney.setText(newStr);
                    editable = etMoney.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void initToolBar() {

    }

    /**
     * 获取用户财务账户信息
     */
    private void getUserFinancialAccount() {
        Subscription subscribe = HttpHelper.createApi().userFinancialAccount()
                .map(new BaseFunc<UserFinancialAccountVo>())
                .compose(RxSchedulers.<UserFinancialAccountVo>io_main())
                .subscribe(new RxSubscriber<UserFinancialAccountVo>() {
                    @Override
                    protected void onNoNetWork() {

                    }

                    @Override
                    public void _onNext(UserFinancialAccountVo userFinancialAccountVo) {

                        // Stored for the balance comparison in initWithDraw.
                        userAmounts = userFinancialAccountVo.getUserAmounts();
                        try {
                            DecimalFormat df = new DecimalFormat("######0.00");
                            // AmountUtils.changeF2Y converts the stored amount string, and the
                            // DecimalFormat pattern prints at least one integer digit and exactly
                            // two decimals, e.g. 5 becomes 5.00. Any exception, including a null
                            // userAmounts, is printed and tvMoney keeps its previous text.
                            Double money = Double.valueOf(AmountUtils.changeF2Y(userAmounts.toString()));
                            tvMoney.setText(df.format(money));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(MyWalletActivity.this, msg);
                    }
                });
        addSubscribe(subscribe);
    }


    @OnClick({R.id.img_balance_back, R.id.tv_detail, R.id.rl_withdraw})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.img_balance_back:
                finish();
                break;
            case R.id.tv_detail:
                DetailActivity.startActivity(this);
                break;
            // The input is trimmed before validation; the watcher has already limited it to two
            // characters.
            case R.id.rl_withdraw:

                initWithDraw(etMoney.getText().toString().trim());

                break;
        }
    }

    private void initWithDraw(String input) {
        // Empty input becomes 0, which leads to the enter-an-amount toast below.
        if (!input.isEmpty()) {
            withDrawMoney = Integer.parseInt(AmountUtils.changeY2F(input));
        } else {
            withDrawMoney = 0;
        }

        // The limit goes through the same AmountUtils.changeY2F conversion as the input, so the
        // two are compared in the same unit.
        int limit = Integer.parseInt(AmountUtils.changeY2F("50"));
        // Parsing through the string throws NumberFormatException if the balance exceeds the int
        // range. Before the balance has arrived it counts as 0.
        int balance = userAmounts == null ? 0 : Integer.parseInt(userAmounts.toString());
        // The branches are checked in order: an amount above zero, within the limit and not above
        // the balance starts the binding check; above the limit shows the daily-limit toast; zero
        // or less asks for an amount. An amount within the limit but above the balance only shows
        // the insufficient-balance toast.
        if (withDrawMoney <= limit && withDrawMoney > 0) {
            if (withDrawMoney <=balance ) {
                isBindingWX();
            } else {
                AppUtil.showToast(this, "余额不足");
            }
        } else if (withDrawMoney > limit) {
            AppUtil.showToast(this, "每日限提现1次，额度上限50元");
        } else if (withDrawMoney <= 0) {
            AppUtil.showToast(this, "请输入提现金额");
        }

    }


    /**
     * 判断用户是否绑定微信
     */

    private void isBindingWX() {
        Subscription subscribe = HttpHelper.createApi().isBindingWeiXin()
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new RxSubscriber<BaseEntity>() {
                    @Override
                    protected void onNoNetWork() {

                    }

                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        // Only res_code 1011 starts WeChat OAuth; every other code submits the
                        // withdrawal with withDrawMoney as it stands when this response arrives.
                        // After OAuth the withdrawal is not resubmitted here, so a later tap
                        // repeats the whole check.
                        if (baseEntity.res_code == 1011) {
                            startWeiXinOauth();
                        }else{
                            withDraw(withDrawMoney);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(MyWalletActivity.this, msg);
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * 提现
     */
    private void withDraw(final Integer money) {
        Subscription subscribe = HttpHelper.createApi().witchdrawCashApply(money)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new RxSubscriber<BaseEntity>() {
                    @Override
                    protected void onNoNetWork() {

                    }

                    @Override
                    public void _onNext(BaseEntity baseEntity) {

                        // res_code 1 counts as success: nowDate is saved under the key nowDate,
                        // the amount is converted back with changeF2Y and WithDrawActivity opens
                        // with it, receiving null if the conversion throws. Any other code shows
                        // the server message.
                        if(baseEntity.res_code ==1) {
                            SpUtil.put("nowDate",nowDate);
                            String acount = null;
                            try {
                                acount = AmountUtils.changeF2Y(money.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            WithDrawActivity.startActivity(MyWalletActivity.this, acount);
                        }else{
                            AppUtil.showToast(MyWalletActivity.this, baseEntity.message);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(MyWalletActivity.this, msg);
                    }
                });
        addSubscribe(subscribe);

    }


    /**
     * 微信登录
     */
    private void startWeiXinOauth() {
        // On success the bundle's unionid, screen_name and openid are shown in a toast and then
        // passed to bindWeiXin; an OAuth error does nothing.
        WXOauthTools.getInstance().doOauthWeixin(this, new WXOauthTools.ProxyOauthListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                //拿到用户的各项信息
                screen_name = bundle.getString("screen_name");
                AppUtil.showToast(MyWalletActivity.this, bundle.getString("unionid") + "---" + bundle.getString("screen_name") + "--" + bundle.getString("openid"));
                bindWeiXin(bundle.getString("unionid"), bundle.getString("screen_name"), bundle.getString("openid"));

            }

            @Override
            public void onError(Exception e, String socialType) {

            }
        });
    }

    /**
     * 关联微信
     *
     * @param unionid
     * @param screen_name
     * @param openid
     */
    private void bindWeiXin(String unionid, String screen_name, String openid) {
        // The response goes through BaseFunc; success does nothing further, and only errors are
        // surfaced as a toast.
        Subscription subscription = HttpHelper.createApi().bindWeiXin(unionid, screen_name, openid)
                .map(new BaseFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void onNoNetWork() {

                    }

                    @Override
                    public void _onNext(String s) {
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(MyWalletActivity.this, msg);
                    }
                });

        addSubscribe(subscription);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getUserFinancialAccount();
        etMoney.setText(null);
    }


}
