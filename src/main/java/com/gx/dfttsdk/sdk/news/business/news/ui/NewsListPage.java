/*
 * A pager page that shows one column's news in a pull-to-refresh list. The constructor builds the
 * view, wires the adapter to the shared newsList, and hooks window attachment to onPageShown,
 * which starts the first request. Refresh and load-more go through request, which sets
 * netPageIndex's direction, asks NewsDataManager for the page and merges the answer into newsList.
 * The loading flag, the host's progress and error pages, and onLoadOver's stop calls tie the end
 * of each request back to the list's state. The host must be a NewsFragment wherever its switches
 * or presenter are read.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.TimeUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.bean.temp.NetPageIndex;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.business.city.ui.CityActivity;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsFragmentPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListViewListener;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

/**
 * A column's news list in the news page's pager: loads its first page when first put up, pull to
 * refresh puts newer news on top, load more appends older ones; a failure with nothing shown puts
 * the host's error view up (its retry refreshes the page). A tap on an item opens it through the
 * host's presenter. The local column (a special NORMAL column named after its city) lists the news of
 * that city, and its header opens the city picker.
 */
public class NewsListPage extends ColumnPage implements XListViewListener {
    protected final BaseFragment host;
    protected final ColumnTag columnTag;
    protected final FrameLayout root;
    protected final XListView xlv;
    /**
     * The adapter reads this same list, so changes must be made in place and followed by
     * notifyDataSetChanged.
     */
    protected final CopyOnWriteArrayList<News> newsList = new CopyOnWriteArrayList<>();
    protected final NewsAdapter adapter;
    /**
     * Holds the page number, the cursor for the next request and the first-refresh flag; request
     * and its callbacks are its users in this class.
     */
    private NetPageIndex netPageIndex = new NetPageIndex();
    /**
     * Set for the length of one request; onPageShown checks it, so re-attaching during a load does
     * not start a second one.
     */
    private boolean loading;
    private OnViewInitFinishListener onViewInitFinishListener;

