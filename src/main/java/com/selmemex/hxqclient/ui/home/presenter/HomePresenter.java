/*
 * Loads the category list for the home page through the model. The BaseEntity wrapper is mapped
 * away with BaseFunc, the stream is composed with RxSchedulers.io_main(), and the subscription is
 * registered with addSubscribe. The view shows loading while the request runs. A returned list
 * sets the category titles and hides the empty view, while no network or an error shows the empty
 * view instead.
 */
package com.selmemex.hxqclient.ui.home.presenter;

import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.ui.home.contract.HomeContract;

import java.util.List;

public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void getCategory() {
        addSubscribe(mModel.getCategory()
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<CategoryVoInfo>>(){

                    // Overrides the subscriber's showLoading hook so the page's own loading view
                    // appears.
                    @Override
                    public void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void onNoNetWork() {
                        mView.hideLoading();
                        mView.showEmptyView();
                    }

                    @Override
                    public void _onNext(List<CategoryVoInfo> categoryVoInfo) {
                        mView.setCategoryTitle(categoryVoInfo);
                        mView.hideEmptyView();
                        mView.hideLoading();
                    }

                    @Override
                    public void _onError(String msg) {

                        mView.hideLoading();
                        mView.showEmptyView();
                    }
                }));
    }

}
