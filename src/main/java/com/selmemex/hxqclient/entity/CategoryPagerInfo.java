/*
 * Category page payload: the category ID plus banner, product, custom-topic and subcategory lists,
 * each null unless filled.
 */
package com.selmemex.hxqclient.entity;

import java.util.List;

public class CategoryPagerInfo {

    public long categoryId;
    public List<BannerInfo> bannerCategoryTopicList;
    public List<CategoryProductVoInfo> categoryProductVoList;
    public List<CustomCategoryInfo> customCategoryTopicList;
    public List<CategoryVoInfo> subCategoryVoList;

}
