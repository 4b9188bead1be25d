package com.selmemex.hxqclient.entity;

public class CategoryListInfo {
    /**
     * aliCategoryId : 50010886
     * aliCategoryName : null
     * aliParentTree : null
     * categoryId : 10011
     * categoryStatus : 1
     * categoryType : 2
     * gender : 2
     * imgUrl : mfs/4e/78/ba11q.jpg
     * level : 1
     * name : 洗发水
     * parentId : 1
     * parentTree : 1-
     * position : 12
     * updateTime : 1493365220359
     */

    public String aliCategoryId;
    /**
     * These two are typed Object because the sample only shows them as null. Times are epoch
     * milliseconds, as the 13-digit updateTime sample shows.
     */
    public Object aliCategoryName;
    public Object aliParentTree;
    public int categoryId;
    public int categoryStatus;
    public int categoryType;
    public int gender;
    public String imgUrl;
    public int level;
    public String name;
    public int parentId;
    public String parentTree;
    public int position;
    public long updateTime;
}
