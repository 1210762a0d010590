/*
 * A news list page whose taps open the gallery detail screen instead of the normal one; loading,
 * paging and everything else come from NewsListPage.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsFragmentPresenter;

/**
 * A picture-set column in the news page's pager: its items open the gallery detail screen.
 */
public class GalleryNewsPage extends NewsListPage {

    public GalleryNewsPage(Context ctx, NewsFragment fragment, ColumnTag columnTag) {
        super(ctx, fragment, columnTag);
    }

    /**
     * The host must be a NewsFragment; the column's name is passed as the news tag.
     */
    @Override
    protected void onNewsClick(int position, News news) {
        ((NewsFragment) host).getPresenter().openActivity(NewsFragmentPresenter.ActivityType.ACTIVITY_NEWS_GALLERY_DETAILS, news,
                columnTag.getName());
    }
}
