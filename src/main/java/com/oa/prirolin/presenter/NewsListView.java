/*
 * Contract for a news list view: it reports its channel id, title, type, items and count, and
 * takes news to show or update plus videos to add, play or remove.
 */
package com.oa.prirolin.presenter;

import com.oa.prirolin.base.BaseContract;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.entity.WatchVideo;

import java.util.List;

public interface NewsListView extends BaseContract.BaseView {

    void addVideo(WatchVideo video);

    String getChannelId();

    List<NewsBean.ItemsBean> getItems();

    int getNewsCount();

    String getTitle();

    int getType();

    void playVideo(WatchVideo video);

    void removeVideo(WatchVideo video);

    void showNews(NewsBean data, int loadType);

    void updateNews(NewsBean data, boolean append, boolean isCommentEnabled, int commentHotMin);

}
