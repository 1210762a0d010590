package com.oa.prirolin.activity.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.ui.widget.CustomFrameLayout;

/**
 * The news page of the main pager: a title bar over the news list, and the video list as a sub
 * page laid over it. The lists themselves are fragments hosted in these containers.
 */
class NewsPage {
    private final CustomFrameLayout rootView;
    private final View titleView;
    private final View contentView;
    private final View videoView;

    NewsPage(Context context) {
        rootView = (CustomFrameLayout) LayoutInflater.from(context).inflate(R.layout.page_news, null);
        titleView = rootView.findViewById(R.id.ll_news_title);
        contentView = rootView.findViewById(R.id.fl_news_content);
        videoView = rootView.findViewById(R.id.fl_video);
        videoView.setVisibility(View.GONE);
    }

    CustomFrameLayout getRootView() {
        return rootView;
    }

    View getTitleView() {
        return titleView;
    }

    View getContentView() {
        return contentView;
    }

    boolean isSubPageShowing() {
        return videoView.getVisibility() == View.VISIBLE;
    }

    void showSubPage() {
        videoView.setVisibility(View.VISIBLE);
        videoView.bringToFront();
    }

    void closeSubPage() {
        videoView.setVisibility(View.GONE);
    }
}
