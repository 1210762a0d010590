/*
 * Holds one top-banner entry and the make-money activity that shows it; the fields are declared at
 * the end of the class. TextUtils.isEmpty treats both a null and an empty URL as no URL.
 */
package com.prirolin.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.entity.MakeMoneyInfo;
import com.oa.prirolin.util.JsonUtils;

/**
 * Top-banner click: with no URL, a logged-in user is sent to MasterActivity; otherwise the URL is
 * opened.
 */
class TopBannerClickListener implements View.OnClickListener {
    TopBannerClickListener(MakeMoneyActivity makeMoneyActivity, MakeMoneyInfo.TopBannerBean topBannerInfo) {
        this.activity = makeMoneyActivity;
        this.banner = topBannerInfo;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.banner.getUrl())) {
            // checkNeedLogin returning true stops here; only the empty-URL branch checks login.
            if (JsonUtils.checkNeedLogin(this.activity)) {
                return;
            }
            Activity makeMoneyActivity = this.activity;
            makeMoneyActivity.startActivity(new Intent(makeMoneyActivity, MasterActivity.class));
            // Called right after startActivity so the new screen slides in from the right and this
            // one slides out to the left.
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }
        // Any non-empty URL goes to JsonUtils.openUrl without a login check.
        JsonUtils.openUrl(this.activity, this.banner.getUrl());
    }

    final MakeMoneyInfo.TopBannerBean banner;
    final MakeMoneyActivity activity;
}
