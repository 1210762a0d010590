/*
 * Turns a list of news items into rows, picking one of six row kinds per item and letting a
 * matching NewsItemDisplay holder build and fill the row. getItemViewType decides the kind.
 * getView then reuses a recycled row's holder from its view tag, or makes a new holder and view,
 * and binds the item with a divider flag and the shared image options. Of the setter flags, only
 * showDivider is read while binding.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.common.base.holder.ItemHolder;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.news.NewsItemDisplay;

import java.util.List;

/**
 * 新闻列表（详情页的热点新闻、专题、搜索结果）：按新闻的图片数与类型选行布局；
 * 类型 8 是搜索结果顶部的“订阅该搜索词”一行。行的 id 就是它在列表中的下标。
 */
public class NewsAdapter extends BaseAdapter {

    /** 搜索结果里的订阅行 */
    public static final int VIEW_TYPE_SUBSCRIBE = 8;

    /**
     * Row kinds returned by getItemViewType. The list view needs them to run from 0 to
     * getViewTypeCount() - 1, so a new kind needs a new value here, a higher count, and cases in
     * getView and createHolder.
     */
    private static final int ROW_NO_IMAGE = 0;
    private static final int ROW_ONE_IMAGE = 1;
    private static final int ROW_THREE_IMAGE = 2;
    private static final int ROW_GALLERY = 3;
    private static final int ROW_VIDEO = 4;
    private static final int ROW_SUBSCRIBE = 5;

    private final Context context;
    private final List<News> newsList;
    private final CommentActionListener<NewsItemDisplay.NewsItemDisplayEnum> actionListener;
    private final DisplayOptions displayOptions;
    private boolean deletable = true;
    private boolean showDivider = true;
    private boolean showTitle = true;
    private boolean showFooter = true;

    /**
     * Without a listener, the subscribe row is bound with null for it.
     */
    public NewsAdapter(Context context, List<News> newsList) {
        this(context, newsList, null);
    }

    public NewsAdapter(Context context, List<News> newsList,
                       CommentActionListener<NewsItemDisplay.NewsItemDisplayEnum> actionListener) {
        this.context = context;
        this.newsList = newsList;
        this.actionListener = actionListener;
        // One set of image options is shared by every row, with the placeholder drawable shown
        // while loading and after a failed load.
        this.displayOptions = new DisplayOptions.DisplayOptionsBuilder()
                .placeholderResId(R.drawable.shdsn_ic_news_pic_placeholder)
                .errorResId(R.drawable.shdsn_ic_news_pic_placeholder).build();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public News getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of ROW_ kinds above, because the list view keeps a separate pool
        // of recycled rows for each kind.
        return 6;
    }

    /**
     * The checks run in order, so the subscribe marker beats everything and a video or gallery
     * link beats the picture count. Example: a VIDEO item with 3 pictures gets ROW_VIDEO; a plain
     * item with 2 pictures gets ROW_ONE_IMAGE, with 3 or more ROW_THREE_IMAGE, and with none or a
     * null list ROW_NO_IMAGE.
     */
    @Override
    public int getItemViewType(int position) {
        News news = getItem(position);
        if (VIEW_TYPE_SUBSCRIBE == news.getViewType()) {
            return ROW_SUBSCRIBE;
        }
        NewsLinkUIEnum linkUI = news.getLinkUI();
        if (NewsLinkUIEnum.VIDEO == linkUI || NewsLinkUIEnum.VIDEO_LOCAL == linkUI) {
            return ROW_VIDEO;
        }
        if (NewsLinkUIEnum.GALLERY == linkUI) {
            return ROW_GALLERY;
        }
        int images = news.getPics() == null ? 0 : news.getPics().size();
        if (images >= 3) {
            return ROW_THREE_IMAGE;
        }
        return images > 0 ? ROW_ONE_IMAGE : ROW_NO_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News news = getItem(position);
        int rowType = getItemViewType(position);
        // A recycled row is only handed back for the same kind, so its tag holds the holder class
        // that kind needs and the casts below hold. A row without a tag gets a fresh holder and
        // view.
        Object holder = convertView == null ? null : convertView.getTag();
        if (holder == null) {
            holder = createHolder(rowType);
            convertView = createView(holder, parent);
            convertView.setTag(holder);
        }
        // The last row never gets a divider. Example: with 5 items and showDivider on, rows 0 to 3
        // get one and row 4 does not.
        boolean divider = showDivider && position < getCount() - 1;
        switch (rowType) {
            // Only the subscribe row is given the position and the action listener.
            case ROW_SUBSCRIBE:
                ((NewsItemDisplay.SearchKeywordTipsItem) holder).bindItem(news, position, actionListener);
                break;
            case ROW_VIDEO:
                ((NewsItemDisplay.VideoSmallItem) holder).bindItem(news, divider, 1f, 1f, divider, displayOptions);
                break;
            case ROW_GALLERY:
                ((NewsItemDisplay.GalleryItem) holder).bindItem(news, divider, 1f, 1f, divider, displayOptions);
                break;
            case ROW_THREE_IMAGE:
                ((NewsItemDisplay.ThreeImageItem) holder).bindItem(news, divider, 1f, 1f, divider, displayOptions);
                break;
            case ROW_ONE_IMAGE:
                ((NewsItemDisplay.OneImageItem) holder).bindItem(news, divider, 1f, 1f, divider, displayOptions);
                break;
            // NoImageItem is bound without image options.
            default:
                ((NewsItemDisplay.NoImageItem) holder).bindItem(news, divider, 1f, 1f, divider);
                break;
        }
        // Holders that also implement ItemHolder get the position, id and item after the
        // kind-specific bind.
        if (holder instanceof ItemHolder) {
            ((ItemHolder<News>) holder).bind(position, getItemId(position), news);
        }
        return convertView;
    }

    /**
     * Maps each row kind to its holder class. This must stay in step with the casts in getView,
     * where a mismatched holder would throw ClassCastException.
     */
    private Object createHolder(int rowType) {
        switch (rowType) {
            case ROW_SUBSCRIBE:
                return new NewsItemDisplay.SearchKeywordTipsItem();
            case ROW_VIDEO:
                return new NewsItemDisplay.VideoSmallItem();
            case ROW_GALLERY:
                return new NewsItemDisplay.GalleryItem();
            case ROW_THREE_IMAGE:
                return new NewsItemDisplay.ThreeImageItem();
            case ROW_ONE_IMAGE:
                return new NewsItemDisplay.OneImageItem();
            default:
                return new NewsItemDisplay.NoImageItem();
        }
    }

    /**
     * Dispatches on the holder's class to that class's own createView, with NoImageItem as the
     * fallback.
     */
    private View createView(Object holder, ViewGroup parent) {
        if (holder instanceof NewsItemDisplay.SearchKeywordTipsItem) {
            return ((NewsItemDisplay.SearchKeywordTipsItem) holder).createView(context, parent);
        }
        if (holder instanceof NewsItemDisplay.VideoSmallItem) {
            return ((NewsItemDisplay.VideoSmallItem) holder).createView(context, parent);
        }
        if (holder instanceof NewsItemDisplay.GalleryItem) {
            return ((NewsItemDisplay.GalleryItem) holder).createView(context, parent);
        }
        if (holder instanceof NewsItemDisplay.ThreeImageItem) {
            return ((NewsItemDisplay.ThreeImageItem) holder).createView(context, parent);
        }
        if (holder instanceof NewsItemDisplay.OneImageItem) {
            return ((NewsItemDisplay.OneImageItem) holder).createView(context, parent);
        }
        return ((NewsItemDisplay.NoImageItem) holder).createView(context, parent);
    }
}
