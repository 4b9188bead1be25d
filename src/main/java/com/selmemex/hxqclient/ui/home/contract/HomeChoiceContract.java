package com.selmemex.hxqclient.ui.home.contract;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFragmentView;
import com.selmemex.hxqclient.base.BaseModel;
import com.selmemex.hxqclient.base.BasePresenter;
import com.selmemex.hxqclient.entity.CategoryPagerInfo;
import com.selmemex.hxqclient.entity.CategoryProductVoInfo;

import java.util.List;

import rx.Observable;

/**
 * MVP contract for a paged product list of a category.
 */
public interface HomeChoiceContract {

    interface Model extends BaseModel {

        /**
         * Fetches one page for the given id. The pageIndex and sortType values are passed through
         * unchanged.
         */
        Observable<BaseEntity<CategoryPagerInfo>> getCategoryPagerData( Long id,int pageIndex, int sortType);

    }

    interface FragmentView extends BaseFragmentView {

        void setRecyclerViewNoMore(boolean noMore);

        void setData(CategoryPagerInfo data);

        void setRefreshing(boolean showHead);

        void notifyData();

        /**
         * Called with the products of a page after the first; setData receives a whole
         * CategoryPagerInfo instead.
         */
        void addMoreData(List<CategoryProductVoInfo> categoryProductVoInfos);

        void hideEmptyView();

        void showEmptyView();
    }

    abstract class Presenter extends BasePresenter<Model, FragmentView> {

        /**
         * isLoadMore is passed along with the paging values so one method serves both reload (false)
         * and load-more (true).
         */
        public abstract void getCategoryPagerData(Long categoryId,int pageIndex, int sortType, boolean isLoadMore);

    }
}
