/*
 * Topic entry for a category page; unlike BannerInfo, topicType here is an int.
 */
package com.selmemex.hxqclient.entity;

public class CustomCategoryInfo {

    public long categoryId;
    public String imgUrl;
    public int position;
    public String title;
    public String topicDesc;
    public int topicId;
    public int topicType;
}
