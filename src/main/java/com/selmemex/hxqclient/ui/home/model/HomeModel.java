/*
 * Returns the unsubscribed Observable for the category list from the API built by HttpHelper. The
 * home presenter turns this list into category titles.
 */
package com.selmemex.hxqclient.ui.home.model;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.home.contract.HomeContract;

import java.util.List;

import rx.Observable;

public class HomeModel implements HomeContract.Model {

    @Override
    public Observable<BaseEntity<List<CategoryVoInfo>>> getCategory() {
        return HttpHelper.createApi().getCategory();
    }

}