    public NewsListPage(Context ctx, BaseFragment host, ColumnTag columnTag) {
        super(ctx);
        this.host = host;
        this.columnTag = columnTag;
        root = (FrameLayout) View.inflate(ctx, R.layout.shdsn_page_news_list, null);
        xlv = (XListView) root.findViewById(R.id.xlv);
        // The local column gets a header showing its city; tapping it opens the city picker with
        // this column's tag as the current choice.
        if (isLocalColumn()) {
            View cityHeader = View.inflate(ctx, R.layout.shdsn_layout_news_city_header, null);
            ((TextView) cityHeader.findViewById(R.id.tv_city)).setText(columnTag.getName());
            cityHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsListPage.this.ctx, CityActivity.class);
                    intent.putExtra(CityActivity.SELECTED_CITY_EXTRA, NewsListPage.this.columnTag);
                    NewsListPage.this.ctx.startActivity(intent);
                }
            });
            xlv.addHeaderView(cityHeader);
        }
        adapter = new NewsAdapter(ctx, newsList);
        xlv.setAdapter(adapter);
        xlv.setXListViewListener(this);
        xlv.setAutoLoadEnable(false);
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows have a negative id; the id of an item is its index in newsList.
                if (id >= 0 && id < newsList.size()) {
                    // The id, not the list position, is passed on as the index, since the position
                    // also counts the city header.
                    onNewsClick((int) id, newsList.get((int) id));
                }
            }
        });
        // Applies the host's refresh and load-more switches before the list is shown; the list is
        // still empty, so no scroll happens.
        release();
        // A page loads its first list once the pager puts it up (the page in front and its neighbours).
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onPageShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A special NORMAL column is the local column: its name is its city. */
    protected boolean isLocalColumn() {
        // Both checks are needed: a special column of another type keeps the plain list and gets
        // no city header.
        return columnTag.isSpecial() && "NORMAL".equals(columnTag.getType());
    }

    @Override
    public View getContentView() {
        return root;
    }

    public View getListView() {
        return xlv;
    }

    @Override
    public CharSequence getTitle() {
        return columnTag.getName();
    }

    public ColumnTag getColumnTag() {
        return columnTag;
    }

    public NewsAdapter getAdapter() {
        return adapter;
    }

    /** Where this page's list comes from. */
    protected String listUrl() {
        // Subclasses can point at the video or gallery list URL; the same parser reads all of
        // them.
        return NewsDataManager.URL_NEWS_LIST;
    }

    protected boolean isRefreshEnable() {
        // Read on every call, so a change to the host's switch applies at the next pull and at
        // release.
        return ((NewsFragment) host).isRefreshEnable();
    }

    protected boolean isLoadMoreEnable() {
        return ((NewsFragment) host).isLoadMoreEnable();
    }

    /** Opens a tapped item through the host. */
    protected void onNewsClick(int position, News news) {
        ((NewsFragment) host).getPresenter().openActivity(NewsFragmentPresenter.ActivityType.ACTIVITY_NEWS_DETAILS, news,
                columnTag.getName());
    }

    /** Marks a tapped item read. */
    public void onItemClick(int position, News news) {
        news.setRead(true);
        adapter.notifyDataSetChanged();
    }

    /** The host's hook for pulls, when its presenter has one. */
    private XListView.PullListener pullListener() {
        // A presenter that implements PullListener is told of each pull before the request starts;
        // other presenters are skipped.
        Object presenter = host.getPresenter();
        return presenter instanceof XListView.PullListener ? (XListView.PullListener) presenter : null;
    }

    @Override
    public void onPageShown() {
        // Only an empty page that is not loading fetches, so returning to a filled page keeps its
        // list and position.
        if (newsList.isEmpty() && !loading) {
            request(true);
        }
    }

    public void setOnViewInitFinishListener(OnViewInitFinishListener listener) {
        this.onViewInitFinishListener = listener;
        if (listener != null) {
            // The list exists from the constructor on, so a listener set late is called at once
            // with it.
            listener.onInitFinish(xlv);
        }
    }

    @Override
    public void onRefresh() {
        if (pullListener() != null) {
            pullListener().onViewRefresh();
        }
        // With refresh switched off, the pull indicator is still stopped through onLoadOver.
        if (isRefreshEnable()) {
            request(true);
        } else {
            onLoadOver();
        }
    }

    @Override
    public void onLoadMore() {
        if (pullListener() != null) {
            pullListener().onViewLoadMore();
        }
        if (isLoadMoreEnable()) {
            request(false);
        } else {
            onLoadOver();
        }
    }

    /** Applies the host's refresh and load-more switches and goes back to the top. */
    public void release() {
        xlv.setPullRefreshEnable(isRefreshEnable());
        xlv.setPullLoadEnable(isLoadMoreEnable());
        // Scrolling to the top only happens when there are items; an empty list is left alone.
        if (!newsList.isEmpty()) {
            xlv.setSelection(0);
        }
    }

    public void refreshFontSize() {
        adapter.notifyDataSetChanged();
    }

    private void onLoadOver() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
        // Every request end, success or failure, stops both indicators and records the time shown
        // in the refresh header.
        xlv.setRefreshTime(TimeUtils.getCurrentTime());
    }

    private void request(final boolean refresh) {
        loading = true;
        // The full-page progress view appears only while nothing is shown; later loads rely on the
        // list's own indicators.
        if (newsList.isEmpty()) {
            host.showProgressPage(0);
        }
        // The direction is set before the page and index are read for this request: true for newer
        // items on top, false for older ones appended.
        netPageIndex.setRefreshPrevious(refresh);
        // The column id is sent as the news type, and the local column adds its name as the city.
        NewsDataManager.getInstance().requestNews(listUrl(), columnTag, columnTag.getId(), netPageIndex.getPage(),
                netPageIndex.getIndex(), isLocalColumn() ? columnTag.getName() : null, new RequestCallback() {
                    @Override
                    public void onSuccess(Object news, Object infos, @Nullable Response response) {
                        loading = false;
                        host.dismissProgressPage();
                        // news is the LinkedList built by NewsDataManager.parseNews; netPageIndex
                        // merges it into newsList in place.
                        netPageIndex.mergeNewsList(newsList, (LinkedList<News>) news, null);
                        netPageIndex.setFirstRefresh(false);
                        adapter.notifyDataSetChanged();
                        onLoadOver();
                        // An answer that leaves the list empty shows the host's error view, whose
                        // retry starts a new refresh.
                        if (newsList.isEmpty()) {
                            host.showErrorPage(RequestViewExpansionEnum.LIST, 0);
                        }
                    }

                    @Override
                    public void onError(String url, String code, @Nullable Response response, @Nullable Exception e) {
                        loading = false;
                        host.dismissProgressPage();
                        // The page goes back to where it was before this request.
                        netPageIndex.setRefreshNext(refresh);
                        onLoadOver();
                        // A failure over a filled list keeps its items and shows no error view.
                        if (newsList.isEmpty()) {
                            host.showErrorPage(RequestViewExpansionEnum.LIST, 0);
                        }
                    }
                });
    }
}
