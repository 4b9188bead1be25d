/*
 * Sets out the model, view and presenter roles for a paged category list, tied together through
 * BasePresenter's Model and FragmentView type parameters. The model fetch takes a category id,
 * page index and sort type and returns an Observable of a wrapped CategoryPagerInfo. The presenter
 * takes the same three values plus isLoadMore. The view offers setData and addMoreData, both
 * taking a CategoryPagerInfo, along with refresh, no-more, empty-view and no-network methods.
 */
package com.selmemex.hxqclient.ui.home.contract;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFragmentView;
import com.selmemex.hxqclient.base.BaseModel;
import com.selmemex.hxqclient.base.BasePresenter;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;

import rx.Observable;

public interface HomeClassifyContract {
    interface Model extends BaseModel {

        /**
         * Page and sort values carry no range checks at this level, so any limits depend on the
         * implementation.
         */
        Observable<BaseEntity<CategoryPagerInfo>> getCategoryPagerData(Long categoryId, int pageIndex, int sortType);
    }

    interface FragmentView extends BaseFragmentView {

        void addMoreData(CategoryPagerInfo data);

        void setData(CategoryPagerInfo data);

        void setRefreshing(boolean show);

        void setCoordinatorLayoutVisibility();

        void setEmptyView();

        void showNoNetwork();

        void setRecyclerviewNoMore(boolean noMore);

        void hideEmptyView();

        void showEmptyView();
    }

    abstract class Presenter extends BasePresenter<Model, FragmentView> {
        /**
         * isLoadMore lets the same call serve both reload (false) and load-more (true).
         */
        public abstract void getCategoryPagerData(Long categoryId, int pageIndex, int sortType, boolean isLoadMore);

    }
}
