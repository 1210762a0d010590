/*
 * Opens the tapped favorite's URL through JsonUtils.openUrl, then finishes FavoritesActivity.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.AdapterView;

import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.util.JsonUtils;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesActivity activity;

    FavoritesItemClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes activity.websiteInfos directly, so that list has to stay in
        // the adapter's order; each element is cast to WebsiteInfo.
        String topic = ((WebsiteInfo) activity.websiteInfos.get(i)).getUrl();
        JsonUtils.openUrl(activity, topic);
        activity.finish();
    }
}
