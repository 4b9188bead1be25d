package com.selmemex.hxqclient.ui.home.presenter;

import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.ui.home.contract.HomeChoiceContract;

/**
 * 精选
 */

public class HomeChoicePresenter extends HomeChoiceContract.Presenter {

    /**
     * 获取分类商品信息
     */
    @Override
    public void getCategoryPagerData(Long categoryId, int pageIndex, int sortType, final boolean isLoadMore) {
        // BaseFunc maps the BaseEntity wrapper to the CategoryPagerInfo that the subscriber is
        // typed for.
        addSubscribe(mModel.getCategoryPagerData(categoryId,pageIndex,sortType)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<CategoryPagerInfo>() {

                    @Override
                    protected void onNoNetWork() {
                        // With no network, refresh stops and the empty view shows, unless this was a
                        // load-more: its rows stay and _onError, which follows, ends the paging.
                        mView.hideLoading();
                        if (!isLoadMore) {
                            mView.showEmptyView();
                        }
                        mView.setRefreshing(false);
                    }

                    @Override
                    public void _onNext(CategoryPagerInfo categoryPagerInfo) {

                        // A load-more only appends the product list and leaves the loading and
                        // empty views as they are. A refresh replaces the whole page and turns
                        // paging back on.
                        if (isLoadMore) {
                            mView.setRefreshing(false);
                            mView.addMoreData(categoryPagerInfo.categoryProductVoList);
                            mView.notifyData();

                        } else {
                            mView.setRecyclerViewNoMore(false);
                            mView.setData(categoryPagerInfo);
                            mView.setRefreshing(false);
                            mView.hideLoading();
                            mView.hideEmptyView();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed load-more marks the list as having no more pages instead of
                        // showing the empty view, so rows already shown stay.
                        if (isLoadMore) {
                            mView.setRefreshing(false);
                            mView.setRecyclerViewNoMore(true);
                        } else {
                            mView.setRefreshing(false);
                            mView.hideLoading();
                            mView.showEmptyView();
                        }
                    }
                }));
    }

}
