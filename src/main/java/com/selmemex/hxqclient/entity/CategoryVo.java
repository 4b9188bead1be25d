/*
 * Declares no fields or methods. The comment records a sample payload with a nested
 * subCategoryVoList whose entries share the categoryId, name and parentId shape.
 */
package com.selmemex.hxqclient.entity;

public class CategoryVo {
    /**
     * categoryId : 10011
     * name : 爱车
     * parentId : 0
     * subCategoryVoList : [{"categoryId":10127,"name":"车内饮品","parentId":10011},{"categoryId":10213,"name":"功能配件","parentId":10011},{"categoryId":10258,"name":"用品","parentId":10011},{"categoryId":10017,"name":"户外·露营","parentId":10011},{"categoryId":10003,"name":"体育·运动","parentId":10011},{"categoryId":10001,"name":"百货·食品","parentId":10011},{"categoryId":10005,"name":"办公文体","parentId":10011},{"categoryId":10000,"name":"母婴","parentId":10011}]
     */
}
