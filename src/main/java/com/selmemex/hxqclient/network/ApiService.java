/*
 * Declares the client's server calls as a Retrofit interface. Each method pairs an HTTP verb with
 * a path constant from ApiUrl, and Retrofit builds the request from the method's arguments. It
 * decodes the reply into the BaseEntity type the method names, with or without a payload type.
 * Results come back as RxJava Observables, so a call sends nothing until it is subscribed, and
 * network or non-2xx failures arrive through onError. The annotations accept only compile-time
 * constant paths, which is why ApiUrl builds them from string literals alone.
 */
package com.selmemex.hxqclient.network;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.entity.ErrorInfo;
import com.selmemex.hxqclient.entity.HotWordsVo;
import com.selmemex.hxqclient.entity.LikeInfo;
import com.selmemex.hxqclient.entity.RecommendInfo;
import com.selmemex.hxqclient.entity.RedEnvelopeDeatil;
import com.selmemex.hxqclient.entity.RedEnvelopeInfo;
import com.selmemex.hxqclient.entity.RedEnvelopeStrategyInfo;
import com.selmemex.hxqclient.entity.SearchInfo;
import com.selmemex.hxqclient.entity.ShareAppInfo;
import com.selmemex.hxqclient.entity.TaoBaoOrderVo;
import com.selmemex.hxqclient.entity.TaoBaoProductVo;
import com.selmemex.hxqclient.entity.UserCollectionProductVo;
import com.selmemex.hxqclient.entity.UserFinancialAccountVo;
import com.selmemex.hxqclient.entity.UserFinancialDetailVo;
import com.selmemex.hxqclient.entity.UserFinancialExchangeLogVo;
import com.selmemex.hxqclient.entity.UserInfoVo;
import com.selmemex.hxqclient.entity.UserWithdrawCashVo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiService {
    //登录
    @FormUrlEncoded
    @POST(ApiUrl.LOG_IN)
    Observable<BaseEntity<UserInfoVo>> getLogIn(@Field("imei") String imei, @Field("userName") String userName,
                                                @Field("phoneNum") String phoneNum, @Field("code") String code,
                                                @Field("channelCode") String channelCode, @Field("userFrom") Integer userFrom,
                                                @Field("eid") String eid, @Field("appShort") String appShort,
                                                @Field("platform") String platform, @Field("phoneModel") String phoneModel);

    //手机验证码
    @FormUrlEncoded
    @POST(ApiUrl.GET_PHONE_CODE)
    Observable<BaseEntity<String>> getPhoneCode(@Field("phoneNum") String phoneNum, @Field("imei") String imei);

    //获取商品列表
    @FormUrlEncoded
    @POST(ApiUrl.GOODS_LIST)
    Observable<BaseEntity<List<UserCollectionProductVo>>> getGoodsList(@Field("pageIndex") Integer pageIndex);

    //错误恢复
    @FormUrlEncoded
    @POST(ApiUrl.ERROR_RECOVETY)
    Observable<BaseEntity<ErrorInfo>> getError(@Field("numIid") Long numIid, @Field("imei") String imei,
                                               @Field("correctionStatus") Integer correctionStatus);

    //淘口令生成推广图
    @FormUrlEncoded
    @POST(ApiUrl.GET_TAOBAO)
    Observable<BaseEntity> getTaoBao(@Field("title") String title, @Field("url") String url, @Field("logo") String logo);

    //购物车添加商品
    @FormUrlEncoded
    @POST(ApiUrl.ADD_GOODS)
    Observable<BaseEntity> getAddGood(@Field("numIid") Long numIid, @Field("mall") Integer mall);

    //购物车删除商品
    @FormUrlEncoded
    @POST(ApiUrl.DELETE_GOODS)
    Observable<BaseEntity> getDeleteGood(@Field("userCollectionId") Long userCollectionId);

    //APP首次启动
    @FormUrlEncoded
    @POST(ApiUrl.GET_INIT_APP)
    Observable<BaseEntity<ShareAppInfo>> getInitApp(@Field("imei") String imei, @Field("userFrom") Integer userFrom,
                                                    @Field("eid") String eid, @Field("appShort") String appShort,
                                                    @Field("platform") String platform, @Field("phoneModel") String phoneModel,
                                                    @Field("phoneSystemVersion") String phoneSystemVersion,
                                                    @Field("appVersion") String appVersion, @Field("apiVersion") String apiVersion,
                                                    @Field("version") String version);

    //获取商品分类
    @GET(ApiUrl.GET_CATEGORY)
    Observable<BaseEntity<List<CategoryVoInfo>>> getCategory();

    //获取子分类
    @FormUrlEncoded
    @POST(ApiUrl.GET_SUB_CATEGORY)
    Observable<BaseEntity<List<CategoryVoInfo>>> getSubCategory(@Field("categoryId") Long categoryId);

    //分类商品分页数据
    @FormUrlEncoded
    @POST(ApiUrl.GET_CATEGORY_PAGE)
    Observable<BaseEntity<CategoryPagerInfo>> getCategoryPagerData(@Field("categoryId") Long categoryId, @Field("pageIndex") int pageIndex, @Field("sortType") int sortType);

    //搜索页面
    @FormUrlEncoded
    @POST(ApiUrl.GET_SEARCH)
    Observable<BaseEntity<List<SearchInfo>>> getSearch(@Field("title") String title, @Field("pageIndex") int pageIndex, @Field("sortType") int sortType);

    //专题推荐分类商品分页数据
    @FormUrlEncoded
    @POST(ApiUrl.GET_TOPIC_PRODUCT)
    Observable<BaseEntity<List<CategoryProductVoInfo>>> getTopicProductData(@Field("topicId") Long topicId, @Field("pageIndex") int pageIndex, @Field("sortType") int sortType);

    //商品推荐
    @FormUrlEncoded
    @POST(ApiUrl.GET_SHOP_RECOMMEND)
    Observable<BaseEntity<List<RecommendInfo>>> getShopRecommend(@Field("numIid") Long numIid);

    //为你推荐
    @FormUrlEncoded
    @POST(ApiUrl.GUESS_YOU_LIKE)
    Observable<BaseEntity<List<LikeInfo>>> getYouLike(@Field("pageId") int pageId, @Field("pageIndex") int pageIndex);

    //生成下单淘口令
    @FormUrlEncoded
    @POST(ApiUrl.BUY_SHOP)
    Observable<BaseEntity<TaoBaoOrderVo>> getBuyShop(@Field("imei") String imei, @Field("platform") String platform,
                                                     @Field("phoneModel") String phoneModel, @Field("taobaoOrderId") String taobaoOrderId);

    //获取商品详情
    @FormUrlEncoded
    @POST(ApiUrl.GET_SHOP_DETAILS)
    Observable<BaseEntity<TaoBaoProductVo>> getShopDetails(@Field("numIid") Long numIid, @Field("mall") Integer mall);

    //获取热词
    @POST(ApiUrl.HOTWORD)
    Observable<BaseEntity<List<HotWordsVo>>> getHotWord();

    //是否绑定微信号
    @GET(ApiUrl.CHECK_BIND_WEIXIN)
    Observable<BaseEntity<String>> checkBindWeiXin();

    //绑定微信
    @FormUrlEncoded
    @POST(ApiUrl.BINDWEIXIN)
    Observable<BaseEntity<String>> bindWeiXin(@Field("channelUserid") String channelUserid, @Field("channelUsername") String channelUsername,
                                              @Field("weixinOpenId") String weixinOpenId);

    //上传个人照片
    @Multipart
    @POST(ApiUrl.UPLOAD_USER_HEAD)
    Observable<BaseEntity<String>> uploadHeadPic(@Part("uploadFile\"; filename=\"head.jpg") RequestBody file);

    //金币兑换记录
    @FormUrlEncoded
    @POST(ApiUrl.USER_FINANCIAL_AMOUNTLIST)
    Observable<BaseEntity<List<UserFinancialExchangeLogVo>>> amountList(@Field("pageIndex") int pageIndex);

    //金币记录明细
    @FormUrlEncoded
    @POST(ApiUrl.USER_FINANCIAL_GOLDLIST)
    Observable<BaseEntity<List<UserFinancialDetailVo>>> goldList(@Field("pageIndex") int pageIndex);

    //金币账户
    @GET(ApiUrl.USER_FINANCIAL_ACCOUNT)
    Observable<BaseEntity<UserFinancialAccountVo>> userFinancialAccount();

    //是否绑定微信
    @GET(ApiUrl.IS_BINDING_WEIXIN)
    Observable<BaseEntity> isBindingWeiXin();


    //《  ---------------红包接口  ------------- 》

    //打开红包
    @FormUrlEncoded
    @POST(ApiUrl.RED_ENVELOPE_DISMANTLE)
    Observable<BaseEntity<RedEnvelopeInfo>> dismantleRedEnvelope(@Field("activityId") int activityId);

    //红包策略
    @GET(ApiUrl.RED_ENVELOPE_STRATEGY)
    Observable<BaseEntity<RedEnvelopeStrategyInfo>> redEnvelopeStrategy();

    //红包详情
    @FormUrlEncoded
    @POST(ApiUrl.RED_ENVELOPE_INFO)
    Observable<BaseEntity<RedEnvelopeDeatil>> redEnvelopeDetail(@Field("id") int id);

    //《  ---------------提现接口  ------------- 》

    //提现申请
    @FormUrlEncoded
    @POST(ApiUrl.WITCHDARW_CASH_APPLY)
    Observable<BaseEntity> witchdrawCashApply(@Field("amount") Integer amount);

    //提现信息
    @FormUrlEncoded
    @POST(ApiUrl.WITCHDARW_CASH_INFO)
    Observable<BaseEntity<UserWithdrawCashVo>> witchdrawCashInfo(@Field("id") Long id);

    //提现记录
    @FormUrlEncoded
    @POST(ApiUrl.WITCHDARW_CASH_LIST)
    Observable<BaseEntity<List<UserWithdrawCashVo>>> witchdrawCashList(@Field("pageIndex") int pageIndex);

    //黄金返利金币
    @FormUrlEncoded
    @POST(ApiUrl.GOLD_REWARD)
    Observable<BaseEntity<UserFinancialDetailVo>> goldReward(@Field("messageType") Integer messageType, @Field("numIid") Long numIid);

    //昨天黄金返利
    @GET(ApiUrl.YESTERDAT_GOLD)
    Observable<BaseEntity> getYesterdayGold();

    //提交IDFA
    @FormUrlEncoded
    @POST(ApiUrl.IDFA_INSERT_SELECTIVE)
    Observable<BaseEntity<String>> idfaInsertSelective(@Field("appid") String appid, @Field("idfa") String idfa);


}
