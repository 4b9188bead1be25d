/*
 * Loads a category's product pages for the classify tab and drives the view from the outcome. The
 * model's Observable is mapped through BaseFunc to the bare CategoryPagerInfo, composed with
 * RxSchedulers.io_main() and registered with addSubscribe. The isLoadMore flag then picks one of
 * two paths in every callback. A refresh replaces the page, reopens paging and clears the loading,
 * empty and refresh states. A load-more appends rows and decides whether paging ends.
 */
package com.selmemex.hxqclient.ui.home.presenter;

import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.ui.home.contract.HomeClassifyContract;

/**
 * 分类
 */

public class HomeClassifyPresenter extends HomeClassifyContract.Presenter {

    @Override
    public void getCategoryPagerData(Long categoryId, int pageIndex, int sortType, final boolean isLoadMore) {
        addSubscribe(mModel.getCategoryPagerData(categoryId,pageIndex,sortType)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<CategoryPagerInfo>() {

                    @Override
                    protected void onNoNetWork() {
                        // A load-more keeps the rows shown; _onError, which follows, ends the
                        // paging.
                        if (!isLoadMore) {
                            mView.showEmptyView();
                        }
                        mView.hideLoading();
                        mView.setRefreshing(false);
                    }

                    @Override
                    public void _onNext(CategoryPagerInfo categoryPagerInfo) {

                        if(isLoadMore) {
                            mView.addMoreData(categoryPagerInfo);
                            // A page shorter than 20 items counts as the last one. For example, 12
                            // items are appended and close paging, while exactly 20 leave paging
                            // open for another request.
                            if(categoryPagerInfo.categoryProductVoList.size() < 20){
                                mView.setRecyclerviewNoMore(true);
                            }
                        }else {
                            mView.setRecyclerviewNoMore(false);
                            mView.setData(categoryPagerInfo);
                            mView.hideLoading();
                            mView.hideEmptyView();
                            mView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed load-more keeps the rows already shown and ends paging. A
                        // failed refresh shows the empty view.
                        if (isLoadMore) {
                            mView.setRecyclerviewNoMore(true);
                        }else {
                            mView.showEmptyView();
                            mView.hideLoading();
                            mView.setRefreshing(false);
                        }
                    }
                }));
    }

}
