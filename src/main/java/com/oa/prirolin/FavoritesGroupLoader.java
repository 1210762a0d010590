/*
 * Loads the stored browsing history, splits it into three dated groups and appends them to the
 * activity's websites list. It then posts a QueueFlushRunnable to the activity's handler so the
 * display is refreshed through that handler. Grouping compares the label from formatRelativeTime
 * against the localized today and yesterday strings.
 */
package com.oa.prirolin;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.domain.WebsitesInfo;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

class FavoritesGroupLoader implements Runnable {
    final FavoritesActivity activity;

    FavoritesGroupLoader(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<WebsiteInfo> history = new HistoryStore(this.activity, false).loadAll();
        // A null or empty history adds no groups and posts nothing, so the list stays as it was.
        if (history != null) {
            if (history.size() != 0) {
                WebsitesInfo todatHistory = new WebsitesInfo();
                WebsitesInfo yestodayHistory = new WebsitesInfo();
                WebsitesInfo beforeYestodayHistory = new WebsitesInfo();
                List<WebsiteInfo> todayList = new ArrayList<>();
                List<WebsiteInfo> yesterdayList = new ArrayList<>();
                List<WebsiteInfo> beforeYesterdayList = new ArrayList<>();
                // The lists are attached before they are filled, so each group sees every entry
                // the loop below adds.
                todatHistory.setInfos(todayList);
                yestodayHistory.setInfos(yesterdayList);
                beforeYestodayHistory.setInfos(beforeYesterdayList);
                todatHistory.setTime(this.activity.getString(R.string.today));
                yestodayHistory.setTime(this.activity.getString(R.string.yesterday));
                beforeYestodayHistory.setTime(this.activity.getString(R.string.two_days_ago));
                // Groups entries by the prefix of their formatted time; newest first within each group
                for (WebsiteInfo info : history) {
                    if (info != null) {
                        String groupTitle = DeviceUtils.formatRelativeTime(info.getTime(), this.activity);
                        if (groupTitle.startsWith(this.activity.getString(R.string.today))) {
                            todayList.add(0, info);
                        } else if (groupTitle.startsWith(this.activity.getString(R.string.yesterday))) {
                            yesterdayList.add(0, info);
                        } else {
                            // Any entry not labelled today or yesterday falls into the third
                            // group, however old it is.
                            beforeYesterdayList.add(0, info);
                        }
                    }
                }
                // All three groups are appended even when some are empty. websites is appended to
                // without being cleared first.
                this.activity.websites.add(todatHistory);
                this.activity.websites.add(yestodayHistory);
                this.activity.websites.add(beforeYestodayHistory);
                this.activity.mHandler.post(new QueueFlushRunnable(this));
            }
        }
    }
}
