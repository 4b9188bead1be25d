/*
 * Shows one product's detail screen. It loads the product by numIid and mall, then fills the
 * title, prices, the discount or coupon badge, the image banner and a two-column recommendation
 * grid, and it records the visit in the local history database. Three containers carry the screen
 * state: layoutPush while loading, rlMain once data arrives and llNetwork after a details failure,
 * from which tv_refresh starts both loads again. Fields set from the details response (importType,
 * type, url, title, logo, couponClickUrl, mTaoBaoProductVo) are read later by the buy, share and
 * copy-link actions. Buying goes through the trade SDK and logs in first when there is no session;
 * sharing, collecting, error reports and gold rewards each run one network call that is handed to
 * addSubscribe.
 */
package com.selmemex.hxqclient.ui.home.activity;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tablayout.tablayout.CommonTabLayout;
import com.tablayout.tablayout.TabsEnity;
import com.tablayout.tablayout.listener.CustomTabEntity;
import com.tablayout.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.alibc.EventBean;
import com.selmemex.hxqclient.alibc.TradeCallback;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.base.BaseViewHolder;
import com.selmemex.hxqclient.config.HttpHeaderBaseInfo;
import com.selmemex.hxqclient.entity.ErrorInfo;
import com.selmemex.hxqclient.entity.RecommendInfo;
import com.selmemex.hxqclient.entity.TaoBaoProductVo;
import com.selmemex.hxqclient.entity.UserFinancialDetailVo;
import com.selmemex.hxqclient.greendao.DBManager;
import com.selmemex.hxqclient.greendao.HistoryInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.customview.MiddleCollectImg;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.ShareUtils;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;
import com.selmemex.hxqclient.widget.SectionScrollView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * @Description:商品详情
 */

