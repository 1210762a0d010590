package com.oa.prirolin.news;

import b.a.g_2;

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
    int hotWordIndex = 0;

    boolean loading = false;

    public void loadBaiduPage(boolean autoCache, int pageIndex, int pageSize) {
        loadBaiduSearch(autoCache, pageIndex, pageSize, null);
    }

    public String nextHotWord() {
        try {
            if (newsBean != null && newsBean.getItems() != null && newsBean.getItems().size() > 0) {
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
        g_2<Object> tmp = RetrofitClient.getInstance().fetch(body);
        String cacheKey = InputValidator.buildKey("BaiduSearchPresenter");
        if (!autoCache) {
            g_2<Object> cacheMaybe = CacheHelper.getCachedObservable(cacheKey, NewsBean.class);
            tmp = g_2.a(cacheMaybe, tmp);
        }
        g_2<Object> observable = tmp.b(b.a.i.b_2.b()).a(b.a.i.b_2.b());
        b.a.a.b_2 disposable = observable.a(new ResponseConsumer(this, cacheKey, listener),
                new ErrorConsumer(this));
        addDisposable(disposable);
    }
}
