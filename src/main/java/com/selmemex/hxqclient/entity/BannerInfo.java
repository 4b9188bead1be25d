package com.selmemex.hxqclient.entity;

public class BannerInfo {
    /**
     * categoryId : 10015
     * position : 0
     * title : 安卓测试
     * topicDesc : 安卓测试专用
     * topicId : 1
     * topicType : App
     */

    public int categoryId;
    /**
     * topicType arrives as text such as "App", unlike the int in CustomCategoryInfo.
     */
    public String imgUrl;
    public int position;
    public String title;
    public String topicDesc;
    public int topicId;
    public String topicType;
}
