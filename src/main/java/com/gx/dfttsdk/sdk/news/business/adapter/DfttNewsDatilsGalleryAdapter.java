/*
 * Pages through a news item's pictures and ends with one extra page holding a grid of related
 * news. Photo pages load each Pic through Glide and report taps and long presses to the optional
 * moreCallback. The grid page is built from the list given to setNewsList. Because pages are keyed
 * by their own root view, the adapter forces the ViewPager to rebuild pages after each data
 * change.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.StringFormatUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Pic;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.business.gallery.presenter.NewsDetailsGalleryPresenter;

import java.util.ArrayList;
import java.util.List;

public class DfttNewsDatilsGalleryAdapter extends PagerAdapter {
    /**
     * Placeholder and error drawables for photo pages; only pages instantiated after
     * initDisplayOptions runs pick up new values.
     */
    protected DisplayOptions displayOptions;
    /**
     * Stays null with the two-argument constructor, in which case clicks and long presses on
     * photos do nothing.
     */
    CommentActionListener<NewsDetailsGalleryPresenter.GalleryMoreType> moreCallback;
    private Context context;
    /**
     * How many upcoming getItemPosition calls should still answer POSITION_NONE;
     * notifyDataSetChanged sets it and each such call decrements it.
     */
    private int forceRefreshCount = 0;
    private LayoutInflater inflater;

    private List<Pic> pics;
    private List<News> newsList;

    /**
     * Creates the adapter without a callback; the list is held by reference, so later changes to
     * it show only after notifyDataSetChanged.
     */
    public DfttNewsDatilsGalleryAdapter(Context context, List<Pic> imageIdList) {
        this.context = context;
        this.pics = imageIdList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDisplayOptions(R.drawable.shdsn_ic_newschild_detailbackgroud, R.drawable.shdsn_ic_newschild_detailbackgroud);
    }

    public DfttNewsDatilsGalleryAdapter(Context context, List<Pic> imageIdList, CommentActionListener<NewsDetailsGalleryPresenter.GalleryMoreType> moreCallback) {
        this.context = context;
        this.pics = imageIdList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.moreCallback = moreCallback;
        initDisplayOptions(R.drawable.shdsn_ic_newschild_detailbackgroud, R.drawable.shdsn_ic_newschild_detailbackgroud);
    }

    public void initDisplayOptions(int defaultImageResId, int failImageId) {
        displayOptions = new DisplayOptions.DisplayOptionsBuilder().placeholder(defaultImageResId)
                .fallback(defaultImageResId)
                .error(failImageId)
                .build();
    }


    /**
     * The grid page copies newsList only when it is instantiated, so the refresh here is what
     * makes an already built grid page show the new list.
     */
    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Adds one trailing page for the grid, e.g. 5 pictures give 6 pages, positions 0 to 4
        // photos and 5 the grid; with no pictures there are no pages at all, even if newsList is
        // set.
        return pics.size() == 0 ? 0 : pics.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and re-instantiate the page; once
        // the counter reaches zero, the PagerAdapter default applies and pages stay in place.
        if (forceRefreshCount > 0) {
            forceRefreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh holder is made for every page and is never reused, so it only groups the views
        // found in this layout.
        DfttNewsDatilsGalleryAdapter.ViewHolder holder = new DfttNewsDatilsGalleryAdapter.ViewHolder();
        // Inflated without a parent; sizing comes from the MATCH_PARENT parameters used when the
        // view is added to the container below.
        View imageLayout = inflater.inflate(R.layout.shdsn_item_news_datils_gallery, null);
        holder.photoView = (ImageView) imageLayout.findViewById(R.id.dftt_showphoto_item_photoview);
        holder.gridView = (GridView) imageLayout.findViewById(R.id.dftt_showphoto_item_gridview);
        holder.indexText = (TextView) imageLayout.findViewById(R.id.dftt_showphoto_tv_index);

        // The position one past the last picture is the grid page.
        if (position == pics.size()) {
            holder.indexText.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.VISIBLE);
            // With an empty or missing newsList the grid stays visible but has no adapter.
            if (!ObjectUtils.isEmpty(newsList)) {
                holder.newsItems.clear();
                holder.newsItems.addAll(newsList);
                holder.gridAdapter = new GalleryGridAdapter(context, holder.newsItems, moreCallback);
                holder.gridView.setAdapter(holder.gridAdapter);
                holder.gridAdapter.notifyDataSetChanged();
            }
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.GONE);
            final Pic pic = pics.get(position);
            // INVISIBLE rather than GONE keeps the caption's space in the layout while the picture
            // is marked saved.
            holder.indexText.setVisibility(pic.isSaved() ? View.INVISIBLE : View.VISIBLE);
            holder.indexText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Fills the caption template with the 1-based index, the total and the description,
            // e.g. position 2 of 5 pictures passes "3", "5".
            holder.indexText.setText(Html.fromHtml(
                    StringFormatUtils.format(context.getString(R.string.shdsn_item_news_gallery_info_index_tips),
                            new String[]{"" + (position + 1), "" + pics.size(), pic.getDescription()})));

            Glide.with(context).load(pic.getUrl()).placeholder(displayOptions.getPlaceholder())
                    .error(displayOptions.getError())
                    .into(holder.photoView);



            holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (moreCallback != null) {
                        moreCallback.onAction(position, NewsDetailsGalleryPresenter.GalleryMoreType.SAVE_PIC, pic.getUrl());
                    }
                    // Returns false, so the long press is not reported as consumed.
                    return false;
                }
            });

            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreCallback != null) {
                        // Passes the opposite of the current saved flag; pic itself is not changed
                        // here.
                        moreCallback.onAction(position,NewsDetailsGalleryPresenter.GalleryMoreType.CHANGE_SAVE_STATUS, !pic.isSaved());
                    }
                }
            });
        }


        container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The root view doubles as the page key, which isViewFromObject and destroyItem rely on.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Marks every current page for rebuilding, since getItemPosition has no other way to tell
        // which pages are stale.
        forceRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView photoView;
        TextView indexText;
        GridView gridView;
        GalleryGridAdapter gridAdapter;
        ArrayList<News> newsItems = new ArrayList<News>();

    }
}
