/*
 * Binds each related gallery News to a title and a picture, and reports a tap to the listener with
 * the row's position, GALLERY_INFO and that News.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.gallery.presenter.NewsDetailsGalleryPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;

import java.util.List;

/**
 * The gallery's last page: more galleries (picture and title); a tap opens that gallery (GALLERY_INFO).
 */
public class GalleryGridAdapter extends ListItemAdapter<News> {

    /**
     * A null listener is allowed; it is checked only when a row is tapped.
     */
    private final CommentActionListener<NewsDetailsGalleryPresenter.GalleryMoreType> listener;

    public GalleryGridAdapter(Context context, List<News> newsList,
                              CommentActionListener<NewsDetailsGalleryPresenter.GalleryMoreType> listener) {
        super(context, newsList);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent without attaching, so the layout's size parameters apply
            // while the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_gallery_more, parent, false);
        }
        final News news = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_gallery_title)).setText(news.getTitle());
        BaseActivity.loadImage(context, news.getImageUrl(), (ImageView) convertView.findViewById(R.id.iv_gallery_pic), null);
        // The click handler is set on every bind so that a recycled row reports its current
        // position and News; with a null listener, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(position, NewsDetailsGalleryPresenter.GalleryMoreType.GALLERY_INFO, news);
                }
            }
        });
        return convertView;
    }
}
