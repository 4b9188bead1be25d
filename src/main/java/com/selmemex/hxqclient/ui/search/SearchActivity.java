/*
 * Runs the search screen. A keyword typed in the box is searched from either the keyboard's search
 * action or the search button, and either way it is saved to history and opens ShopActivity. Hot
 * words come from the server and recent keywords from the "input" SharedPreferences, and each
 * becomes a tag that opens ShopActivity with its word. History is stored as one comma-joined
 * string, newest first, and mHistoryKeywords mirrors up to its first six entries. initViews must
 * run initFlowView before initHistoryView, because history tags are inflated with mInflater into
 * mSearchListView, which initFlowView sets.
 */
package com.selmemex.hxqclient.ui.search;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.base.BaseFunc;
import com.selmemex.hxqclient.entity.HotWordsVo;
import com.selmemex.hxqclient.helper.RxSchedulers;
import com.selmemex.hxqclient.helper.RxSubscriber;
import com.selmemex.hxqclient.network.HttpHelper;
import com.selmemex.hxqclient.ui.shop.ShopActivity;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.StatusBarUtil;
import com.selmemex.hxqclient.utils.UmengEventApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.include_search)
    TextView include_search;
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";

    /**
     * Preference key for the comma-joined history string; keywords are stored as typed, so a comma
     * inside one reads back as two entries.
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    private SharedPreferences mPref;
    private LinearLayout mSearchHistoryLl;
    private FlowLayout mSearchListView;
    private FlowLayout mFlowLayout;
    private ArrayAdapter<String> mArrAdapter;
    /**
     * In-memory copy of the shown history, replaced by initSearchHistory and prepended to by save.
     */
    private List<String> mHistoryKeywords;
    private String mType;
    private LayoutInflater mInflater;

    @BindView(R.id.search_back)
    ImageView search_back;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initView();
        initFlowView();
        initHistoryView();
    }

    private void initView() {
        Drawable searchDrawable = getResources().getDrawable(R.mipmap.nav_icon_home_ss2x);
        searchDrawable.setBounds(0, 0, 60, 60);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only the search action is consumed; any other action returns false and is left
                // to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords = et_search.getText().toString().trim();
                    // A blank entry shows a toast instead, so nothing blank is ever saved or
                    // searched.
                    if (!TextUtils.isEmpty(keywords)) {
                        MobclickAgent.onEvent(SearchActivity.this, UmengEventApi.SEARCH);
                        save();
                        ShopActivity.startActivity(SearchActivity.this, keywords);
                    } else {
                        Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                    }

                    handled = true;

                }

                return handled;

            }


        });

    }

    private void initFlowView() {
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        mSearchListView = (FlowLayout) findViewById(R.id.search_history_lv);

        // The request is asynchronous, so hot-word tags appear after the history section has
        // already been set up.
        getHotWords();

    }

    private void getHotWords() {
        Subscription subscription = HttpHelper.createApi().getHotWord() // 获取网络请求数据
                .map(new BaseFunc<List<HotWordsVo>>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<HotWordsVo>>() {
                    @Override
                    public void _onNext(List<HotWordsVo> hotWordsVos) {
                        setAdapterData(hotWordsVos);
                    }

                    @Override
                    public void _onError(String msg) {
                        AppUtil.showToast(SearchActivity.this, msg);
                    }
                });
        addSubscribe(subscription);

    }

    public void setAdapterData(List<HotWordsVo> hotWordsVos) {
        // Tags are appended to mFlowLayout without removing earlier ones; each word is copied into
        // a final local so every listener opens its own word.
        for (int i = 0; i < hotWordsVos.size(); i++) {
            final TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, mFlowLayout, false);
            tv.setText(hotWordsVos.get(i).getHotWord());

            final String hotWord=tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopActivity.startActivity(SearchActivity.this, hotWord);
                }
            });
            mFlowLayout.addView(tv);
        }

    }

    private void initHistoryView() {
        include_search.setOnClickListener(this);
        // mPref must be set here, before initSearchHistory reads it.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
        // The intent keyword is put in the box before the text watcher is attached, so this
        // setText never reaches the watcher while mSearchHistoryLl is still unset.
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setText(keyword);
        }
        mHistoryKeywords = new ArrayList<String>();
        //实时监控搜索框文本变化
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() { //实时监控文本变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box shows history again only when there is some; any typed text
                // hides it.
                if (s.length() == 0) {//文本框为空，显示最近搜索列表
                    if (mHistoryKeywords.size() > 0) {
                        mSearchHistoryLl.setVisibility(View.VISIBLE);
                    } else {
                        mSearchHistoryLl.setVisibility(View.GONE);
                    }
                } else {
                    mSearchHistoryLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initSearchHistory();
    }

    public void initSearchHistory() {
        mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        String text = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        // An empty string splits into one empty element, which the isEmpty check below skips; a
        // trailing comma, as left by saving into an empty history, adds no element because split
        // drops trailing empty strings.
        String[] arr = text.split(",");
        if (!TextUtils.isEmpty(text)) {
            List<String> temp = new ArrayList<String>();
            // Keeps the first six entries, which are the newest since save prepends; for
            // "f,e,d,c,b,a,z" the z is left out.
            for (int i = 0; i < arr.length; i++) {//显示最近六个
                if (i < 6) {
                    temp.add(arr[i]);
                }

            }
            mHistoryKeywords = temp;
        }
        // When the stored text is empty, mHistoryKeywords keeps its current contents, which is the
        // new empty list on the first call and the list onRestart cleared on later ones.
        for (int i = 0; i < mHistoryKeywords.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, mSearchListView, false);
            tv.setText(mHistoryKeywords.get(i));
            final String keyword = tv.getText().toString().trim();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopActivity.startActivity(SearchActivity.this, keyword);
                }
            });


            mSearchListView.addView(tv);

        }
        if (mHistoryKeywords.size() > 0) {
            mSearchHistoryLl.setVisibility(View.VISIBLE);
        } else {
            mSearchHistoryLl.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHistoryKeywords.clear();
        mSearchListView.removeAllViews();
        initSearchHistory();
    }


    public void save() {
        // For example, with "b,a" stored, saving "c" writes "c,b,a", while saving "a" again
        // changes nothing, since the check is an exact match against each stored entry.
        String text = et_search.getText().toString().trim();
        String oldText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(text) && !Arrays.asList(oldText.split(",")).contains(text)) {//搜索框文本不能为空,搜索文本不存在最近搜索中
            SharedPreferences.Editor edit = mPref.edit();
            // commit writes synchronously, so the preference is already updated when the caller
            // then starts ShopActivity.
            edit.putString(KEY_SEARCH_HISTORY_KEYWORD, text + "," + oldText);
            edit.commit();
            mHistoryKeywords.add(0, text);

        }
    }

    public void cleanHistory() {
        // Removes the key rather than writing an empty string, so the next read returns the
        // default "".
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
        mHistoryKeywords.clear();
        mSearchHistoryLl.setVisibility(View.GONE);
        Toast.makeText(this, "清除搜索历史成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_btn://清除搜索历史
                cleanHistory();
                break;
            case R.id.include_search:
                // Same path as the keyboard search action: log the event, save, then open
                // ShopActivity.
                String keywords = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    MobclickAgent.onEvent(this, UmengEventApi.SEARCH);
                    save();
                    ShopActivity.startActivity(this, keywords);
                } else {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                }
                break;


            default:
                break;

        }

    }


    @OnClick(R.id.search_back)
    public void onViewClicked() {
        finish();
    }
}
