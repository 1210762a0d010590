/*
 * Reuses NewsListPage to load and show a column's list. It changes only where the list comes from,
 * whether refresh and load-more are on, and what a tap does. The refresh and load-more switches
 * are read from the hosting GalleryFragment on every call, so they follow that fragment's current
 * settings.
 */
package com.gx.dfttsdk.sdk.news.business.gallery.ui;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.gallery.data.GalleryColumnLoader;
import com.gx.dfttsdk.sdk.news.business.gallery.presenter.GalleryFragmentPresenter;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsListPage;

/**
 * A column of the picture page: its picture sets page by page; a tap on one opens the gallery detail
 * screen through the picture page's presenter.
 */
public class GalleryColumnPage extends NewsListPage {

    public GalleryColumnPage(Context ctx, GalleryFragment fragment, ColumnTag columnTag) {
        super(ctx, fragment, columnTag);
    }

    @Override
    protected String listUrl() {
        return GalleryColumnLoader.URL_GALLERY_LIST;
    }

    @Override
    protected boolean isRefreshEnable() {
        return ((GalleryFragment) host).isRefreshEnable();
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return ((GalleryFragment) host).isLoadMoreEnable();
    }

    @Override
    protected void onNewsClick(int position, News news) {
        ((GalleryFragment) host).getPresenter().handleActivity(GalleryFragmentPresenter.ActivityType.ACTIVITY_NEWS_GALLERY_DETAILS,
                news, columnTag.getName());
    }
}
