/*
 * Main screen with a four-tab bottom bar, where each tab shows one fragment inside a single
 * container. Fragments are created the first time their tab is chosen and added under a fixed tag.
 * After that they are only hidden and shown, so their state survives tab switches, and after
 * recreation initViews picks them back up by tag. On start it fetches share texts into
 * preferences, reports the device id until a report succeeds, initializes the trade SDK and tints
 * the system status bar. The back key only finishes the activity when pressed twice within two
 * seconds.
 */
package com.selmemex.hxqclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.selmemex.hxqclient.base.AppManager;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.entity.ShareAppInfo;
import com.selmemex.hxqclient.event.LoginEvent;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.classify.ClassifyFragment;
import com.selmemex.hxqclient.ui.home.HomeFragment;
import com.selmemex.hxqclient.ui.mine.MineFragment;
import com.selmemex.hxqclient.ui.wallet.WalletFragment;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.widget.bottomnavigation.BottomNavigationBar;
import com.selmemex.hxqclient.widget.bottomnavigation.BottomNavigationItem;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar mBottomNavigationBar;
    @BindView(R.id.home_content)
    FrameLayout mContent;
    /**
     * Both are fetched again in every switchFragment call, and the transaction field only holds
     * the most recent one.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * There is one slot per tab. Null means that tab's fragment does not exist in this activity
     * instance yet, and switchFragment uses this to choose between add and show.
     */
    private HomeFragment mHomeFragment;
    private ClassifyFragment mClassifyFragment;
    private WalletFragment mWalletFragment;
    private MineFragment mMineFragment;
    private View statusBarView;
    /**
     * This is set in initBaiChuan and is never cleared anywhere in this class.
     */
    public static MainActivity instance = null;
    /**
     * Holds the time of the last back press that showed the exit hint. It starts at 0, so the
     * first press always falls outside the two-second window.
     */
    private long exitTime;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        // The work is deferred until the main thread's message queue is idle, so the status bar
        // view lookup happens after the pending main-thread work is done.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (isStatusBar()) {
                    initStatusBarView();
                    // The background is applied again after every layout change of the decor view,
                    // so the tint is restored each time the window is laid out.
                    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            initStatusBarView();
                        }
                    });
                }
                // Returning false removes this idle handler after its single run, so the layout
                // listener is added only once.
                return false;
            }
        });
    }


    private void initStatusBarView() {
        // The view is looked up only while no view has been cached. While the lookup keeps
        // returning null, each call repeats it and leaves the background unchanged.
        if (statusBarView == null) {
            int id = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(id);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.home_top_search_bg);
        }
    }

    /**
     * Subclasses can override this hook; returning false skips the status bar tinting entirely.
     */
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(this);
        // After a recreation the fragment manager has restored the tab fragments: use those.
        mFragmentManager = getSupportFragmentManager();
        mHomeFragment = (HomeFragment) mFragmentManager.findFragmentByTag("home");
        mClassifyFragment = (ClassifyFragment) mFragmentManager.findFragmentByTag("classify");
        mWalletFragment = (WalletFragment) mFragmentManager.findFragmentByTag("wallet");
        // The mine fragment lives under the tag "home_recom". This lookup must keep matching the
        // tag used when switchFragment adds that fragment.
        mMineFragment = (MineFragment) mFragmentManager.findFragmentByTag("home_recom");
        initNavBar();
        // Shows the home tab at start, matching the bar's first selected position 0. With restored
        // fragments, this hides all of them and shows home again.
        switchFragment(0);
        initAppData();
        // An empty stored value means no report has succeeded yet, because initAppAdData writes
        // this key only on success.
        String adImei = SpUtil.getStringProcess("AD_IEMI", "");
        if (TextUtils.isEmpty(adImei)){
            initAppAdData();
        }

        initBaiChuan();


    }

    private void initBaiChuan() {
        instance = this;
        // Initialization is asynchronous. Success does nothing here, while failure shows a toast
        // with the error code and message.
        AlibcTradeSDK.asyncInit(getApplication(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onFailure(int code, String msg) {

                Toast.makeText(MainActivity.this, "初始化错误" + code + "       " + msg, Toast.LENGTH_SHORT).show();
            }
        });



    }


    private void initNavBar() {
        mBottomNavigationBar.setMode(1);
        mBottomNavigationBar.setBackgroundStyle(1);
        // The item order fixes the positions that switchFragment handles: 0 home, 1 classify, 2
        // wallet, 3 mine.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.tab_home_icon, "首页").setInactiveIconResource(R.mipmap.tab_home_icon_def))
                .addItem(new BottomNavigationItem(R.mipmap.tab_classify_icon, "分类").setInactiveIconResource(R.mipmap.tab_classify_icon_def))
                .addItem(new BottomNavigationItem(R.mipmap.tab_wallet_icon, "赚钱").setInactiveIconResource(R.mipmap.tab_wallet_icon_def))
                .addItem(new BottomNavigationItem(R.mipmap.tab_mine_icon, "我的").setInactiveIconResource(R.mipmap.tab_mine_icon_def))
                .setFirstSelectedPosition(0)
                .initialise();
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Only a newly selected tab triggers a switch; reselecting the current tab does
                // nothing.
                switchFragment(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }


    private void switchFragment(int position) {
        mFragmentManager = getSupportFragmentManager();
        // Each switch uses a fresh transaction that first hides every existing fragment and then
        // adds or shows only the target, so only the chosen tab stays visible after commit.
        fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);

        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance();
                    // Adding under a tag lets initViews find this fragment again after the
                    // activity is recreated.
                    fragmentTransaction.add(R.id.home_content, mHomeFragment, "home");
                } else {
                    fragmentTransaction.show(mHomeFragment);
                }
                break;
            case 1:
                if (mClassifyFragment == null) {
                    mClassifyFragment = ClassifyFragment.newInstance();
                    fragmentTransaction.add(R.id.home_content, mClassifyFragment, "classify");
                } else {
                    fragmentTransaction.show(mClassifyFragment);
                }
                break;
            case 2:
                if (mWalletFragment == null) {
                    mWalletFragment = WalletFragment.newInstance();
                    fragmentTransaction.add(R.id.home_content, mWalletFragment, "wallet");

                } else {
                    fragmentTransaction.show(mWalletFragment);
                    // This is posted only when the wallet tab is shown again, not on its first
                    // add. Being sticky, the LoginEvent(true) is kept by the event bus and also
                    // reaches subscribers that register later.
                    EventBus.getDefault().postSticky(new LoginEvent(true));
                }
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance();
                    fragmentTransaction.add(R.id.home_content, mMineFragment, "home_recom");
                } else {

                    fragmentTransaction.show(mMineFragment);
                }
                break;
            // Any other position adds nothing and leaves every tab hidden.
            default:
                break;
        }
        // commit schedules the change on the main thread instead of applying it at once. It throws
        // if called after the activity's state has been saved.
        fragmentTransaction.commit();
    }


    /**
     * Only fragments that already exist are hidden; null slots are skipped.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {

        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }

        if (mClassifyFragment != null) {
            fragmentTransaction.hide(mClassifyFragment);
        }

        if (mWalletFragment != null) {
            fragmentTransaction.hide(mWalletFragment);
        }

        if (mMineFragment != null) {
            fragmentTransaction.hide(mMineFragment);
        }
    }

    private void initAppAdData() {
        // The package name is sent as the channel id.
        final String channelId = "com.selmemex.hxqclient";
        String imei = HttpHeaderBaseInfo.newInstance().imei;
        Subscription subscribe = HttpHelper.createApi().idfaInsertSelective(channelId, imei)
                .map(new BaseFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>() {

                    @Override
                    public void _onNext(String o) {
                        // Stores the current device id, so later launches skip this call unless
                        // the stored value is empty. If the id was empty, the next start reports
                        // again.
                        SpUtil.putStringProcess("AD_IEMI", HttpHeaderBaseInfo.newInstance().imei);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
        addSubscribe(subscribe);
    }

    public void initAppData() {
        // Reads the header fields through the same HttpHeaderBaseInfo.newInstance accessor whose
        // fields SplashActivity sets in setHeaderParameters.
        HttpHeaderBaseInfo mHttpHeaderBaseInfo = HttpHeaderBaseInfo.newInstance();
        // The final argument is a fixed literal rather than one of the header fields passed before
        // it.
        Subscription subscribe = HttpHelper.createApi().getInitApp(mHttpHeaderBaseInfo.imei, mHttpHeaderBaseInfo.userFrom,
                mHttpHeaderBaseInfo.eid, mHttpHeaderBaseInfo.appShort, mHttpHeaderBaseInfo.platform, mHttpHeaderBaseInfo.phoneModel,
                mHttpHeaderBaseInfo.phoneSystemVersion, mHttpHeaderBaseInfo.appVersion, mHttpHeaderBaseInfo.apiVersion,
                "/1.1.1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseEntity<ShareAppInfo>>() {
                    @Override
                    public void _onNext(BaseEntity<ShareAppInfo> shareAppInfoBaseEntity) {
                        // Caches the share title, description and URL in preferences under the
                        // keys shareAppTitle, shareAppDesc and shareAppUrl.
                        String shareAppTitle = shareAppInfoBaseEntity.result.getShareAppTitle();
                        String shareAppDesc = shareAppInfoBaseEntity.result.getShareAppDesc();
                        String shareAppUrl = shareAppInfoBaseEntity.result.getShareAppUrl();
                        SpUtil.putStringProcess("shareAppTitle", shareAppTitle);
                        SpUtil.putStringProcess("shareAppUrl", shareAppUrl);
                        SpUtil.putStringProcess("shareAppDesc", shareAppDesc);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
        addSubscribe(subscribe);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handling, so this activity finishes
        // only through exitApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //添加退出提示
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            AppUtil.showToast(this, "再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }
}
