/*
 * Presenter for a news list screen that also handles watch-video rewards. loadNewsList picks a
 * request builder and feed-ad slots from the attached view's type and title, can put the cached
 * list ahead of the network result, and binds the subscription to the view's lifecycle. The reward
 * methods post the account id and its fingerprint to the server, with callbacks that receive this
 * presenter.
 */
package com.oa.prirolin.news;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.api.RetrofitClient;
import com.oa.prirolin.api.RxSchedulers;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.presenter.NewsListView;
import com.oa.prirolin.signin.AdDispatcher;
import com.oa.prirolin.signin.AdManager;
import com.oa.prirolin.signin.RewardAdLoader;
import com.oa.prirolin.util.CacheHelper;
import com.oa.prirolin.util.InputValidator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class VideoRewardPresenter extends RequestBodyPresenter<NewsListView> {


    /**
     * Blocks overlapping loadNewsList calls. The disposeAll override below clears it.
     */
    boolean loading = false;


    public void addWatchVideoCoins() {
        if (view == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("FingerPrint", AccountManager.computeFingerprint(AccountManager.getInstance(view.getActivity()).getAccid()));
        params.put("UserName", AccountManager.getInstance(view.getActivity()).getAccid());
        NetworkHelper.postRequest(view.getActivity(), "http://www.news-browser.example/api/AddCoinsWatchVideo.aspx", params, String.class, false, new ShowVideoCallback(this));
    }

    public void showRewardDialog() {
        // There is no null check here, so the view must be attached before this is called.
        RewardAdLoader loader = new RewardAdLoader(view.getActivity(), new RewardVideoAdListener(this));
        loader.requestRewardVideo(true, true, null);
    }

    public void loadWatchVideoConfig() {
        if (view == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("FingerPrint", AccountManager.computeFingerprint(AccountManager.getInstance(view.getActivity()).getAccid()));
        params.put("UserName", AccountManager.getInstance(view.getActivity()).getAccid());
        NetworkHelper.postRequest(view.getActivity(), "http://www.news-browser.example/api/GetWatchVideoConfig.aspx", params, String.class, false, new WatchVideoCallback(this));
    }


    public void loadNewsList(boolean refresh, boolean fromCache, int pageIndex, int pageSize) {
        if (view == null || loading) {
            return;
        }
        loading = true;
        RequestBody body;
        // Builder choice: type 6 gets a category content request, type 3 a contentType 1 request
        // with no categories, a title of "热点" a scene request with listScene 3, and anything else
        // the channel request.
        if (view.getType() == 6) {
            body = buildContentRequest(pageIndex, pageSize, view.getChannelId());
        } else if (view.getType() == 3) {
            body = buildPagedRequest(pageIndex, pageSize);
        } else if (view.getTitle().equals("热点")) {
            body = buildSceneRequest(pageIndex, pageSize, view.getChannelId(), 3);
        } else {
            body = buildChannelRequest(pageIndex, pageSize, view.getChannelId());
        }

        // Feed ads are preloaded by type: one slot with true for types 6 and 3, four slots with
        // false for type 5, and none for other types.
        if (view.getType() == 6) {
            AdManager.getInstance().loadFeedAd(true, "YOUR_AD_SLOT_ID_1");
        } else if (view.getType() == 3) {
            AdManager.getInstance().loadFeedAd(true, "YOUR_AD_SLOT_ID_2");
        } else if (view.getType() == 5) {
            AdManager.getInstance().loadFeedAd(false, "YOUR_AD_SLOT_ID_3");
            AdManager.getInstance().loadFeedAd(false, "YOUR_AD_SLOT_ID_4");
            AdManager.getInstance().loadFeedAd(false, "YOUR_AD_SLOT_ID_5");
            AdManager.getInstance().loadFeedAd(false, "YOUR_AD_SLOT_ID_6");
        }

        String cacheKey = InputValidator.join(view.getTitle() + view.getChannelId() + view.getType());
        Flowable<Object> tmp = RetrofitClient.getInstance().fetch(body).cast(Object.class);
        // The cache is used only when fromCache is set and pageIndex equals view.getNewsCount().
        if (pageIndex == view.getNewsCount() && fromCache) {
            // emit the cached list ahead of the network result
            Flowable<Object> cacheObs = CacheHelper.getCachedObservable(cacheKey, NewsBean.class);
            tmp = Flowable.concat(cacheObs, tmp);
        }
        Flowable<Object> observable = tmp.compose(RxSchedulers.ioMainTransformer());
        addDisposable(observable
                .as(view.<Object>bindAutoDispose())
                .subscribe(new NewsResponseConsumer(this, refresh, cacheKey, pageIndex),
                        new NewsErrorConsumer(this)));
    }

    @Override
    protected void disposeAll() {
        super.disposeAll();
        loading = false;
    }

    /**
     * Fetches one item by contentId, using the view's channel id as catIds. There is no loading
     * guard, and results are delivered on an io thread to NewsBodyConsumer.
     */
    public void loadNewsById(String contentId, int type) {
        if (view == null) {
            return;
        }
        RequestBody body = buildCategoryRequest(contentId, view.getChannelId());
        addDisposable(RetrofitClient.getInstance()
                .fetch(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new NewsBodyConsumer(this, type)));
    }

    /**
     * Inserts ads recursively: one ad at position, then the next adIndex at position + 5. It stops
     * when obtainAd returns null or position exceeds the list size. With 12 items and a start at
     * 2, ads land at 2, 7 and 12 (the list grows to 13, 14, then 15 items), and 17 > 15 ends it,
     * leaving four news items between ads.
     */
    void insertAdItems(NewsBean bean, int position, int adIndex) {
        if (bean.getItems().size() >= position) {
            NewsBean.ItemsBean item = AdDispatcher.getInstance().obtainAd(view.getType(), adIndex);
            if (item != null) {
                bean.getItems().add(position, item);
                insertAdItems(bean, position + 5, adIndex + 1);
            }
        }
    }

    public void saveItem(NewsBean.ItemsBean item) {
        AdDispatcher.getInstance().bindAd(view.getType(), item);
    }

}
