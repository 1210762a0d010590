/*
 * Places one batch of detail-page ads: the first fills the top slot, the second the middle slot,
 * and the rest go into the news list at spaced positions, which the callback receives. Clicks on
 * slot ads are reported and passed to the callback. The middle ad's exposure is reported at most
 * once per loadAds, which resets middleReported. updateVisibleAds collects on-screen list-ad rows
 * into AdsViewItems for the caller. The single shared instance holds the middle-ad state, so a
 * later loadAds replaces an earlier screen's.
 */
package com.gx.dfttsdk.sdk.news.business.ads.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.temp.AdsViewItem;
import com.gx.dfttsdk.sdk.news.business.statics.help.AdsStatisticsHelp;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 详情页的广告位：热点新闻上方、中间各一条，其余的插进热点新闻列表（每隔 LIST_AD_INTERVAL 条一条）；
 * 广告进入屏幕时上报一次曝光。没有广告时两个广告位都不显示。
 */
public class AdsImpressionManager {

    /**
     * Number of news items placed between list ads; see loadAds.
     */
    public static final int LIST_AD_INTERVAL = 4;

    public interface AdsCallback {
        void onAdClick(FrameLayout frameLayout, News news);

        void onAdReplaced(News oldNews, News canNews, CopyOnWriteArrayList<News> itemList, LinkedList<News> news);

        void onVisiblePositions(ArrayList<Integer> originPostions);
    }

    private static AdsImpressionManager instance;

    private News middleAd;
    private boolean middleReported;

    public static synchronized AdsImpressionManager getInstance() {
        if (instance == null) {
            instance = new AdsImpressionManager();
        }
        return instance;
    }

    /**
     * 摆放广告：ads 的第一条放上方广告位，第二条放中间，其余插进 newsList；
     * 插入后的位置交给 onVisiblePositions。
     */
    public void loadAds(Activity activity, LinkedList<News> ads, FrameLayout topLayout, FrameLayout middleLayout,
                        LinkedList<News> newsList, DisplayOptions options, AdsCallback callback) {
        // Polls from a copy so the caller's ads list stays whole. Polling an empty list gives
        // null, which showAd turns into a hidden slot.
        LinkedList<News> left = new LinkedList<>(ads);
        showAd(activity, topLayout, left.poll(), options, callback);
        middleAd = left.poll();
        middleReported = false;
        showAd(activity, middleLayout, middleAd, options, callback);
        ArrayList<Integer> positions = new ArrayList<>();
        // Each ad goes in at position, and position then moves on by the interval plus one for the
        // ad itself. Insertion stops once position passes the list's current size, and ads that
        // don't fit are dropped. Example: with 10 news items, ads go to 4 (size becomes 11) and 9
        // (size 12), and a third ad is dropped because 14 > 12.
        int position = LIST_AD_INTERVAL;
        for (News ad : left) {
            if (position > newsList.size()) {
                break;
            }
            newsList.add(position, ad);
            positions.add(position);
            position += LIST_AD_INTERVAL + 1;
        }
        callback.onVisiblePositions(positions);
    }

    private void showAd(Activity activity, final FrameLayout layout, final News ad, DisplayOptions options,
                        final AdsCallback callback) {
        // Clears the old content first, so reloading never stacks two ads in one slot.
        layout.removeAllViews();
        if (ad == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.shdsn_item_detail_ad, layout, false);
        ((TextView) view.findViewById(R.id.tv_ad_title)).setText(ad.getTitle());
        BaseActivity.loadImage(activity, ad.getImageUrl(), (ImageView) view.findViewById(R.id.iv_ad_image), options);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsStatisticsHelp.reportAdOperate(ad, AdsStatisticsHelp.AdsOperateEnum.CLICK);
                callback.onAdClick(layout, ad);
            }
        });
        layout.addView(view);
        layout.setVisibility(View.VISIBLE);
    }

    /** 中间广告位进入屏幕 */
    public void onMiddleAdsVisible() {
        if (middleAd != null && !middleReported) {
            middleReported = true;
            reportExposure(middleAd);
        }
    }

    /**
     * 记下列表里正显示着的广告行（positions 是广告在 newsList 里的位置）
     */
    public void updateVisibleAds(ListView listView, List<News> newsList, CopyOnWriteArrayList<AdsViewItem> items,
                                 ArrayList<Integer> positions) {
        // Subtracts the header rows so that position - first is the ad row's index among the
        // on-screen children. Example: first visible 5, one header, ad at 7 gives child 3. Rows
        // off screen give null and are skipped.
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        for (Integer position : positions) {
            View row = listView.getChildAt(position - first);
            if (row == null || position >= newsList.size()) {
                continue;
            }
            boolean known = false;
            // Matches by identity, so an ad already recorded is not added again even if its row
            // view is different now.
            for (AdsViewItem item : items) {
                known |= item.getAd() == newsList.get(position);
            }
            if (!known) {
                items.add(new AdsViewItem(row, newsList.get(position)));
            }
        }
    }

    /** 上报一条广告的曝光 */
    public void reportExposure(News ad) {
        // Reports the INVIEW operation on every call; only onMiddleAdsVisible guards against
        // repeats.
        AdsStatisticsHelp.reportAdOperate(ad, AdsStatisticsHelp.AdsOperateEnum.INVIEW);
    }
}
