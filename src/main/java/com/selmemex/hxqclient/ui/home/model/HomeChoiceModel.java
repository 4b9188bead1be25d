/*
 * Fetches one page of a category's products for the featured tab. The category id, page index and
 * sort type go straight to the API from HttpHelper.createApi(), and the Observable is returned
 * unsubscribed.
 */
package com.selmemex.hxqclient.ui.home.model;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.contract.HomeChoiceContract;

import rx.Observable;

/**
 * 精选
 */

public class HomeChoiceModel implements HomeChoiceContract.Model {

    @Override
    public Observable<BaseEntity<CategoryPagerInfo>> getCategoryPagerData(Long categoryId, int pageIndex, int sortType) {
        return HttpHelper.createApi().getCategoryPagerData(categoryId,pageIndex,sortType);
    }
}
