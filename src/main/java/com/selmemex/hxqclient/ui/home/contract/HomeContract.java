/*
 * Sets out the roles for loading category entries: Model.getCategory returns an Observable of a
 * wrapped CategoryVoInfo list, Presenter.getCategory takes no arguments, and FragmentView receives
 * the list through setCategoryTitle.
 */
package com.selmemex.hxqclient.ui.home.contract;

import com.selmemex.hxqclient.base.BaseEntity;
import com.selmemex.hxqclient.base.BaseFragmentView;
import com.selmemex.hxqclient.base.BaseModel;
import com.selmemex.hxqclient.base.BasePresenter;
import com.selmemex.hxqclient.entity.CategoryVoInfo;

import java.util.List;

import rx.Observable;

/**
 * 分类tab
 */
public interface HomeContract {
    interface Model extends BaseModel {
        Observable<BaseEntity<List<CategoryVoInfo>>> getCategory();

    }

    interface FragmentView extends BaseFragmentView {
        /**
         * The whole list arrives in one call, as the contract has no paging methods.
         */
        void setCategoryTitle(List<CategoryVoInfo> categoryVoInfoList);

        void hideEmptyView();

        void showEmptyView();
    }

    abstract class Presenter extends BasePresenter<Model, FragmentView> {
        public abstract void getCategory();

    }
}
