/*
 * Supplies the classify tab's product pages. The category id, page index and sort type go
 * unchanged to the same API call the featured model makes, and the Observable is returned
 * unsubscribed.
 */
package com.selmemex.hxqclient.ui.home.model;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.contract.HomeClassifyContract;

import rx.Observable;

/**
 * 分类
 */

public class HomeClassifyModel implements HomeClassifyContract.Model {

    @Override
    public Observable<BaseEntity<CategoryPagerInfo>> getCategoryPagerData(Long categoryId, int pageIndex, int sortType) {
        return HttpHelper.createApi().getCategoryPagerData(categoryId,pageIndex,sortType);
    }

}
