/*
 * Shows the search results for a keyword taken from the launching intent, in a list that loads
 * more when pulled but does not pull-to-refresh. Each search goes through the presenter's
 * searchKeyword with two flags: (true, true) in onCreate and from the search button, (false,
 * false) for load-more, and (false, true) for refresh. The activity, its adapter and outside
 * callers of getNewsList share one list. clearNewsList empties it and re-arms the subscription
 * row, and applyFontSizes ends the list's loading state, re-inserts that row when due and redraws.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.TimeUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.business.search.presenter.SearchResultPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.newdisplay.news.NewsItemDisplay;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListViewListener;

import java.util.concurrent.CopyOnWriteArrayList;

@RequiresPresenter(SearchResultPresenter.class)
public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements XListViewListener {
    public static final String SEARCH_INFO_EXTRA = "SEARCH_INFO";
    /**
     * Current search term: read from the intent, replaced by the trimmed edit text on each
     * search-button click, emptied by the clear button, and passed to every searchKeyword call.
     */
    String keyword;
    /**
     * The same instance is given to NewsAdapter and returned by getNewsList, so changes made
     * through either appear after notifyDataSetChanged. Being copy-on-write, iteration works on a
     * snapshot while the list is changed.
     */
    CopyOnWriteArrayList<News> newsList = new CopyOnWriteArrayList<>();
    News selectedNews = new News();
    private Intent intent;
    private ColumnTag columnTag = new ColumnTag();
    private ImageView backButton;
    private RelativeLayout clearView;
    private TextView searchButton;
    private XListView listView;
    private NewsAdapter adapter;
    /**
     * Set once the subscription row is inserted, and reset only by clearNewsList, so repeated
     * addSubscriptionItem calls cannot insert a second row.
     */
    private boolean headerAdded = false;
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity; handed out by getHandler.
     */
    private Handler handler = new Handler();
    EditText searchEditText;

    // 未订阅该搜索词时，在列表顶部插入一条订阅项
    private void addSubscriptionItem() {
        // Insertion needs all three: the presenter reports the tag as not subscribed, no row has
        // been inserted since the last clear, and the tag is not fixed (initData sets it to
        // false).
        boolean isSubscribed = getPresenter().isSubscribed(columnTag);
        Logger.verbose(keyword);
        Logger.debug("isSubscribed>>" + isSubscribed);
        if (!isSubscribed && !headerAdded && !columnTag.isFixed()) {
            News subscriptionNews = new News();
            // The row is a synthetic News of view type 8 carrying the tag, so the adapter and
            // index-based item clicks reach it like any result.
            subscriptionNews.setViewType(8);
            subscriptionNews.setColumnTag(columnTag);

            // On an empty list both branches leave the row as the only element; otherwise it goes
            // to index 0, ahead of the results.
            if (ObjectUtils.isEmpty(newsList)) {
                newsList.add(subscriptionNews);
            } else {
                newsList.add(0, subscriptionNews);
            }
            headerAdded = true;
        }
    }

    /**
     * Ends both the refresh and the load-more pull states and stamps the refresh time, so the list
     * leaves its loading indicators.
     */
    private void finishListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.getCurrentTime());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the presenter implements ExpansionListener.
        getDelegate().setExpansionListener((ActivityDelegate.ExpansionListener) getPresenter());
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (TextView) findViewById(R.id.tv_search);
        clearView = (RelativeLayout) findViewById(R.id.rl_clear);
        searchEditText = (EditText) findViewById(R.id.et_search);
        listView = (XListView) findViewById(R.id.xlv);

        listView.setXListViewListener(this);
        // Only pulling up loads more, so onLoadMore fires on an explicit pull. With
        // pull-to-refresh off, onRefresh is not reached by pulling.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        // Null when the extra is missing; the edit text is then empty and the tag's name is null.
        keyword = intent.getStringExtra(SEARCH_INFO_EXTRA);
        searchEditText.setText(keyword);
        // Marking the tag as a search and not fixed is what lets addSubscriptionItem offer a
        // subscription for this keyword.
        columnTag.setType("SEARCH_KEY");
        columnTag.setSearch(true);
        columnTag.setFixed(false);
        columnTag.setName(keyword);
        // Runs before the adapter exists, so the first draw of the list already includes the row.
        addSubscriptionItem();
        adapter = new NewsAdapter(this, newsList, (CommentActionListener) getPresenter());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onTitleBackClick() {
        getPresenter().showLoading();
    }

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_search_result;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the field and the text; no search runs until the search button is
                // pressed.
                keyword = "";
                searchEditText.setText("");
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = StringUtils.trim(searchEditText.getText().toString());
                getPresenter().searchKeyword(true, true, keyword);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id is used as an index into newsList, so adapter ids must match list
                // positions; negative ids are skipped.
                int state = (int) id;
                if (state >= 0) {
                    selectedNews = newsList.get(state);
                    getPresenter().onAction(state, NewsItemDisplay.NewsItemDisplayEnum.NID_ACTIVITY_NEWS_DETAILS, selectedNews);
                }
            }
        });
    }

    /**
     * Used after the list has changed: stops the pull indicators, re-inserts the subscription row
     * if clearNewsList reset it, then redraws.
     */
    public void applyFontSizes() {
        finishListLoading();
        addSubscriptionItem();
        adapter.notifyDataSetChanged();
    }


    public CopyOnWriteArrayList<News> getNewsList() {
        return newsList;
    }

    public void clearNewsList() {
        // Resetting the flag together with the list lets the next addSubscriptionItem put the row
        // back at the top.
        headerAdded = false;
        newsList.clear();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Searches with whatever keyword holds once super.onCreate has returned.
        getPresenter().searchKeyword(true, true, keyword);
    }

    @Override
    public void onLoadMore() {
        Logger.verbose(keyword);
        getPresenter().searchKeyword(false, false, keyword);
    }

    @Override
    public void onRefresh() {
        getPresenter().searchKeyword(false, true, keyword);
    }
}
