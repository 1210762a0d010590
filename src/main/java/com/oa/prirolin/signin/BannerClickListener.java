/*
 * Handles a click on a sign-in page banner by routing on the banner's url. An address starting
 * with http opens through CacheManager.openIntegralActivity, INVITE_FRIEND opens MasterActivity,
 * and an empty url opens MasterActivity with a slide transition; any other value does nothing. The
 * page's context is cast to Activity in the last two cases, so it must be one.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.entity.SignInfo;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.JsonUtils;

class BannerClickListener implements View.OnClickListener {
    final SignInPage signPage;
    final SignInfo.BannerBean banner;

    BannerClickListener(SignInPage signPage, SignInfo.BannerBean banner) {
        this.signPage = signPage;
        this.banner = banner;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.banner.getUrl())) {
            if (this.banner.getUrl().startsWith("http")) {
                CacheManager.openIntegralActivity(this.signPage.context, this.banner.getUrl(), true);
            } else if (this.banner.getUrl().equals("INVITE_FRIEND")) {
                // Does not start an activity from one that is already destroyed.
                if (JsonUtils.isActivityDestroyed((Activity) this.signPage.context)) {
                    return;
                }

                JsonUtils.startActivity((Activity) this.signPage.context, MasterActivity.class);
            }
        } else {
            if (JsonUtils.isActivityDestroyed((Activity) this.signPage.context)) {
                return;
            }

            // overridePendingTransition has to come right after startActivity to apply to this
            // launch.
            this.signPage.context.startActivity(new Intent(this.signPage.context, MasterActivity.class));
            ((Activity) this.signPage.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }
}
