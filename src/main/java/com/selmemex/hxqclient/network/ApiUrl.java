/*
 * Holds the server address, the endpoint paths that ApiService's annotations refer to, and
 * absolute links to help and share pages. Each API path except the empty LOGIN_URL is a literal
 * followed by VERSION, so those paths share one version suffix and stay compile-time constants.
 * The help-centre and share links are complete URLs that carry no suffix.
 */
package com.selmemex.hxqclient.network;

/**
 * The class has only static constants, and some paths start with a slash while others do not.
 * Against a host-only base such as BASE_URL, Retrofit resolves both forms to the same place
 * directly under the host, so HOTWORD and LOG_IN both land at the root. Against a base with a path
 * segment, only the slash-less paths would keep that segment.
 */
public class ApiUrl {
    /**
     * Scheme and host only, with no path. Each endpoint path below therefore supplies everything
     * after the host.
     */
    public static final String BASE_URL = "https://api.shop.example";

    //图片的前缀地址
    public static final String IMAGE_DOMIAN = "http://image.shop.example";

    //版本号
    public static final String VERSION_CODE = "/1.1.1";

    /**
     * Appended to every versioned path: "/1.1.1" plus ".json" gives "/1.1.1.json", so LOG_IN
     * becomes "/api/open/user/info/login/1.1.1.json". Editing VERSION_CODE changes the last
     * segment of all those endpoints at once and leaves the help-page URLs untouched. It must stay
     * a literal concatenation so the paths built from it remain constants that annotations accept.
     */
    public static final String VERSION = VERSION_CODE + ".json";

    //用户注册
    public static final String LOGIN_URL = "";

    //用户登陆
    public static final String LOG_IN = "/api/open/user/info/login" + VERSION;

    //获取手机验证码
    public static final String GET_PHONE_CODE = "/api/open/user/info/sendCodeToPhone" + VERSION;

    //获取商品列表
    public static final String GOODS_LIST = "/api/open/user/collection/list" + VERSION;

    //商品错误恢复
    public static final String ERROR_RECOVETY = "/api/open/correction/product/info" + VERSION;

    //淘口令生成推广图
    public static final String GET_TAOBAO = "/api/open/taobao/product/tpwdCreate" + VERSION;

    //购物车添加商品
    public static final String ADD_GOODS = "/api/open/user/collection/product" + VERSION;

    //购物车删除商品
    public static final String DELETE_GOODS = "/api/open/user/collection/cancel" + VERSION;

    //APP启动配置
    public static final String GET_INIT_APP = "/api/open/user/info/initApp" + VERSION;

    //分类
    public static final String GET_CATEGORY = "/api/open/category/topCategory" + VERSION;

    //子分类
    public static final String GET_SUB_CATEGORY = "/api/open/category/subCategory" + VERSION;

    //分类列表数据分页
    public static final String GET_CATEGORY_PAGE = "/api/open/category/categoryPage" + VERSION;

    //搜索页面
    public static final String GET_SEARCH = "/api/open/taobao/product/search" + VERSION;

    //专题推荐
    public static final String GET_TOPIC_PRODUCT = "/api/open/topic/product" + VERSION;

    //获取商品推荐接口
    public static final String GET_SHOP_RECOMMEND = "/api/open/taobao/product/recommend" + VERSION;

    //为您推荐
    public static final String GUESS_YOU_LIKE = "/api/open/taobao/product/guessLike" + VERSION;

    //生成下单淘口令
    public static final String BUY_SHOP = "/api/open/taobao/order/create" + VERSION;

    //获取商品详情
    public static final String GET_SHOP_DETAILS = "/api/open/taobao/product/info" + VERSION;

    //获取热词
    public static final String HOTWORD = "api/open/hotword/list" + VERSION;

    //是否绑定微信号
    public static final String CHECK_BIND_WEIXIN = "api/open/user/info/checkBindWeiXin" + VERSION;

    //绑定微信号
    public static final String BINDWEIXIN = "api/open/user/info/bindWeiXin" + VERSION;

    //上传用户头像
    public static final String UPLOAD_USER_HEAD = "api/open/user/info/uploadUserHead" + VERSION;

    //金币兑换明细
    public static final String USER_FINANCIAL_AMOUNTLIST = "api/open/user/financial/amountList" + VERSION;

    //金币明细
    public static final String USER_FINANCIAL_GOLDLIST = "api/open/user/financial/goldList" + VERSION;

    //金币账户
    public static final String USER_FINANCIAL_ACCOUNT = "api/open/user/financial/account" + VERSION;

    //是否绑定微信号
    public static final String IS_BINDING_WEIXIN = "api/open/user/info/checkBindWeiXin" + VERSION;

    //《<---------------红包  ----------------》》

    //拆红包
    public static final String RED_ENVELOPE_DISMANTLE = "api/open/activity/red/envelope/dismantle" + VERSION;

    //红包策略
    public static final String RED_ENVELOPE_STRATEGY = "api/open/activity/red/envelope/strategy" + VERSION;

    //红包详情
    public static final String RED_ENVELOPE_INFO = "api/open/activity/red/envelope/info" + VERSION;

    //《<---------------提现  ----------------》》

    //提现申请
    public static final String WITCHDARW_CASH_APPLY = "api/open/witchdarw/cash/apply" + VERSION;

    //提现信息
    public static final String WITCHDARW_CASH_INFO = "api/open/witchdarw/cash/info" + VERSION;

    //提现记录
    public static final String WITCHDARW_CASH_LIST = "api/open/witchdarw/cash/list" + VERSION;

    //《<----------------          帮助中心           ------------->》

    //关于
    public static final String ABYOUT_HXQ = "http://share.shop.example/help/about.html";
    //领券指南
    public static final String COUPON_GUIDE = "http://share.shop.example/help/collarCouponsGuide.html";
    //意见反馈
    public static final String CUSTOMER = "http://share.shop.example/help/feedback.html";
    //金币说明
    public static final String GOLD = "http://share.shop.example/help/gold.html";
    //注册协议
    public static final String REGISTRATION = "http://share.shop.example/help/registrationAgreement.html";
    //———————     邀请分享       —————————
    //邀请分享站内信链接
    public static final String SHARE_APP = "http://share.shop.example/help/shareApp.html";

    //    红包规则
    public static final String RED_ENVELOPE_RULE = "http://share.shop.example/help/redEnvelope.html";

    //黄金返利金币
    public static final String GOLD_REWARD = "api/open/hxq/gold/reward" + VERSION;

    //昨日黄金返利点数
    public static final String YESTERDAT_GOLD = "/api/open/user/financial/yesterdayGoldConvertAmount" + VERSION;

    //提交IDFA
    public static final String IDFA_INSERT_SELECTIVE = "/api/open/xbhh/idfa/insertSelective" + VERSION;

    //IDFA去重
    public static final String IDFA_distinct = "/api/open/external/idfa/distinct" + VERSION;

    //IDFA点击
    public static final String IDFA_CLICK = "/api/open/external/idfa/click" + VERSION;

}
