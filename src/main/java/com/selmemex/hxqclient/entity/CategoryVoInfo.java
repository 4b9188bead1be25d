/*
 * Read-only category record holding an id, a display name and an image URL, with getters only.
 */
package com.selmemex.hxqclient.entity;

/**
 * 商品分类实体（顶级分类与子分类）
 */
public class CategoryVoInfo {

    private long categoryId;
    private String name;
    private String imgUrl;

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
