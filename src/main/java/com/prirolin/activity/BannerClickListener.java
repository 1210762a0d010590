/*
 * Handles a tap on a middle banner of the money-making screen. A banner with a non-empty URL opens
 * that URL through JsonUtils.openUrl. A banner without one opens MasterActivity with a slide from
 * the right, but only when JsonUtils.checkNeedLogin returns false.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.entity.MakeMoneyInfo;
import com.oa.prirolin.util.JsonUtils;

class BannerClickListener implements View.OnClickListener {
    final MakeMoneyActivity activity;
    final MakeMoneyInfo.MiddleBannerBean banner;

    BannerClickListener(MakeMoneyActivity activity, MakeMoneyInfo.MiddleBannerBean bannerBean) {
        this.activity = activity;
        banner = bannerBean;
    }

    @Override
    public void onClick(View v) {
        String url = banner.getUrl();
        // TextUtils.isEmpty treats both null and "" as empty, so either one takes the
        // MasterActivity branch.
        if (!TextUtils.isEmpty(url)) {
            JsonUtils.openUrl(activity, url);
        } else if (!JsonUtils.checkNeedLogin(activity)) {
            Intent intent = new Intent(
                    activity,
                    MasterActivity.class
            );
            activity.startActivity(intent);
            // The transition is set right after startActivity so that it applies to this launch.
            activity.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
            );
        }
    }
}