public class CommodityDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.img_middle_collect)
    MiddleCollectImg mImgMiddleCollect;
    @BindView(R.id.scrollview)
    SectionScrollView mScrollview;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.layout_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.layout_middle_collect)
    LinearLayout mLayoutMiddleCollect;

    /**
     * Loading view holding the animated imgPush; visible from initViews and setRefresh until a
     * response or an error arrives.
     */
    @BindView(R.id.layout_push)
    FrameLayout layoutPush;

    @BindView(R.id.text_shop_title)
    TextView textShopTitle;

    @BindView(R.id.text_sign)
    TextView textSign;
    @BindView(R.id.text_sign2)
    TextView textSign2;

    @BindView(R.id.text_sales)
    TextView textSales;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_sum_price)
    TextView textSumPrice;
    @BindView(R.id.img_stand_by)
    ImageView imgStandBy;
    @BindView(R.id.tv_stand_by)
    TextView tvStandBy;
    //点击刷新开关
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_ing)
    TextView tvIng;
    @BindView(R.id.layout_main)
    RelativeLayout layoutMain;
    /**
     * Main content, made visible by a successful details or recommendation response.
     */
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * Error view shown when the details load fails or there is no network; its tv_refresh calls
     * setRefresh.
     */
    @BindView(R.id.ll_network)
    LinearLayout llNetwork;

    @BindView(R.id.tv_zk)
    TextView tvZk;

    @BindView(R.id.include_middle_shop_details)
    LinearLayout commodityDetails;

    @BindView(R.id.img_shop)
    ImageView imgShop;

    @BindView(R.id.img_tm)
    ImageView imgTm;

    @BindView(R.id.img_pinkage)
    ImageView imgPinkage;

    @BindView(R.id.img_push)
    ImageView imgPush;
    @BindView(R.id.fl_push)
    FrameLayout flPush;

    @BindView(R.id.img_revise)
    ImageView imgRevise;

    /**
     * 滚动到相对位置的时候是否显示tab的开关
     */
    @BindView(R.id.rl_top_head_view)
    RelativeLayout topHeadView;
    /**
     * Floating tab bar kept in step with the scroll view: scrolling fades it in and selects the
     * section in view, and tapping a tab scrolls to that section.
     */
    @BindView(R.id.sliding_tabs)
    CommonTabLayout topTabLayout;
    private RelativeLayout parent;

    /**
     * logo, title and url are set from the details response and sent by getTaoBaoTo; they stay
     * null until that response arrives.
     */
    private String logo;
    private String title;
    private String url;
    private DBManager dbManager;
    private TelephonyManager mTm;
    /**
     * Item id from the intent, -1 if the extra is missing; every request in this class sends it.
     */
    private long numIid;
    /**
     * Mall value from the intent, -1 if missing; sent with the details, collect and add requests.
     */
    private int mall;
    /**
     * The same list object the adapter was built with, so getShopRecommend clears and refills it
     * in place instead of replacing it.
     */
    private List<RecommendInfo> mRecommendData = new ArrayList<>();
    private String couponClickUrl;
    /**
     * Banner image urls, appended to by getShopDetails and handed to the banner by setBanner.
     */
    private List<String> mImgs = new ArrayList<>();
    /**
     * Collection id from the details response; non-null means the item is already collected, and
     * deleteShop needs it to remove the item.
     */
    private Long userCollectionId;
    /**
     * Boxed import type, so the buy handler can tell not yet loaded (null) from type 0.
     */
    private Integer importType;
    private View reviseView;
    private View popView;

    private PopupWindow popupWindow;
    private PopupWindow mRevisePop;
    /**
     * The same view as layoutMain; used as the anchor for the correction, share and gold popups.
     */
    private RelativeLayout mParent;
    private TaoBaoProductVo mTaoBaoProductVo;
    /**
     * Import type as an int for the share popup; stays -1 until the details load, which hides the
     * copy-link option.
     */
    private int type = -1;
    /**
     * Tab entries built by initTabData from mTabTitle, one per title.
     */
    private List<CustomTabEntity> mTabs = new ArrayList<>();
    String[] mTabTitle = {"宝贝", "详情", "推荐"};

    /**
     * Packs the extras that initViews reads back. A recommended item tap also opens its product
     * through here.
     */
    public static void startActivity(Context context, long numIid, Integer mall, String couponClickUrl) {
        Intent intent = new Intent(context, CommodityDetailsActivity.class);
        intent.putExtra("numIid", numIid);
        intent.putExtra("mall", mall);
        intent.putExtra("couponClickUrl", couponClickUrl);
        context.startActivity(intent);
    }

    /**
     * Codes that setError sends for the three options of the correction popup: tv_not sends 1,
     * tv_lose sends 2 and tv_error sends 3.
     */
    private final int NOT_COUPONS = 1;
    private final int NOT_PRICE = 2;
    private final int NOT_COMMISSION = 3;
    /**
     * Trade page parameters, rebuilt on every buy tap in both the logged-in path and the login
     * callback.
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    private AlibcTaokeParams alibcTaokeParams = null;
    private Boolean isTaoke = false;
    /**
     * The most recent gold popup; its animation end and its background tap both dismiss it.
     */
    private PopupWindow popupWindowGold;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_middle;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Starts in the loading state, with only layoutPush showing until a response or an error
        // switches to rlMain or llNetwork.
        layoutPush.setVisibility(View.VISIBLE);
        rlMain.setVisibility(View.INVISIBLE);
        llNetwork.setVisibility(View.INVISIBLE);

        dbManager = DBManager.getInstance(CommodityDetailsActivity.this);

        mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        mParent = (RelativeLayout) findViewById(R.id.layout_main);
        Intent intent = getIntent();
        numIid = intent.getLongExtra("numIid", 0);
        mall = intent.getIntExtra("mall", 0);
        // These second reads decide the values: a missing extra leaves numIid and mall at -1, and
        // the earlier reads with default 0 are overwritten.
        numIid = intent.getLongExtra("numIid", -1);
        mall = intent.getIntExtra("mall", -1);

        // Deletes every earlier history row with this numIid. After the details load, the row that
        // setDB inserts is then the only one for the item.
        List<HistoryInfo> historyInfos = dbManager.queryHistoryList();

        for (int i = 0; i < historyInfos.size(); i++) {
            if (numIid == historyInfos.get(i).getNumIid()) {
                dbManager.deleteHistory(historyInfos.get(i).getId());
            }
        }

        // Details and recommendations load in parallel. A success of either reveals the content,
        // but only a details failure shows the network error view.
        getShopDetails(numIid, mall);
        getShopRecommend(numIid);
        //展示金币
        goldsReward(3);
        //设置中间被折叠的收藏图标样式为默认样式
        mImgMiddleCollect.setSwitchStatus(false);

        // initTabData appends to mTabs, so it must run only once; tab 0 is the first section.
        topTabLayout.setTabData(initTabData());
        topTabLayout.setCurrentTab(0);

        if (mScrollview.getScaleY() == 0) {
            Toast.makeText(this, "到顶部了", Toast.LENGTH_SHORT);
        }

        // Links the scroll view and the tab bar both ways: scroll position drives the header alpha
        // and the selected tab, and a tab tap drives the scroll.
        mScrollview.setTransScrollListener(new SectionScrollView.TransScrollListener() {

            @Override
            public void onTransScroll(float alpha) {
                // Each scroll callback shows the tabs and applies the same alpha to the tabs and
                // to the header, which gets a white background.
                topTabLayout.setVisibility(View.VISIBLE);
                topTabLayout.setAlpha(alpha);
                topHeadView.setAlpha(alpha);
                topHeadView.setBackgroundColor(getResources().getColor(R.color.white));

                // At alpha 0 the header background turns transparent, the tabs leave the layout
                // and the header alpha is reset to 1, so its own child views are drawn fully
                // opaque over nothing.
                if (alpha == 0) {
                    topHeadView.setBackgroundColor(getResources().getColor(R.color.trans));
                    topTabLayout.setVisibility(View.GONE);
                    topHeadView.setAlpha(1);
                }

            }

            // Scrolling reports which section is in view, and the tab follows it.
            @Override
            public void onSelectTab(int currentTab) {
                topTabLayout.setCurrentTab(currentTab);
            }
        });

        // A tab tap passes the tab index, 0 to 2, to scrollToY; reselecting the current tab does
        // nothing.
        topTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mScrollview.scrollToY(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        setRecyclerView();
    }

    /**
     * Fetches the product, maps it through BaseFunc and delivers it via RxSchedulers.io_main. It
     * fills both the fields and the views, and it runs from initViews and from setRefresh.
     */
    private void getShopDetails(Long numIid, Integer mall) {
        Subscription subscription = HttpHelper.createApi().getShopDetails(numIid, mall)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.<TaoBaoProductVo>io_main())
                .subscribe(new RxSubscriber<TaoBaoProductVo>() {
                    @Override
                    public void _onNext(TaoBaoProductVo taoBaoProductVo) {
                        // A null product changes nothing, and the screen stays on the loading
                        // view, because the visibility switch is inside this block.
                        if (taoBaoProductVo != null) {
                            couponClickUrl = taoBaoProductVo.getCouponClickUrl();
                            title = taoBaoProductVo.getTitle();
                            logo = taoBaoProductVo.getPictUrl();
                            // getImportType must be non-null here, because it is unboxed into the
                            // int field type and compared just below.
                            type = taoBaoProductVo.getImportType();
                            // Import type 0 uses the coupon link as url for the copy-link request;
                            // any other type uses the item link.
                            if (taoBaoProductVo.getImportType().equals(0)) {
                                url = taoBaoProductVo.getCouponClickUrl();
                            } else {
                                url = taoBaoProductVo.getItemUrl();
                            }

                            // A non-null collection id switches the collect icon on; a null id
                            // leaves the icon as it was.
                            userCollectionId = taoBaoProductVo.getUserCollectionId();

                            if (null != userCollectionId) {
                                if (null != mImgMiddleCollect) {
                                    mImgMiddleCollect.setSwitchStatus(true);
                                }
                            }

                            Long productNumIid = taoBaoProductVo.getNumIid();
                            String productTitle = taoBaoProductVo.getTitle();
                            String productPictUrl = taoBaoProductVo.getPictUrl();
                            String productReservePrice = taoBaoProductVo.getReservePrice();
                            String productZkFinalPrice = taoBaoProductVo.getZkFinalPrice();
                            Long productVolume = taoBaoProductVo.getVolume();
                            Integer productMall = taoBaoProductVo.getMall();
                            String productPrice = taoBaoProductVo.getPrice();
                            Integer productCouponTotalCount = taoBaoProductVo.getCouponTotalCount();
                            Integer productCouponRemainCount = taoBaoProductVo.getCouponRemainCount();
                            String productCouponInfo = taoBaoProductVo.getCouponInfo();
                            String productCouponStartTime = taoBaoProductVo.getCouponStartTime();
                            String productCouponEndTime = taoBaoProductVo.getCouponEndTime();
                            String productPresentPrice = taoBaoProductVo.getPresentPrice();


                            // Saves a browsing history row with the raw price strings, before any
                            // division by 100.
                            setDB(productNumIid, productTitle,
                                    productPictUrl, productReservePrice, productZkFinalPrice, productVolume, productMall, productPrice,
                                    productCouponTotalCount, productCouponRemainCount, productCouponInfo, productCouponStartTime,
                                    productCouponEndTime, productPresentPrice);
                            // Kept for ShareUrl, which returns at once while this is null.
                            mTaoBaoProductVo = taoBaoProductVo;

                            // platform must be non-null because equals is called on it. A null
                            // postFee passes true to descString, which adds the shipping label
                            // icon after the platform icon; a non-null postFee shows the platform
                            // icon alone.
                            String platform = taoBaoProductVo.getPlatform();
                            String postFee = taoBaoProductVo.getPostFee();
                            if (postFee == null) {
                                if (!platform.equals("天猫")) {
                                    textShopTitle.setText(Html.fromHtml(descString(R.mipmap.taobao_icon, taoBaoProductVo.getTitle(), true), getImageGetterInstance(), null));
                                } else {
                                    textShopTitle.setText(Html.fromHtml(descString(R.mipmap.tiaomao_log, taoBaoProductVo.getTitle(), true), getImageGetterInstance(), null));
                                }
                            } else {
                                if (!platform.equals("天猫")) {
                                    textShopTitle.setText(Html.fromHtml(descString(R.mipmap.taobao_icon, taoBaoProductVo.getTitle(), false), getImageGetterInstance(), null));
                                } else {
                                    textShopTitle.setText(Html.fromHtml(descString(R.mipmap.tiaomao_log, taoBaoProductVo.getTitle(), false), getImageGetterInstance(), null));

                                }
                            }


                            // Turns an array-like string into urls by removing brackets and quotes
                            // and splitting on commas: ["a.jpg","b.jpg"] becomes a.jpg and b.jpg.
                            // With no small images, the main picture is the only banner image.
                            String smallImages = taoBaoProductVo.getSmallImages();
                            if (smallImages != null) {
                                String[] imageUrls = smallImages.replace("[", "").replace("]", "").replace("\"", "").split(",");
                                for (int i = 0; i < imageUrls.length; i++) {
                                    mImgs.add(imageUrls[i]);
                                }
                            } else {
                                mImgs.add(taoBaoProductVo.getPictUrl());
                            }

                            // handleData divides each raw price string by 100 before display: a
                            // reserve price of 12900 shows as 129.
                            textSales.setText("销量  " + taoBaoProductVo.getVolume());
                            textPrice.setText("原价  ¥" + handleData(taoBaoProductVo.getReservePrice()));
                            textSumPrice.setText("" + handleData(taoBaoProductVo.getPresentPrice()));


                            // Any coupon value other than "0" shows the coupon views and hides the
                            // discount label. Without a coupon, equal prices show no badge and
                            // different prices show a discount.
                            if ((taoBaoProductVo.getCouponInfo() != null) && (!taoBaoProductVo.getCouponInfo().equals("0"))) {
                                imgStandBy.setVisibility(View.VISIBLE);
                                textSign.setVisibility(View.VISIBLE);
                                tvStandBy.setVisibility(View.VISIBLE);
                                tvZk.setVisibility(View.GONE);
                                tvStandBy.setText("" + handleData(taoBaoProductVo.getCouponInfo()));
                            } else {
                                String reserveprice = handleData(taoBaoProductVo.getReservePrice());
                                String presentprice = handleData(taoBaoProductVo.getPresentPrice());
                                // The prices are compared as formatted strings, so both must have
                                // passed through handleData for the comparison to hold.
                                if (reserveprice.equals(presentprice)) {
                                    imgStandBy.setVisibility(View.GONE);
                                    textSign.setVisibility(View.GONE);
                                    tvStandBy.setVisibility(View.GONE);
                                    tvZk.setVisibility(View.GONE);
                                } else {
                                    tvZk.setVisibility(View.VISIBLE);
                                    imgStandBy.setVisibility(View.GONE);
                                    textSign.setVisibility(View.GONE);
                                    tvStandBy.setVisibility(View.GONE);
                                    double reservepriced = Double.parseDouble(reserveprice);
                                    double presentpriced = Double.parseDouble(presentprice);
                                    // The discount is present divided by reserve, times 10, shown
                                    // with one decimal: reserve 100 and present 79 give 7.9, shown
                                    // as 7.9折. A reserve of 0 gives Infinity in double arithmetic
                                    // rather than an exception.
                                    double zk = (presentpriced / reservepriced) * 10;
                                    DecimalFormat df = new DecimalFormat("######0.0");
                                    tvZk.setText(df.format(zk) + "折");
                                }
                            }

                            // importType is unboxed in the comparisons below. A value outside 0 to
                            // 2 leaves the button text unchanged.
                            importType = taoBaoProductVo.getImportType();

                            if (importType == 0) {
                                mBtnBuy.setText("领券购买");
                            } else if (importType == 1) {
                                mBtnBuy.setText("折扣购买");
                            } else if (importType == 2) {
                                mBtnBuy.setText("购买");
                            }

                            Glide.with(CommodityDetailsActivity.this).load(taoBaoProductVo.getPictUrl()).into(imgShop);


                            // The banner is set up on every successful load with whatever mImgs
                            // holds at that point.
                            setBanner();

                            // The content is shown only after every view above has been filled.
                            layoutPush.setVisibility(View.INVISIBLE);
                            rlMain.setVisibility(View.VISIBLE);

                        }
                    }

                    // A details error hides both loading and content; tv_refresh on the error view
                    // restarts the loads.
                    @Override
                    public void _onError(String msg) {
                        layoutPush.setVisibility(View.INVISIBLE);
                        rlMain.setVisibility(View.INVISIBLE);
                        llNetwork.setVisibility(View.VISIBLE);

                    }

                    // No network is handled the same way as a server error.
                    @Override
                    protected void onNoNetWork() {
                        layoutPush.setVisibility(View.INVISIBLE);
                        rlMain.setVisibility(View.INVISIBLE);
                        llNetwork.setVisibility(View.VISIBLE);

                    }
                });
        addSubscribe(subscription);
    }


    /**
     * 标题前拼接平台图标，可选再拼接一个标签图标
     */
    private String descString(int iconId, String tltle, boolean isYYJ) {
        // iconId is the integer resource id written straight into the img src, and
        // getImageGetterInstance parses it back with Integer.parseInt. With isYYJ true, the
        // shipping label image follows the platform icon, two spaces apart, before the title.
        if (isYYJ) {
            return "<img src='" + iconId + "'/>" + "  " + "<img src='" + R.mipmap.label_shipping_icon + "'/>" + "  " + tltle;
        } else {
            return "<img src='" + iconId + "'/>" + "  " + tltle;
        }

    }

    /**
     * Resolves each img src as a resource id and scales the drawable to 1.1 times the medium text
     * size, so the icons sit in line with the text. The recommendation adapter uses it too.
     */
    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                int fontH = (int) (getResources().getDimension(R.dimen.textSizeMedium) * 1.1);
                // A src that is not a number would throw NumberFormatException; every src built in
                // this class is a resource id.
                int id = Integer.parseInt(source);
                // The shipping label is drawn wider, at height*9/5, while other icons use
                // height*9/8. With a height of 44 px, the label is 79 px wide and a platform icon
                // is 49 px.
                if (id == R.mipmap.label_shipping_icon) {
                    drawable = getResources().getDrawable(id);
                    int height = fontH;
                    int width = height * 9 / 5;
                    // Integer division makes the width 0 only when the height is 0; in that case
                    // the drawable's own width is used.
                    if (width == 0) {
                        width = drawable.getIntrinsicWidth();
                    }
                    drawable.setBounds(0, 0, width, height);
                } else {
                    drawable = getResources().getDrawable(id);
                    int height = fontH;
                    int width = height * 9 / 8;
                    if (width == 0) {
                        width = drawable.getIntrinsicWidth();
                    }
                    drawable.setBounds(0, 0, width, height);

                }
                return drawable;
            }
        };
    }

    /**
     * str must be a decimal number string, and null throws. The BigDecimal is divided as a float:
     * "1990" gives 19.9, and "2000" gives 20.0, which reaches subZeroAndDot as the text 20.0.
     */
    public String handleData(String str) {
        //金额除以100后去掉多余的零和小数点
        BigDecimal bigDecimal = new BigDecimal(str);
        return AppUtil.subZeroAndDot("" + (bigDecimal.floatValue() / 100));
    }

    /**
     * Builds a HistoryInfo stamped with the current time in milliseconds and a month-day label,
     * copies every product field passed in and inserts it through dbManager.
     */
    private void setDB(Long numIid, String title, String picUrl, String reservePrice,
                       String zkFinalPrice, Long volume, Integer mall, String price, Integer couponTotalCount,
                       Integer couponRemainCount, String couponInfo, String couponStartTime, String couponEndTime, String presentPrice) {
        HistoryInfo historyInfo = new HistoryInfo();
        historyInfo.setTimeMillis(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so +1 gives the calendar month number: month index 2
        // becomes 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        historyInfo.setData(month + "月" + day + "日");

        historyInfo.setNumIid(numIid);
        historyInfo.setTitle(title);
        historyInfo.setPictUrl(picUrl);
        historyInfo.setReservePrice(reservePrice);
        historyInfo.setZkFinalPrice(zkFinalPrice);
        historyInfo.setVolume(volume);
        historyInfo.setMall(mall);
        historyInfo.setPrice(price);
        historyInfo.setCouponTotalCount(couponTotalCount);
        historyInfo.setCouponRemainCount(couponRemainCount);
        historyInfo.setCouponInfo(couponInfo);
        historyInfo.setCouponStartTime(couponStartTime);
        historyInfo.setCouponEndTime(couponEndTime);
        historyInfo.setPresentPrice(presentPrice);

        dbManager.insertHistory(historyInfo);

    }

    /**
     * Restarts the loading animation on every focus change. imgPush must hold an
     * AnimationDrawable, or the cast throws.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AnimationDrawable animationDrawable = (AnimationDrawable) imgPush.getDrawable();
        animationDrawable.start();
    }

    /**
     * Loads the items for the recommendation grid. A success also lifts the loading view, and
     * there is no separate no-network handling here.
     */
    private void getShopRecommend(Long numIid) {
        Subscription subscription = HttpHelper.createApi().getShopRecommend(numIid)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.<List<RecommendInfo>>io_main())
                .subscribe(new RxSubscriber<List<RecommendInfo>>() {
                    @Override
                    public void _onNext(List<RecommendInfo> recommendInfos) {
                        // A recommendation response can reveal the content before the details have
                        // filled it.
                        layoutPush.setVisibility(View.INVISIBLE);
                        rlMain.setVisibility(View.VISIBLE);

                        mRecommendData.clear();
                        mRecommendData.addAll(recommendInfos);
                        dataAdapter.notifyDataSetChanged();
                        // The footer gets the same end text whether the load succeeds or fails.
                        tvIng.setText("没有更多");

                    }

                    @Override
                    public void _onError(String msg) {
                        tvIng.setText("没有更多");
                    }
                });
        addSubscribe(subscription);
    }


    /**
     * Creates one TabsEnity per title and appends it to mTabs. The cast holds because mTabs was
     * created as an ArrayList. Each call adds three more entries.
     */
    private ArrayList<CustomTabEntity> initTabData() {
        for (int i = 0; i < mTabTitle.length; i++) {
            mTabs.add(new TabsEnity(mTabTitle[i], R.color.colorAccent, R.color.white));
        }
        return (ArrayList<CustomTabEntity>) mTabs;
    }

    private void setRecyclerView() {
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is turned off, so the grid moves with the outer SectionScrollView
        // instead of scrolling on its own.
        mRecyclerview.setNestedScrollingEnabled(false);
        dataAdapter = new DataAdapter(CommodityDetailsActivity.this, mRecommendData, R.layout.item_grid_recommend_list);
        mRecyclerview.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Opens the tapped item in a new detail screen and finishes this one, so browsing
                // through recommendations does not stack detail screens.
                CommodityDetailsActivity.startActivity(CommodityDetailsActivity.this,
                        mRecommendData.get(position).getNumIid(), mRecommendData.get(position).getMall(),
                        mRecommendData.get(position).getCouponUrl());
                finish();
            }


        });
    }

    /**
     * Created in setRecyclerView over mRecommendData; getShopRecommend calls notifyDataSetChanged
     * on it after refilling the list.
     */
    private DataAdapter dataAdapter;

    /**
     * Handles the views bound by ButterKnife; the views inside the popups are wired to onClick
     * instead.
     */
    @OnClick({R.id.img_back, R.id.btn_buy, R.id.tv_refresh, R.id.layout_share, R.id.layout_middle_collect, R.id.img_revise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.layout_share:
                setPopupWindow();
                break;

            case R.id.img_revise:
                setRevisePop();
                break;

            case R.id.layout_middle_collect:
                // A null userId means the user is not logged in to the app, and isLogin then only
                // shows a toast.
                String userId = SpUtil.getString("userId", null);
                isLogin(userId);
                break;
            case R.id.btn_buy:
                // Buying needs a trade SDK session. Without one, the login screen comes first and
                // the same page opens from its success callback.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                if (alibcLogin.isLogin()) {

                    // The page opens in H5 mode, with an isv_code entry in the extra params.
                    alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                    exParams = new HashMap<>();
                    exParams.put("isv_code", "appisvcode");

                    AlibcBasePage alibcBasePage;

                    // importType 0 opens the coupon link as a plain page; any other value, or none
                    // while the details have not loaded, opens the item detail page by numIid.
                    // isTaoke starts false and is never set in this class, so the taoke params
                    // passed are null.
                    if (importType != null && importType == 0) {
                        alibcBasePage = new AlibcPage(couponClickUrl);

                    } else {
                        alibcBasePage = new AlibcDetailPage(Long.toString(numIid));
                    }
                    if (isTaoke) {
                        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
                    } else {
                        alibcTaokeParams = null;
                    }


                    AlibcTrade.show(CommodityDetailsActivity.this, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new TradeCallback(CommodityDetailsActivity.this.getApplicationContext()));

                } else {
                    // A failed login does nothing and leaves the user on this screen.
                    alibcLogin.showLogin(CommodityDetailsActivity.this, new AlibcLoginCallback() {
                        @Override
                        public void onSuccess() {
                            // After login, the openId goes into the shared request header JSON, is
                            // saved in SpUtil and is announced with a sticky EventBean(true), all
                            // before the page opens. A sticky event still reaches subscribers that
                            // register later.
                            String openId = AlibcLogin.getInstance().getSession().openId;
                            //获取公共参数
                            HttpHeaderBaseInfo mHttpHeaderBaseInfo = new Gson().fromJson(App.getInstance().getHeaderParameters(), HttpHeaderBaseInfo.class);
                            mHttpHeaderBaseInfo.taobaoOpenId = openId;
                            //重新赋值公共参数，添加ID值
                            App.getInstance().setHeaderParameters(new Gson().toJson(mHttpHeaderBaseInfo));

                            SpUtil.put("openId", openId);

                            EventBus.getDefault().postSticky(new EventBean(true));

                            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                            exParams = new HashMap<>();
                            exParams.put("isv_code", "appisvcode");

                            AlibcBasePage alibcBasePage;
                            //importtype=0，为优惠券  importtype=1，为特价版  importtype=2为普通商品
                            if (importType != null && importType == 0) {
                                alibcBasePage = new AlibcPage(couponClickUrl);

                            } else {
                                alibcBasePage = new AlibcDetailPage(Long.toString(numIid));
                            }

                            if (isTaoke) {
                                alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
                            } else {
                                alibcTaokeParams = null;
                            }

                            AlibcTrade.show(CommodityDetailsActivity.this, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new TradeCallback(CommodityDetailsActivity.this.getApplicationContext()));

                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }

                break;

            case R.id.tv_refresh:
                setRefresh();
                break;
        }
    }

    private void isLogin(String userId) {
        if (userId != null) {
            // The icon is flipped before any request, and its new state decides add or delete.
            // addShop and deleteShop flip it back only when there is no network; deleteShop also
            // shows it collected again when its details fetch fails.
            mImgMiddleCollect.changeSwitchStatus();
            boolean isAdd = mImgMiddleCollect.getSwitchStatus();
            if (isAdd) {
                addShop();
            } else {
                deleteShop();
            }
        } else {
            // When not logged in, no request is made and the icon is not flipped.
            AppUtil.showToast(CommodityDetailsActivity.this, "您还未登录");
        }
    }

    /**
     * Goes back to the loading view and repeats both loads with the same numIid and mall.
     */
    private void setRefresh() {
        layoutPush.setVisibility(View.VISIBLE);
        rlMain.setVisibility(View.INVISIBLE);
        llNetwork.setVisibility(View.INVISIBLE);

        getShopDetails(numIid, mall);
        getShopRecommend(numIid);
    }

    /**
     * Removing needs the current collection id, so the details are fetched again first and the id
     * from that response is sent to getDeleteGood. The nested request is registered with
     * addSubscribe on its own.
     */
    private void deleteShop() {
        Subscription subscription = HttpHelper.createApi().getShopDetails(numIid, mall)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.<TaoBaoProductVo>io_main())
                .subscribe(new RxSubscriber<TaoBaoProductVo>() {
                    @Override
                    public void _onNext(TaoBaoProductVo taoBaoProductVo) {

                        if (taoBaoProductVo != null) {
                            userCollectionId = taoBaoProductVo.getUserCollectionId();
                            Subscription deleteSubscription = HttpHelper.createApi().getDeleteGood(userCollectionId)
                                    .compose(RxSchedulers.<BaseEntity>io_main())
                                    .subscribe(new RxSubscriber<BaseEntity>() {
                                        @Override
                                        public void _onNext(BaseEntity baseEntity) {
                                            AppUtil.showToast(CommodityDetailsActivity.this, "取消成功");
                                        }

                                        @Override
                                        public void _onError(String msg) {
                                            AppUtil.showToast(CommodityDetailsActivity.this, msg);
                                        }
                                    });
                            addSubscribe(deleteSubscription);

                        }
                    }

                    // If the details fetch fails, the icon is set back to collected, its state
                    // before the tap.
                    @Override
                    public void _onError(String msg) {
                        mImgMiddleCollect.setSwitchStatus(true);
                        AppUtil.showToast(CommodityDetailsActivity.this, msg);
                    }

                    // With no network, changeSwitchStatus undoes the flip made in isLogin.
                    @Override
                    protected void onNoNetWork() {
                        mImgMiddleCollect.changeSwitchStatus();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Adds the item by numIid and mall. Success and server errors only show toasts, so after a
     * server error the icon stays switched on.
     */
    private void addShop() {
        Subscription subscription = HttpHelper.createApi().getAddGood(numIid, mall)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new RxSubscriber<BaseEntity>() {
                    // With no network, the flip made in isLogin is undone.
                    @Override
                    protected void onNoNetWork() {
                        mImgMiddleCollect.changeSwitchStatus();
                    }

                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        AppUtil.showToast(CommodityDetailsActivity.this, "收藏成功");
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(CommodityDetailsActivity.this, msg);
                    }

                });
        addSubscribe(subscription);
    }

    /**
     * 纠错弹窗
     */
    private void setRevisePop() {
        // Builds a new view and popup on every tap and stores it in mRevisePop, which onClick and
        // setError dismiss. The background, cancel and the three options all report to onClick.
        reviseView = View.inflate(this, R.layout.item_type_pop, null);

        mRevisePop = new PopupWindow();
        mRevisePop.setContentView(reviseView);
        mRevisePop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mRevisePop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mRevisePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRevisePop.setFocusable(true);
        mRevisePop.setTouchable(true);
        // Shown full screen over layout_main with a transparent background, so tapping the outer
        // layout_bg closes it through onClick.
        mRevisePop.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        RelativeLayout layoutBg = (RelativeLayout) reviseView.findViewById(R.id.layout_bg);
        TextView tvCancle = (TextView) reviseView.findViewById(R.id.tv_type_cancle);
        TextView tvNot = (TextView) reviseView.findViewById(R.id.tv_not);
        TextView tvLose = (TextView) reviseView.findViewById(R.id.tv_lose);
        TextView tvError = (TextView) reviseView.findViewById(R.id.tv_error);

        layoutBg.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvNot.setOnClickListener(this);
        tvLose.setOnClickListener(this);
        tvError.setOnClickListener(this);
    }

    //分享弹窗
    private void setPopupWindow() {

        // Built fresh on each tap, like the correction popup. popupWindow then holds the popup
        // that onClick and ShareUrl dismiss.
        popView = View.inflate(this, R.layout.item_share_pop, null);

        popupWindow = new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);


        LinearLayout layoutBack = (LinearLayout) popView.findViewById(R.id.layout_back);
        TextView tvCancle = (TextView) popView.findViewById(R.id.tv_cancle);

        LinearLayout layoutQQ = (LinearLayout) popView.findViewById(R.id.layout_QQ);
        LinearLayout layoutQQzone = (LinearLayout) popView.findViewById(R.id.layout_QQzone);
        LinearLayout layoutWeiBo = (LinearLayout) popView.findViewById(R.id.layout_weibo);
        LinearLayout layoutWeiXin = (LinearLayout) popView.findViewById(R.id.layout_weixin);
        LinearLayout layoutWeiXinzone = (LinearLayout) popView.findViewById(R.id.layout_weixinzone);

        LinearLayout layoutCommand = (LinearLayout) popView.findViewById(R.id.layout_command);
        LinearLayout layoutEmpty = (LinearLayout) popView.findViewById(R.id.ll);
        // The copy-link option and its spacer appear only for import type 0. type stays -1 until
        // the details load, so they are hidden before that.
        if (type == 0) {
            layoutCommand.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutCommand.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
        }


        // Every share target, back and cancel report to onClick; layoutEmpty has no listener.
        layoutBack.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        layoutQQ.setOnClickListener(this);
        layoutQQzone.setOnClickListener(this);
        layoutWeiBo.setOnClickListener(this);
        layoutWeiXin.setOnClickListener(this);
        layoutWeiXinzone.setOnClickListener(this);
        layoutCommand.setOnClickListener(this);

    }


    /**
     * true gives both icon backgrounds the white colour; false gives them login_bg.
     */
    private void setImgBg(boolean isChange) {
        if (isChange) {
            mImgMiddleCollect.setBackgroundResource(R.color.white);
            mImgShare.setBackgroundResource(R.color.white);
        } else {
            mImgMiddleCollect.setBackgroundResource(R.color.login_bg);
            mImgShare.setBackgroundResource(R.color.login_bg);
        }
    }

    /**
     * One listener serves both popups: share targets call ShareUrl, back and cancel close the
     * share popup, layout_command copies the link, and the correction options call setError with
     * codes 1 to 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_weixin:
                //微信好友
                ShareUrl(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.layout_weixinzone:
                //朋友圈
                ShareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);

                break;
            case R.id.layout_QQ:
                // QQ好友
                ShareUrl(SHARE_MEDIA.QQ);
                break;
            case R.id.layout_back:
            case R.id.tv_cancle:
                popupWindow.dismiss();
                break;
            case R.id.layout_weibo:
                //sina
                ShareUrl(SHARE_MEDIA.SINA);

                break;
            case R.id.layout_QQzone:
                //QQ空间
                ShareUrl(SHARE_MEDIA.QZONE);
                break;

            // The share popup closes right away; the copy result arrives later as a toast.
            case R.id.layout_command:
                getTaoBaoTo();
                popupWindow.dismiss();
                break;

            // Both the correction popup's background and its cancel text close it without sending
            // anything.
            case R.id.layout_bg:
            case R.id.tv_type_cancle:
                mRevisePop.dismiss();
                break;
            case R.id.tv_not:
                setError(NOT_COUPONS);
                break;
            case R.id.tv_lose:
                setError(NOT_PRICE);
                break;
            case R.id.tv_error:
                setError(NOT_COMMISSION);
                break;
        }
    }

    /**
     * Sends title, url and logo from the details response, which are null if the details have not
     * loaded. A non-empty result is placed on the clipboard.
     */
    private void getTaoBaoTo() {
        Subscription subscription = HttpHelper.createApi().getTaoBao(title, url, logo)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {

                        // A missing or empty result counts as failure; anything else is copied to
                        // the clipboard.
                        if (baseEntity.result == null || ("" + baseEntity.result).equals("")) {
                            AppUtil.showToast(CommodityDetailsActivity.this, "淘口令生成失败");
                        } else {
                            // Above API 11 the content ClipboardManager is used; API 11 and below
                            // fall back to the older text ClipboardManager.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // result must be a CharSequence, or this cast and the one in the
                                // fallback branch throw.
                                ClipData clip = ClipData.newPlainText("simple text", (CharSequence) baseEntity.result);
                                clipboard.setPrimaryClip(clip);
                            } else {
                                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText((CharSequence) baseEntity.result);
                            }
                            AppUtil.showToast(CommodityDetailsActivity.this, "淘口令复制成功");
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(CommodityDetailsActivity.this, msg);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Reports the chosen correction code for numIid, together with the device imei from the header
     * info.
     */
    private void setError(Integer status) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = HttpHeaderBaseInfo.newInstance().imei;
        Subscription subscription = HttpHelper.createApi().getError(numIid, imei, status)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.<ErrorInfo>io_main())
                .subscribe(new RxSubscriber<ErrorInfo>() {
                    @Override
                    public void _onNext(ErrorInfo errorInfo) {
                        // Thanks the user only when the mapped response is non-null; errors and no
                        // network are silent.
                        if (errorInfo != null) {
                            AppUtil.showToast(CommodityDetailsActivity.this, "谢谢您为我们提出宝贵意见");
                        }
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    protected void onNoNetWork() {

                    }
                });
        // The popup closes right after the request is sent, before any answer arrives.
        mRevisePop.dismiss();
        addSubscribe(subscription);
    }

    /**
     * This needs mTaoBaoProductVo, which is set only after the details load: before that a tap
     * shares nothing. The share popup closes as soon as sharing starts, and gold reward type 2 is
     * requested only on success.
     */
    private void ShareUrl(SHARE_MEDIA platform) {
        if (mTaoBaoProductVo == null) {
            return;
        }
        Toast toast = Toast.makeText(CommodityDetailsActivity.this, "分享中...", Toast.LENGTH_LONG);
        ShareUtils shareUtils = ShareUtils.newInstance();
        // shareWeb receives the share url, the seller nick, the title, the main picture and the
        // toast to show; the result listener is attached after this call.
        shareUtils.shareWeb(CommodityDetailsActivity.this, mTaoBaoProductVo.getShareUrl(), mTaoBaoProductVo.getNick(), mTaoBaoProductVo.getTitle(), mTaoBaoProductVo.getPictUrl(), 0, platform, toast, null);
        popupWindow.dismiss();
        shareUtils.setShareResultListener(new ShareUtils.ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA share_media) {
                goldsReward(2);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }


    /**
     * Passes activity results to UMShareAPI, which handles the results of the share screens it
     * starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the share SDK for this activity and shuts down the trade SDK when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        AlibcTradeSDK.destory();
    }

    /**
     * Loads each url in mImgs through GlideImgLoader, with the indicator centred; start is called
     * last, after the loader and images are set.
     */
    private void setBanner() {
        mBanner.setImageLoader(new GlideImgLoader());
        mBanner.setImages(mImgs);
        mBanner.setIndicatorGravity(Gravity.CENTER);
        mBanner.start();
    }

    /**
     * Asks the server for a gold reward of the given type for this item: 3 when the screen opens,
     * 2 after a successful share. A successful response shows the gold popup; errors are ignored.
     */
    private void goldsReward(int type) {
        Subscription subscribe = HttpHelper.createApi().goldReward(type, numIid)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.<UserFinancialDetailVo>io_main())
                .subscribe(new RxSubscriber<UserFinancialDetailVo>() {
                    @Override
                    public void _onNext(UserFinancialDetailVo userFinancialDetailVo) {
                        // The mapped response must be non-null here, and its amount becomes the
                        // number in the popup.
                        setGoldPop(userFinancialDetailVo.getAmounts());
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * Full-screen popup that plays a Lottie animation and closes when the animation ends or when
     * its background is tapped. Each call replaces popupWindowGold with the new popup.
     */
    private void setGoldPop(Long gold) {
        View goldView = View.inflate(this, R.layout.goldanimal_json, null);
        popupWindowGold = new PopupWindow();
        popupWindowGold.setContentView(goldView);
        popupWindowGold.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowGold.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowGold.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowGold.setFocusable(true);
        popupWindowGold.setTouchable(true);
        popupWindowGold.showAtLocation(mParent, Gravity.CENTER, 0, 0);

        LottieAnimationView lavShow = (LottieAnimationView) goldView.findViewById(R.id.lav_show);
        lavShow.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (popupWindowGold != null)
                    popupWindowGold.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        RelativeLayout rlGoldAnimal = (RelativeLayout) goldView.findViewById(R.id.rl_gold_animal);
        rlGoldAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowGold.dismiss();
            }
        });
        //设置金币数量
        TextView tvGoldAnimal = (TextView) goldView.findViewById(R.id.tv_gold_animal);
        // Only the number is coloured: a gold value of 15 reads 获得 followed by a coloured 15 and
        // then 金币. A null value prints as null.
        tvGoldAnimal.setText(Html.fromHtml("获得<font color='#FFE74C'>" + gold + "</font>金币"));
    }


    /**
     * Banner image loader; each path from mImgs is loaded with Glide into the banner's ImageView.
     */
    public class GlideImgLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Binds each recommendation cell by position from mRecommendData, the same list passed to the
     * constructor, and not from the item object it is given.
     */
    private class DataAdapter extends BaseAdapter {

        public DataAdapter(Context context, @Nullable List list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }

        /**
         * Like descString but without a platform icon: the shipping label is added in front only
         * when isYYJ is true.
         */
        public String descStringAuto(String desc, boolean isYYJ) {
            String html;
            if (isYYJ) {
                html = "<img src='" + R.mipmap.label_shipping_icon + "'/>" + " " + desc;
            } else {
                html = desc;
            }
            return html;
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o, int position, List payloads) {
            LinearLayout mCouponinfoLayout = (LinearLayout) holder.getView(R.id.ll_coupon_layout);
            LinearLayout mSaleLayout = (LinearLayout) holder.getView(R.id.ll_sale_layout);
            TextView mTvSale = (TextView) holder.getView(R.id.tv_sale);

            // The label is set to the coupon text first and then overwritten by import type, so a
            // type outside 0 to 2 keeps this text.
            holder.setText(R.id.tv_coupon_use, "券后");
            holder.setText(R.id.tv_volume, mRecommendData.get(position).getVolume() + "");
            // The large price is the present price divided by 100 through handleData.
            holder.setText(R.id.tv_zkfinalprice, handleData(mRecommendData.get(position).getPresentPrice()) + "");


            ImageView classifyIcon = (ImageView) holder.getView(R.id.commodity_icon);
            Glide.with(getContext()).load(mRecommendData.get(position).getPictUrl()).into(classifyIcon);
            TextView mDesc = (TextView) holder.getView(R.id.tv_desc);

            String postFee = mRecommendData.get(position).getPostFee();
            String title = mRecommendData.get(position).getTitle();

            // As on the detail title, a null postFee adds the shipping label icon.
            if (postFee == null) {
                mDesc.setText(Html.fromHtml(descStringAuto(title, true), getImageGetterInstance(), null));
            } else {
                mDesc.setText(Html.fromHtml(descStringAuto(title, false), getImageGetterInstance(), null));
            }
            // getImportType is unboxed here. Type 0 shows the reserve price and the coupon value,
            // type 1 swaps the sale layout for a discount label, and type 2 hides the coupon
            // layout.
            if (mRecommendData.get(position).getImportType() == 0) {
                holder.setText(R.id.tv_coupon_use, "券后");
                holder.setText(R.id.tv_price, handleData(mRecommendData.get(position).getReservePrice()) + "");
                holder.setText(R.id.tv_couponinfo, handleData(mRecommendData.get(position).getCouponInfo()) + "");
                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mSaleLayout.setVisibility(View.VISIBLE);
                mTvSale.setVisibility(View.GONE);
            } else if (mRecommendData.get(position).getImportType() == 1) {
                holder.setText(R.id.tv_coupon_use, "折后");
                holder.setText(R.id.tv_price, handleData(mRecommendData.get(position).getReservePrice()) + "");
                mCouponinfoLayout.setVisibility(View.VISIBLE);
                mSaleLayout.setVisibility(View.GONE);
                mTvSale.setVisibility(View.VISIBLE);

                String mPresentPrice = mRecommendData.get(position).getPresentPrice();
                String mReservePrice = mRecommendData.get(position).getReservePrice();
                // The discount is present divided by reserve, times 10, as a float. The raw
                // strings work because both prices are scaled alike.
                float mDiscount = (Float.parseFloat(mPresentPrice) / Float.parseFloat(mReservePrice)) * 10;
                DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));

                // Keeps one decimal by cutting, not rounding, the two-decimal text: 7000 over
                // 10000 gives 7.0, formatted as 7.00, cut to 7.0 and passed to subZeroAndDot.
                // Locale.US ensures the dot that indexOf looks for.
                String mDiscountText = df.format(mDiscount).substring(0, (df.format(mDiscount).indexOf(".") + 2));
                mTvSale.setText(AppUtil.subZeroAndDot(mDiscountText) + "折");
            } else if (mRecommendData.get(position).getImportType() == 2) {
                // Type 2 is a fixed price: the reserve price is shown and the coupon layout is
                // hidden.
                holder.setText(R.id.tv_coupon_use, "一口价");
                holder.setText(R.id.tv_price, handleData(mRecommendData.get(position).getReservePrice()) + "");
                mCouponinfoLayout.setVisibility(View.GONE);
                mSaleLayout.setVisibility(View.VISIBLE);
                mTvSale.setVisibility(View.GONE);
            }
        }


    }
}
