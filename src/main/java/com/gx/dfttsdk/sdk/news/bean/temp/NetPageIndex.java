/*
 * Tracks the paging state of a news list that grows in two directions: pull-to-refresh adds items
 * at the top and load-more adds them at the bottom. Separate page numbers, position offsets and
 * log counters are kept for each direction. setRefreshPrevious and setRefreshNext pick the
 * direction and load the matching counters into page and index. mergeNewsList slots items that
 * carry an insert position among the ordinary items and then hands off to addNewsList, which
 * stamps statistics, caches pinned items and merges the batch into the caller's list.
 * markRefreshTime then places the refresh-time divider, using insertCount left by the last merge,
 * and reset restores the starting counters.
 */
package com.gx.dfttsdk.sdk.news.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.news.core_framework.utils.DateUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetPageIndex implements Parcelable {
    /**
     * Android looks up this static field to rebuild an instance from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<NetPageIndex> CREATOR = new Creator<NetPageIndex>() {
        @Override
        public NetPageIndex createFromParcel(Parcel in) {
            return new NetPageIndex(in);
        }

        @Override
        public NetPageIndex[] newArray(int size) {
            return new NetPageIndex[size];
        }
    };
    /**
     * 缓存列表数据，重新刷新必须插入。否则不插入
     */
    private LinkedHashMap<String, News> newsMap = new LinkedHashMap<>();
    /**
     * 日志的递增数字
     */
    private int logIndex = -1;
    /**
     * 页号
     */
    private int page = 1;
    /**
     * 首页焦点图的请求参数
     */
    private int index = 0;
    /**
     * Running position offsets: each refresh batch subtracts its ordinary item count from
     * indexRefresh, and each load-more batch adds its count to indexLoadmore. index mirrors
     * whichever one was last moved.
     */
    private int indexRefresh = 0;
    private int indexLoadmore = 0;

    /**
     * 页号（下拉刷新）
     */
    private int pageRefresh = 0;
    /**
     * 页号（上啦加载更多）
     */
    private int pageLoadmore = 1;
    /**
     * 文章列表索引（下拉刷新）
     */
    private int refreshIndex = 0;
    /**
     * 文章列表索引（上拉加载更多）
     */
    private int loadmoreIndex = 0;
    /**
     * 是否第一次刷新
     */
    private boolean firstRefresh = true;
    /**
     * true下拉刷新，false：上拉加载更多
     */
    private boolean refresh = true;
    /**
     * 是否还有更多
     */
    private boolean hasMore = false;

    /**
     * 前面插入的文章数量
     */
    private int insertCount = 0;

    public NetPageIndex() {
    }

    /**
     * Only the paging counters and the two direction flags are restored. newsMap, logIndex,
     * refreshIndex, loadmoreIndex, hasMore and insertCount keep their field defaults after
     * unparcelling.
     */
    public NetPageIndex(Parcel in) {
        page = in.readInt();
        index = in.readInt();
        indexRefresh = in.readInt();
        indexLoadmore = in.readInt();
        pageRefresh = in.readInt();
        pageLoadmore = in.readInt();
        // readValue returns a boxed Boolean, and the cast unboxes it into the primitive field.
        firstRefresh = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        refresh = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    /**
     * Scans for the first item whose insert position equals index, removes it from the list and
     * returns it, or returns null when none matches. For example, with positions [2, 5] and index
     * 5, the second item is returned and the list is left holding [2].
     */
    private News removeByIndex(int index, CopyOnWriteArrayList<News> cacheNewsList) {
        News news = null;
        for (int i = 0; i < cacheNewsList.size(); i++) {
            News newsAb = cacheNewsList.get(i);
            if (index == newsAb.getInsertInfo().getPosition()) {
                try {
                    news = cacheNewsList.remove(i);
                } catch (Exception e) {
                }
                return news;
            }
        }
        return news;
    }

    /**
     * Moves pinned items to the top. Pinned items from the incoming list are dropped first, and
     * every cached pinned item in newsMap is then prepended in insertion order. For example, with
     * list [A, P1, B] and map {P1, P2}, the result is [P1, P2, A, B].
     */
    private void mergeCache(CopyOnWriteArrayList<News> newsList) {
        // 先移除列表中置顶的文章，再把缓存的置顶文章插到最前面
        if (!ObjectUtils.isEmpty(newsList)) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does
            // not throw ConcurrentModificationException.
            for (News newsAb : newsList) {
                if (!ObjectUtils.isEmpty(newsAb)) {
                    if (newsAb.isPinned()
                            && !ObjectUtils.isEmpty(newsList)) {
                        newsList.remove(newsAb);
                    }
                }
            }
        }


        LinkedList<News> newsLinkedList = new LinkedList<>();
        if (!ObjectUtils.isEmpty(newsMap)) {
            for (Map.Entry<String, News> entry : newsMap
                    .entrySet()) {
                News newsAb = entry.getValue();
                if (!ObjectUtils.isEmpty(newsAb)) {
                    newsLinkedList.add(newsAb);
                }
            }
        }
        if (!ObjectUtils.isEmpty(newsLinkedList)) {
            // Inserting the whole block at 0 keeps the cached items in newsMap order above
            // everything else.
            newsList.addAll(0, newsLinkedList);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 列表刷新时，原来的刷新时间移除，插入当前刷新时间
     *
     * @param newsAbList 文章列表
     * @param index      插入坐标
     * @param refresh    true下拉刷新，false上拉加载更多
     * @param lastTime   更新时间请求返回值
     */
    public void markRefreshTime(CopyOnWriteArrayList<News> newsAbList, int index, boolean refresh, long lastTime) {
        // An empty list clears insertCount and leaves without adding a divider.
        if (ObjectUtils.isEmpty(newsAbList)) {
            insertCount = 0;
            return;
        }

        // The epoch value is turned into a string and formatted so the divider text reads as a
        // date and time.
        String lastTimeStr = DateUtils.formatTime("" + lastTime, "yyyy-MM-dd HH:mm:ss");

        // 插入位置需要加上前面插入的文章数量
        int index2 = index + insertCount;

        // 移除掉上一个刷新时间线
        for (int i = 0; i < newsAbList.size(); i++) {
            News newsAb = newsAbList.get(i);

            if (!ObjectUtils.isEmpty(newsAb)) {
                // A divider is recognised by the REFRESH_LIST link UI together with view type 7.
                // On refresh, the old divider is removed so a new one can be placed. On load-more,
                // it stays where it is and only its time text is updated.
                if (NewsLinkUIEnum.REFRESH_LIST == newsAb.getLinkUI() && 7 == newsAb.getViewType()) {
                    if (refresh) {
                        if (!ObjectUtils.isEmpty(newsAbList)) {
                            newsAbList.remove(newsAb);
                        }
                    } else {
                        newsAb.setRefreshTimeStr(lastTimeStr);
                    }
                }
            }
        }

        // 插入新的当前刷新时间
        if (refresh && index2 > 0 && !isFirstRefresh()) {
            // A divider is added only for a refresh that is not the first one and whose target
            // position is above zero. Its position counts the new items and the items slotted in
            // by the last merge.
            News newsAb = new News();
            newsAb.setLinkUI(NewsLinkUIEnum.REFRESH_LIST);
            newsAb.setViewType(7);
            newsAb.setRefreshTimeStr(lastTimeStr);
            // For example, with index 3 and insertCount 2, the target is 5: a list of 10 gets the
            // divider at 5, while a list of 4 gets it appended at the end.
            if (index2 < newsAbList.size()) {
                newsAbList.add(index2, newsAb);
            } else {
                newsAbList.add(newsAb);
            }
            // insertCount is cleared only when a divider was added; otherwise the count carries
            // over into the next call.
            insertCount = 0;
        }

    }

    public void addNews(CopyOnWriteArrayList<News> newsList, LinkedList newsLinkedList) {
        // The batch size is used as the count of ordinary items, so every element counts toward
        // the offsets.
        addNewsList(newsList, newsLinkedList, ObjectUtils.isEmpty(newsLinkedList) ? 0 : newsLinkedList.size());
    }

    public void addNewsList(CopyOnWriteArrayList<News> newsList, LinkedList newsLinkedList, int validNum) {
        // A null batch returns before any counter is touched. An empty, non-null batch still moves
        // the page numbers.
        if (newsLinkedList == null) {
            return;
        }

        // The first load uses the same rules as load-more: offsets grow and the batch is appended
        // at the bottom.
        if (firstRefresh) {
            indexLoadmore += validNum;
            index = indexLoadmore;
            // An empty batch steps pageLoadmore back by one; a non-empty batch leaves it
            // unchanged.
            pageLoadmore = ObjectUtils.isEmpty(newsLinkedList) ? pageLoadmore - 1 : pageLoadmore;
            if (!ObjectUtils.isEmpty(newsLinkedList)) {
                for (Object object : newsLinkedList) {
                    if (!(object instanceof News)) {
                        continue;
                    }

                    News news = (News) object;
                    // Only ordinary items without insert info get a log position from
                    // loadmoreIndex, counting 1, 2, 3 and so on, and the current pageLoadmore.
                    // Slotted items keep their own log data.
                    if (ObjectUtils.isEmpty(news.getInsertInfo())) {
                        int logIndex = (++(this.loadmoreIndex));
                        int page = this.pageLoadmore;
                        StatisticsLog statisticsLog = news.getStatisticsLog();
                        statisticsLog.setIndex(logIndex);
                        statisticsLog.setPage(page);
                        news.setStatisticsLog(statisticsLog);

                    }
                    // A pinned item that may be cached and whose key is not yet in newsMap is
                    // stored there. Its log index comes from the logIndex field, which starts at
                    // -1, so the first cached item gets 0. A key already present is skipped, so
                    // duplicates keep the first copy.
                    if (!ObjectUtils.isEmpty(news) && !news.isExcludedFromCache() && news.isPinned()) {
                        if (!newsMap.containsKey(news.getCacheKey())) {
                            int page = this.pageLoadmore;
                            StatisticsLog statisticsLog = news.getStatisticsLog();
                            statisticsLog.setIndex(++logIndex);
                            statisticsLog.setPage(page);
                            news.setStatisticsLog(statisticsLog);
                            newsMap.put(news.getCacheKey(), news);
                        }
                    }
                }
                // The batch is appended, and mergeCache then lifts the pinned items to the top.
                newsList.addAll(newsLinkedList);
                mergeCache(newsList);
            }
        } else if (refresh) {
            // On refresh, the offset moves down by the ordinary item count, and an empty batch
            // advances pageRefresh by one.
            indexRefresh -= validNum;
            index = indexRefresh;
            pageRefresh = ObjectUtils.isEmpty(newsLinkedList) ? pageRefresh + 1 : pageRefresh;
            if (!ObjectUtils.isEmpty(newsLinkedList)) {
                for (int i = 0; i < newsLinkedList.size(); i++) {
                    Object object = newsLinkedList.get(i);
                    if (!(object instanceof News)) {
                        continue;
                    }

                    News news = (News) object;

                    if (ObjectUtils.isEmpty(news.getInsertInfo())) {
                        // refreshIndex counts downward, so refresh items are logged -1, -2, -3 and
                        // so on.
                        int logIndex = (--(this.refreshIndex));
                        int page = this.pageRefresh;
                        StatisticsLog statisticsLog = news.getStatisticsLog();
                        statisticsLog.setIndex(logIndex);
                        statisticsLog.setPage(page);
                        news.setStatisticsLog(statisticsLog);
                    }
                    if (!ObjectUtils.isEmpty(news) && !news.isExcludedFromCache() && news.isPinned()) {
                        if (!newsMap.containsKey(news.getCacheKey())) {
                            int page = this.pageLoadmore;
                            StatisticsLog statisticsLog = news.getStatisticsLog();
                            statisticsLog.setIndex(++logIndex);
                            statisticsLog.setPage(page);
                            news.setStatisticsLog(statisticsLog);
                            newsMap.put(news.getCacheKey(), news);
                        }
                    }
                    // Each item is put at position 0 in turn, so batch [A, B, C] ends up as C, B,
                    // A above the existing items.
                    newsList.add(0, news);
                }
                mergeCache(newsList);
            }
        } else {
            // Load-more uses the same steps as the first-load branch: counters grow and the batch
            // is appended.
            indexLoadmore += validNum;
            index = indexLoadmore;
            pageLoadmore = ObjectUtils.isEmpty(newsLinkedList) ? pageLoadmore - 1 : pageLoadmore;
            if (!ObjectUtils.isEmpty(newsLinkedList)) {
                for (Object newsAb : newsLinkedList) {
                    if (!(newsAb instanceof News)) {
                        continue;
                    }

                    News news = (News) newsAb;

                    if (ObjectUtils.isEmpty(news.getInsertInfo())) {
                        int logIndex = (++(this.loadmoreIndex));
                        int page = this.pageLoadmore;
                        StatisticsLog statisticsLog = news.getStatisticsLog();
                        statisticsLog.setIndex(logIndex);
                        statisticsLog.setPage(page);
                        news.setStatisticsLog(statisticsLog);
                    }

                    if (!ObjectUtils.isEmpty(news) && !news.isExcludedFromCache() && news.isPinned()) {
                        if (!newsMap.containsKey(news.getCacheKey())) {
                            int page = this.pageLoadmore;
                            StatisticsLog statisticsLog = news.getStatisticsLog();
                            statisticsLog.setIndex(++logIndex);
                            statisticsLog.setPage(page);
                            news.setStatisticsLog(statisticsLog);
                            newsMap.put(news.getCacheKey(), news);
                        }
                    }

                }
                newsList.addAll(newsLinkedList);
                mergeCache(newsList);
            }
        }
    }

    /**
     * Merges items that carry an insert position into the ordinary batch, then passes the result
     * to addNewsList. Only the ordinary items are counted toward the offsets. For example,
     * ordinary [A, B, C] with inserts at positions 1 and 3 gives [A, X, B, Y, C], insertCount 2
     * and validNum 3.
     */
    public void mergeNewsList(CopyOnWriteArrayList<News> newsList, LinkedList newsLinkedList, LinkedList<News> invokeNewsLinkedList) {
        // Clearing insertCount here means markRefreshTime only ever sees the count from the latest
        // merge.
        insertCount = 0;
        DFTTSdkNewsConfig.getInstance();
        // 普通文章队列
        final LinkedList<News> cacheNewsLinkedList = new LinkedList<>();
        // 待插入列表
        final CopyOnWriteArrayList<News> cacheNewsList = new CopyOnWriteArrayList<>();
        // 待插入列表，按照索引排序（谁在前谁在后）,最终插入列表
        ArrayList<News> invokeList = new ArrayList<>();

        // The ordinary count is taken before newsLinkedList is rewritten, so slotted items are not
        // added to the page offsets.
        final int newsListCount = ObjectUtils.isEmpty(newsLinkedList) ? 0 : newsLinkedList.size();
        if (!ObjectUtils.isEmpty(invokeNewsLinkedList)) {
            if (!ObjectUtils.isEmpty(newsLinkedList)) {
                cacheNewsLinkedList.addAll(newsLinkedList);
                int newsLinkedListCount = newsLinkedList.size();
                int maxCount = newsLinkedListCount + invokeNewsLinkedList.size();

                // 排序
                Collections.sort(invokeNewsLinkedList, new Comparator<News>() {
                    @Override
                    public int compare(News t1, News t2) {
                        return t1.getInsertInfo().getPosition() - t2.getInsertInfo().getPosition();
                    }
                });

                cacheNewsList.addAll(invokeNewsLinkedList);
                // Each slot up to the combined size either takes the insert for that position or
                // the next ordinary item. An insert whose position is at or beyond the combined
                // size is never reached and is dropped. For example, ordinary [A, B] with an
                // insert at 7 gives maxCount 3 and the result [A, B].
                for (int i = 0; i < maxCount; i++) {
                    News News = removeByIndex(i, cacheNewsList);
                    if (ObjectUtils.isEmpty(News) && !ObjectUtils.isEmpty(cacheNewsLinkedList)) {
                        News newsAb = (News) cacheNewsLinkedList.removeFirst();
                        if (!ObjectUtils.isEmpty(newsAb)) {
                            invokeList.add(newsAb);
                        }
                    } else if (!ObjectUtils.isEmpty(News)) {
                        this.insertCount++;
                        invokeList.add(News);
                    }
                }
                newsLinkedList.clear();
                // When page is below zero, which setRefreshPrevious causes after the first load,
                // the merged order is reversed before it is handed on. The refresh branch of
                // addNewsList then prepends items one at a time.
                if (this.page < 0 && !ObjectUtils.isEmpty(invokeList)) {
                    Collections.reverse(invokeList);
                }

                newsLinkedList.addAll(invokeList);
            }
        }

        // With no inserts or no ordinary items, the batch passes through unchanged.
        addNewsList(newsList, newsLinkedList, newsListCount);
    }

    public void setFirstRefresh(boolean firstRefresh) {
        this.firstRefresh = firstRefresh;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getIndexRefresh() {
        return indexRefresh;
    }

    public void setIndexRefresh(int indexRefresh) {
        this.indexRefresh = indexRefresh;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getIndexLoadmore() {
        return indexLoadmore;
    }

    public void setIndexLoadmore(int indexLoadmore) {
        this.indexLoadmore = indexLoadmore;
    }

    /**
     * This picks the direction for the next request. Before the first load completes, only the
     * flag is stored. After that, refresh moves pageRefresh one step lower (0 becomes -1, then
     * -2), while load-more moves pageLoadmore one higher. The chosen page and offset are then
     * copied into page and index.
     */
    public void setRefreshPrevious(boolean refresh) {
        this.refresh = refresh;
        if (this.firstRefresh) {
            return;
        }

        if (this.refresh) {
            pageRefresh--;
            this.page = pageRefresh;
            this.index = indexRefresh;
        } else {
            pageLoadmore++;
            this.index = indexLoadmore;
            this.page = pageLoadmore;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPageRefresh() {
        return pageRefresh;
    }

    public void setPageRefresh(int pageRefresh) {
        this.pageRefresh = pageRefresh;
    }

    /**
     * This reverses setRefreshPrevious. Calling it in the same direction straight after
     * setRefreshPrevious returns the page counter to where it was. Like setRefreshPrevious, it
     * only stores the flag until the first load is done.
     */
    public void setRefreshNext(boolean refresh) {
        this.refresh = refresh;
        if (firstRefresh) {
            return;
        }

        if (this.refresh) {
            pageRefresh++;
            this.page = pageRefresh;
            this.index = indexRefresh;
        } else {
            pageLoadmore--;
            this.index = indexLoadmore;
            this.page = pageLoadmore;
        }
    }

    public int getPageLoadmore() {
        return pageLoadmore;
    }

    public void setPageLoadmore(int pageLoadmore) {
        this.pageLoadmore = pageLoadmore;
    }

    public void setRefreshIndex(int refreshIndex) {
        this.refreshIndex = refreshIndex;
    }

    public boolean isFirstRefresh() {
        return firstRefresh;
    }

    public void setLoadmoreIndex(int loadmoreIndex) {
        this.loadmoreIndex = loadmoreIndex;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getRefreshIndex() {
        return refreshIndex;
    }

    public int getLoadmoreIndex() {
        return loadmoreIndex;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The news cache and hasMore are left as they are.
     */
    public void reset() {
        /**
         * 页号
         */
        this.page = 1;
        /**
         * 首页焦点图的请求参数
         */
        this.index = 0;

        // With both offsets back at zero, the next batches measure positions from scratch. The
        // logIndex field is not reset, so cached pinned items keep counting upward.
        this.indexRefresh = 0;
        this.indexLoadmore = 0;
        /**
         * 页号（下拉刷新）
         */
        this.pageRefresh = 0;
        /**
         * 页号（上啦加载更多）
         */
        this.pageLoadmore = 1;
        /**
         * 是否第一次刷新
         */
        this.firstRefresh = true;
        /**
         * true下拉刷新，false：上拉加载更多
         */
        this.refresh = true;
        /**
         * 文章列表索引（下拉刷新）
         */
        this.refreshIndex = 0;
        /**
         * 文章列表索引（上拉加载更多）
         */
        this.loadmoreIndex = 0;

        this.insertCount = 0;
    }

    @Override
    public String toString() {
        return "NetPageIndex{" +
                "\npage=" + page +
                ", \nindex=" + index +
                ", \nindexRefresh=" + indexRefresh +
                ",\nindexLoadmore=" + indexLoadmore +
                ", \npageRefresh=" + pageRefresh +
                ", \npageLoadmore=" + pageLoadmore +
                ", \nisFirstRefresh=" + firstRefresh +
                ", \nisRefresh=" + refresh +
                ", \nisRefresh=" + insertCount +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only eight values are written, in the order the Parcel constructor reads them; the news
        // cache and the log counters are not carried across.
        dest.writeInt(page);
        dest.writeInt(index);
        dest.writeInt(indexRefresh);
        dest.writeInt(indexLoadmore);
        dest.writeInt(pageRefresh);
        dest.writeInt(pageLoadmore);
        dest.writeValue(firstRefresh);
        dest.writeValue(refresh);
    }
}
