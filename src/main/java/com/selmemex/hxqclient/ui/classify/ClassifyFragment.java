/*
 * Shows a two-pane category browser: a left list of top-level categories fetched from the network,
 * and a right three-column grid of sub-categories for the selected entry. A successful top-level
 * load refills mCategoryVoInfo and rebuilds the left adapter, which then requests one entry's
 * sub-categories. Each left tap requests another entry's children, and each grid tap opens a
 * category listing screen. When the load fails or there is no network, a tappable empty view is
 * shown, and tapping it repeats the top-level load.
 */
package com.selmemex.hxqclient.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseAdapter;
import com.selmemex.hxqclient.base.BaseFragment;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.CategoryVoInfo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.classify.adapter.ClassifyLeftList;
import com.selmemex.hxqclient.ui.classify.adapter.ClassifyRightList;
import com.selmemex.hxqclient.ui.home.CommonClassifyActivity;
import com.selmemex.hxqclient.ui.search.SearchActivity;
import com.selmemex.hxqclient.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.classifyFragment_left)
    ListView classifyFragment_left;
    @BindView(R.id.classifyFragment_right)
    RecyclerView classifyFragment_right;
    @BindView(R.id.rl_search_layout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.rl_root_view)
    RelativeLayout emptyView;
    /**
     * Backing copy of the top-level categories; it is cleared and refilled on every successful
     * load, so the left adapter always reads the latest response.
     */
    private List<CategoryVoInfo> mCategoryVoInfo = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // The first load starts as soon as the views are bound; the empty view's click handler
        // repeats it, so a failed load can be retried by tapping.
        getNetData();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
    }

    /**
     * Requests the top-level categories and unwraps the response through BaseFunc;
     * RxSchedulers.io_main delivers results to the callbacks below, which then update views.
     */
    public void getNetData() {
        Subscription subscription = HttpHelper.createApi().getCategory()
                .map(new BaseFunc<List<CategoryVoInfo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<CategoryVoInfo>>() {

                    @Override
                    protected void onNoNetWork() {
                        // With no network the empty view is shown, and it also acts as the retry
                        // button through the listener set in initView.
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void _onNext(List<CategoryVoInfo> categoryVoInfo) {
                        // Hiding the empty view first means a retry that succeeds clears the error
                        // state before the lists are filled.
                        emptyView.setVisibility(View.GONE);
                        mCategoryVoInfo.clear();
                        mCategoryVoInfo.addAll(categoryVoInfo);
                        setAdapterData(mCategoryVoInfo);
                    }

                    @Override
                    public void _onError(String msg) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Fetches the children of the given category and passes them to setCategoryContent; a failure
     * only shows a toast and leaves the grid with its previous content.
     */
    public void getCategoryContent(long categoryId) {
        Subscription subscription = HttpHelper.createApi().getSubCategory(categoryId)
                .map(new BaseFunc<List<CategoryVoInfo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<CategoryVoInfo>>() {
                    @Override
                    public void _onNext(List<CategoryVoInfo> categoryContent) {
                        setCategoryContent(categoryContent);
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(getActivity(), msg);
                    }
                });
        addSubscribe(subscription);
    }

    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }

    /**
     * 分类左侧
     */
    public void setAdapterData(List<CategoryVoInfo> categoryVoInfo) {
        // A new left adapter is built on each load, and the click listener captures this same
        // list, so the analytics id and the clicked row come from the same data.
        ClassifyLeftList adapter = new ClassifyLeftList(getContext(), categoryVoInfo);
        classifyFragment_left.setAdapter(adapter);
        classifyFragment_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends an analytics event named with the tapped category's id as a string; for
                // example, id 12 gives the event "12".
                MobclickAgent.onEvent(getActivity(), categoryVoInfo.get(position).getCategoryId()+"");
                // Marks the row as selected and redraws the list, so the highlight moves before
                // the sub-category request is sent.
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
                CategoryVoInfo resultBean = (CategoryVoInfo) parent.getItemAtPosition(position);
                long categoryId = resultBean.getCategoryId();
                getCategoryContent(categoryId);


            }
        });
        // Preloads the grid with the entry at index 1, the second category, not the first; with
        // fewer than two categories, get throws IndexOutOfBoundsException.
        getCategoryContent(categoryVoInfo.get(1).getCategoryId());
    }


    public void setCategoryContent(final List<CategoryVoInfo> categoryVoInfo) {
        // Each call sets a new three-column grid layout manager and a new adapter, so the grid
        // replaces its previous content completely.
        classifyFragment_right.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final ClassifyRightList rightAdapter = new ClassifyRightList(getContext(), categoryVoInfo, 0);
        rightAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int postion) {
                // The listener reads from the list passed to this call, so tapped positions match
                // the adapter built from that list.
                MobclickAgent.onEvent(getActivity(), categoryVoInfo.get(postion).getCategoryId()+"");
                // Opens the category screen with the tapped child's id and name, plus the
                // CommonClassifyActivity.categroy constant.
                CommonClassifyActivity.startActivity(getContext(), categoryVoInfo.get(postion).getCategoryId(), categoryVoInfo.get(postion).getName(), CommonClassifyActivity.categroy);
            }
        });
        classifyFragment_right.setAdapter(rightAdapter);
        rightAdapter.notifyDataSetChanged();
    }


}
