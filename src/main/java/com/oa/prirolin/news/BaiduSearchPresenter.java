/*
 * Loads one list of hot search words from the content service and hands them out one at a time.
 * loadBaiduSearch signs a request with buildVideoRequest, can put the cached copy ahead of the
 * network result, and subscribes ResponseConsumer and ErrorConsumer. Those two store the parsed
 * NewsBean in newsBean and clear the loading flag. nextHotWord then cycles through that bean's
 * items. All callers share one eagerly created instance, so newsBean, hotWordIndex and loading are
 * global state.
 */
package com.oa.prirolin.news;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.oa.prirolin.api.RetrofitClient;
import com.oa.prirolin.base.BaseContract;
import com.oa.prirolin.entity.BaiduHotDoc;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.presenter.DataListener;
import com.oa.prirolin.util.CacheHelper;
import com.oa.prirolin.util.InputValidator;

import okhttp3.RequestBody;

/**
 * 百度搜索框热点词
 * 只有一个请求
 */
public class BaiduSearchPresenter extends RequestBodyPresenter<BaseContract.BaseView> {

    private BaiduSearchPresenter() {

    }

    public static BaiduSearchPresenter getInstance() {
        return instance;
    }

    private static BaiduSearchPresenter instance = new BaiduSearchPresenter();

    NewsBean newsBean;
    /**
     * Position of the next word to hand out. It only grows, and the modulo in nextHotWord wraps it
     * onto however many items the current bean has.
     */
    int hotWordIndex = 0;

    /**
     * Set when a load starts and cleared by ResponseConsumer or ErrorConsumer. While it is set,
     * further loadBaiduSearch calls return at once.
     */
    boolean loading = false;

    public void loadBaiduPage(boolean autoCache, int pageIndex, int pageSize) {
        loadBaiduSearch(autoCache, pageIndex, pageSize, null);
    }

    public String nextHotWord() {
        try {
            if (newsBean != null && newsBean.getItems() != null && newsBean.getItems().size() > 0) {
                // Round-robin pick: with 3 items and hotWordIndex 4, 4 % 3 = 1 selects the second
                // item. If an item's data is not a BaiduHotDoc, the cast throws, the catch absorbs
                // it and the method returns null.
                BaiduHotDoc hotDoc = (BaiduHotDoc) newsBean.getItems().get(hotWordIndex % newsBean.getItems().size()).getData();
                if (hotDoc != null) {
                    hotWordIndex++;
                    return hotDoc.getHotWord();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public void loadBaiduSearch(boolean autoCache, int pageIndex, int pageSize, DataListener listener) {
        if (loading) {
            return;
        }
        loading = true;
        RequestBody body = buildVideoRequest(pageIndex, pageSize);
        Flowable<Object> tmp = RetrofitClient.getInstance().fetch(body).cast(Object.class);
        String cacheKey = InputValidator.join("BaiduSearchPresenter");
        // The cache is prepended only when autoCache is false. concat subscribes to the network
        // stream only after the cache stream completes, so a cached bean reaches ResponseConsumer
        // first.
        if (!autoCache) {
            Flowable<Object> cacheMaybe = CacheHelper.getCachedObservable(cacheKey, NewsBean.class);
            tmp = Flowable.concat(cacheMaybe, tmp);
        }
        // Both subscription and delivery use io threads, so the consumers never run on the UI
        // thread. ResponseConsumer posts to the UI thread itself.
        Flowable<Object> observable = tmp.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        Disposable disposable = observable.subscribe(new ResponseConsumer(this, cacheKey, listener),
                new ErrorConsumer(this));
        addDisposable(disposable);
    }
}
