/*
 * Shows the search page: a search box, a grid of hot keywords and a list of past keywords.
 * initViews looks up the widgets, setViewListener builds each click handler with this fragment,
 * and initData asks the presenter for hot words, binds both adapters to the keyword lists and then
 * loads history. The presenter writes back through fillHotSearchKeyword, getHistoryKeywordList
 * with notifyHistoryList, and setEtSearchData. The adapters hold the same list objects as the
 * fields, so the lists are changed in place and never replaced.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.business.adapter.HistoryKeywordsAdapter;
import com.gx.dfttsdk.sdk.news.business.adapter.HotKeywordsAdapter;
import com.gx.dfttsdk.sdk.news.business.search.presenter.SearchFragmentPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.widget.DfttOtherGridView;
import com.gx.dfttsdk.sdk.news.common.widget.DfttOtherListView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 功能: 搜索页面
 */
@RequiresPresenter(SearchFragmentPresenter.class)
public class SearchFragment extends BaseFragment<SearchFragmentPresenter> {
    private View view;
    private ImageView ivBack;
    private RelativeLayout rlClear;
    EditText etSearch;
    private TextView tvSearch;
    private DfttOtherGridView dgvHot;
    private DfttOtherListView dlvHistory;
    private LinearLayout llHistoryProm;
    private TextView tvClearHistory;
    String searchContent;


    /**
     * Backing list of hotKeywordsAdapter; fillHotSearchKeyword refills it.
     */
    LinkedList<String> hotKeywordList = new LinkedList<>();
    private HotKeywordsAdapter hotKeywordsAdapter;
    private HistoryKeywordsAdapter historyKeywordsAdapter;
    /**
     * Backing list of historyKeywordsAdapter; its contents also decide whether the history header
     * row is shown.
     */
    LinkedList<String> historyKeywordList = new LinkedList<>();

    /**
     * Returns the live list, not a copy; edits made through it appear on screen only after
     * notifyHistoryList.
     */
    public LinkedList<String> getHistoryKeywordList() {
        return historyKeywordList;
    }



    /**
     * 加载搜索页面布局
     *
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is not added to container here; it is returned
        // instead.
        view = baseLayoutInflater.inflate(R.layout.shdsn_fragment_search, container, false);
        return view;
    }

    /**
     * 初始化view
     *
     * @param rootView
     */
    @Override
    protected void initViews(final View rootView) {
        ivBack = (ImageView) $(rootView, R.id.iv_back);
        tvSearch = (TextView) $(rootView, R.id.tv_search);
        rlClear = (RelativeLayout) $(rootView, R.id.rl_clear);
        etSearch = (EditText) $(rootView, R.id.et_search);
        dgvHot = (DfttOtherGridView) $(rootView, R.id.dgv_hot);
        llHistoryProm = (LinearLayout) $(rootView, R.id.ll_history_prom);
        dlvHistory = (DfttOtherListView) $(rootView, R.id.dlv_history);
        tvClearHistory = (TextView) $(rootView, R.id.tv_clear_history);

    }

    /**
     * 设置各控件的监听
     */
    @Override
    protected void setViewListener() {

        // Each listener is built with this fragment as its argument.
        rlClear.setOnClickListener(new ClearKeywordClickListener(this));

        tvSearch.setOnClickListener(new SearchSubmitClickListener(this));
        tvClearHistory.setOnClickListener(new ClearHistoryClickListener(this));

        ivBack.setOnClickListener(new SearchBackClickListener(this));

        dgvHot.setOnItemClickListener(new HotWordItemClickListener(this));
        dlvHistory.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    /**
     * 此页面不需要扩展View提示布局
     *
     * @return
     */
    @Override
    protected FrameLayout getFrameLayoutPromView() {
        return null;
    }

    //    初始化数据, 绑定适配器adapter
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hot words are requested before the adapters exist, while history is loaded only after
        // historyKeywordsAdapter is set, so notifyHistoryList has an adapter to notify.
        getPresenter().requestHotWords();
        hotKeywordsAdapter = new HotKeywordsAdapter(ctx, hotKeywordList);
        dgvHot.setAdapter(hotKeywordsAdapter);
        // Unlike the hot-word adapter, the history adapter also receives the presenter.
        historyKeywordsAdapter = new HistoryKeywordsAdapter(ctx, historyKeywordList,getPresenter());
        dlvHistory.setAdapter(historyKeywordsAdapter);
        getPresenter().loadHistory();
    }

    public void fillHotSearchKeyword(ArrayList<String> hotKeywordList) {
        // Copies into the existing list with clear and addAll instead of reassigning, because the
        // adapter keeps a reference to this list object; an empty input empties the grid.
        this.hotKeywordList.clear();
        this.hotKeywordList.addAll(hotKeywordList);
        hotKeywordsAdapter.notifyDataSetChanged();
    }

    public void notifyHistoryList() {
        // The history header row is hidden when the list is empty and shown otherwise.
        llHistoryProm.setVisibility(ObjectUtils.isEmpty(historyKeywordList) ? View.GONE : View.VISIBLE);
        historyKeywordsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the last value passed to setEtSearchData, not any text the user has typed since.
     */
    public String getSearchContent() {
        return searchContent;
    }

    public void setEtSearchData(String searchContent) {
        // Stores the value and writes it into the search box together, so both are equal after
        // this call.
        this.searchContent = searchContent;
        etSearch.setText(searchContent);
    }
}
