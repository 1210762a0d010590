/*
 * Pairs an ad's row view with its News for exposure tracking; the view and the ad are fixed at
 * construction, while the exposed flag can change.
 */
package com.gx.dfttsdk.sdk.news.bean.temp;

import android.view.View;

import com.gx.dfttsdk.sdk.news.bean.News;

/**
 * An ad row shown in a list: its view, the ad, and whether its exposure was reported already.
 */
public class AdsViewItem {
    private final View view;
    private final News ad;
    /**
     * Starts false, and only setExposed changes it.
     */
    private boolean exposed;

    public AdsViewItem(View view, News ad) {
        this.view = view;
        this.ad = ad;
    }

    public View getView() {
        return view;
    }

    public News getAd() {
        return ad;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }
}
