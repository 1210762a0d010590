/*
 * Row holders for the news list, each inflating one row layout and forwarding data to the custom
 * layout found inside it. A holder must have createView called first, because that is where its
 * layout field is set. bindItem then builds a fresh NewsDisplayConfig from its divider, text-scale
 * and padding arguments and hands the config to the layout before the news and image options. bind
 * and recycle re-run the layout's own refresh, either bindData or updateViews, for that kind of
 * row. Two extra holders outside ItemHolder show a "read up to here" tip stamped with the item's
 * creation time and a search-keyword tip that passes a callback on to its layout.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.utils.TimeFormatter;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.base.holder.ItemHolder;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.BaseDisplay;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.ImageBigLayout;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.ImageNoLayout;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.ImageOneLayout;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.ImageThreeLayout;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.NewsGalleryLayout;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.NewsVideoBigLayout;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.NewsVideoSmallLayout;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.SearchKeyWordTipsLayout;

public class NewsItemDisplay extends BaseDisplay {
    /**
     * Its values are used as the type parameter of the CommentActionListener that
     * SearchKeywordTipsItem hands to its layout.
     */
    public enum NewsItemDisplayEnum {
        NID_SEARCH_RESULT_KEYWORD_SUBSCRIBE,
        NID_ACTIVITY_NEWS_DETAILS
    }


    /*没有图片的布局*/
    public static class NoImageItem implements ItemHolder<News> {
        private View rootView;

        private ImageNoLayout noImageLayout;
        /**
         * Package-private and replaced with a new instance on every bindItem call.
         */
        NewsDisplayConfig config;

        /**
         * Inflates without attaching (false), so the list's parent adds the returned view itself.
         * It also sets noImageLayout, which the other methods need.
         */
        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_img_no, dParent, false);
            noImageLayout = (ImageNoLayout) rootView.findViewById(R.id.dftt_lay_image_no);
            return rootView;
        }

        /**
         * Runs the same bindData refresh as bind. When the layout was never found, both simply do
         * nothing.
         */
        public void recycle() {
            if (!ObjectUtils.isNull(noImageLayout))
                noImageLayout.bindData();
        }

        @Override
        public void bind(int position, long itemid, News news) {
            if (!ObjectUtils.isNull(noImageLayout))
                noImageLayout.bindData();
        }

        //设置数据
        public void bindItem(News news, boolean isShowDriverLine, float textSizeScale, float paddingScale, boolean isShowLine) {
            // This holder's bindItem takes no DisplayOptions, so setNewsData below gets null.
            config = new NewsDisplayConfig.Builder()
                    .driverLineShow(isShowDriverLine)
                    .textSizeScale(textSizeScale)
                    .showDivider(isShowLine)
                    .paddingScale(paddingScale).build();

            if (!ObjectUtils.isNull(noImageLayout)) {
                // The config is set first so it is already in place when setNewsData runs.
                noImageLayout.setItemConfig(config);
                noImageLayout.setNewsData(news, null);
            }
        }

        //设置分割线是否显示
        public void setDriverLine(boolean isShowDriverLine) {
            // Changes only the divider line, without rebuilding or replacing the stored config.
            if (!ObjectUtils.isNull(noImageLayout))
                noImageLayout.setDriverLineShow(isShowDriverLine);
        }
    }

    /*加载展示 图片个数==1 的布局*/
    public static class OneImageItem implements ItemHolder<News> {
        private View rootView;
        private NewsDisplayConfig config;
        private ImageOneLayout oneImageLayout;

        /**
         * Must run before bindItem, bind or setDriverLine. Each of those skips its work while
         * oneImageLayout is still null.
         */
        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_img_one, dParent, false);
            oneImageLayout = (ImageOneLayout) rootView.findViewById(R.id.img_one_layout);
            return rootView;
        }

        public void recycle() {
            if (!ObjectUtils.isNull(oneImageLayout))
                oneImageLayout.bindData();
        }

        @Override
        public void bind(int position, long itemid, News news) {
            // The layout picks up the read state, set when the news is tapped, for the selected
            // title style.
            if (!ObjectUtils.isNull(oneImageLayout))
                oneImageLayout.bindData();
        }

        //设置数据
        public void bindItem(News news, boolean isShowDriverLine, float textSizeScale, float paddingScale, boolean isShowLine, DisplayOptions displayOptions) {
            // Rebuilt on every call from the four arguments, so nothing carries over from the
            // previous item bound to this holder.
            config = new NewsDisplayConfig.Builder()
                    .driverLineShow(isShowDriverLine)
                    .textSizeScale(textSizeScale)
                    .showDivider(isShowLine)
                    .paddingScale(paddingScale).build();

            // Same order as the other holders: config first, then the news with the image options
            // that carry the placeholder and error drawables.
            if (!ObjectUtils.isNull(oneImageLayout)) {
                oneImageLayout.setItemConfig(config);
                oneImageLayout.setNewsData(news, displayOptions);
            }
        }

        //设置分割线是否显示
        public void setDriverLine(boolean isShowDriverLine) {
            if (!ObjectUtils.isNull(oneImageLayout))
                oneImageLayout.setDriverLineShow(isShowDriverLine);
        }
    }

    /*加载展示 图片个数==3 的布局*/
    public static class ThreeImageItem implements ItemHolder<News> {
        private View rootView;
        private ImageThreeLayout threeImageLayout;
        private NewsDisplayConfig config;

        /**
         * Inflates the three-image row and keeps its ImageThreeLayout for the later bind calls.
         */
        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_img_three, dParent, false);
            threeImageLayout = (ImageThreeLayout) rootView.findViewById(R.id.dftt_news_item_lay_img_three);
            return rootView;
        }

        public void recycle() {
            if (!ObjectUtils.isNull(threeImageLayout))
                threeImageLayout.bindData();
        }

        @Override
        public void bind(int position, long itemid, News news) {
            // Calls the layout directly, so createView must already have run when bind is used.
            threeImageLayout.bindData();
        }

        /*设置数据*/
        public void bindItem(News news, boolean isShowDriverLine, float textSizeScale, float paddingScale, boolean isShowLine, DisplayOptions displayOptions) {
            config = new NewsDisplayConfig.Builder()
                    .driverLineShow(isShowDriverLine)
                    .textSizeScale(textSizeScale)
                    .showDivider(isShowLine)
                    .paddingScale(paddingScale).build();

            // Skips both calls when createView was never run. Otherwise the config is applied
            // before the news and its image options.
            if (!ObjectUtils.isNull(threeImageLayout)) {
                threeImageLayout.setItemConfig(config);
                threeImageLayout.setNewsData(news, displayOptions);
            }
        }

        /*设置分割线是否显示*/
        public void setDriverLine(boolean isShowDriverLine) {
            if (!ObjectUtils.isNull(threeImageLayout))
                threeImageLayout.setDriverLineShow(isShowDriverLine);
        }
    }

    /*加载展示大图的布局*/
    public static class BigImageItem implements ItemHolder<News> {
        private View rootView;
        private NewsDisplayConfig config;
        private ImageBigLayout bigImageLayout;

        /**
         * Inflates the big-image row. It must run first because bigImageLayout is set only here.
         */
        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_bigimg, dParent, false);
            bigImageLayout = (ImageBigLayout) rootView.findViewById(R.id.dftt_news_item_img_big);
            return rootView;
        }

        public void recycle() {
            if (!ObjectUtils.isNull(bigImageLayout))
                bigImageLayout.bindData();
        }

        @Override
        public void bind(int position, long itemid, News news) {
            if (!ObjectUtils.isNull(bigImageLayout))
                bigImageLayout.bindData();
        }

        /*设置数据*/
        public void bindItem(News news, boolean isShowDriverLine, float textSizeScale, float paddingScale, boolean isShowLine, DisplayOptions displayOptions) {
            // The builder takes the same four values as the other holders. The result is kept in
            // the config field.
            config = new NewsDisplayConfig.Builder()
                    .driverLineShow(isShowDriverLine)
                    .textSizeScale(textSizeScale)
                    .showDivider(isShowLine)
                    .paddingScale(paddingScale).build();

            // Uses bigImageLayout directly, so createView must have run before bindItem.
            bigImageLayout.setItemConfig(config);
            bigImageLayout.setNewsData(news, displayOptions);
        }

        //设置分割线是否显示
        public void setDriverLine(boolean isShowDriverLine) {
            if (!ObjectUtils.isNull(bigImageLayout))
                bigImageLayout.setDriverLineShow(isShowDriverLine);
        }
    }

    /**
     * Holder for gallery rows. It follows the same create, bindItem, bind and recycle flow with a
     * NewsGalleryLayout.
     */
    public static class GalleryItem implements ItemHolder<News> {
        private View rootView;
        private NewsDisplayConfig config;
        private NewsGalleryLayout galleryLayout;

        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_gallery, dParent, false);
            galleryLayout = (NewsGalleryLayout) rootView.findViewById(R.id.dftt_news_item_gallery);
            return rootView;
        }

        public void recycle() {
            if (!ObjectUtils.isNull(galleryLayout))
                galleryLayout.bindData();
        }

        @Override
        public void bind(int position, long itemid, News news) {
            if (!ObjectUtils.isNull(galleryLayout))
                galleryLayout.bindData();
        }

        /*设置数据*/
        public void bindItem(News news, boolean isShowDriverLine, float textSizeScale, float paddingScale, boolean isShowLine, DisplayOptions displayOptions) {
            config = new NewsDisplayConfig.Builder()
                    .driverLineShow(isShowDriverLine)
                    .textSizeScale(textSizeScale)
                    .showDivider(isShowLine)
                    .paddingScale(paddingScale).build();

            // With no layout found, neither the config nor the data is applied and the row keeps
            // whatever it showed before.
            if (!ObjectUtils.isNull(galleryLayout)) {
                galleryLayout.setItemConfig(config);
                galleryLayout.setNewsData(news, displayOptions);
            }
        }

        //设置分割线是否显示
        public void setDriverLine(boolean isShowDriverLine) {
            if (!ObjectUtils.isNull(galleryLayout))
                galleryLayout.setDriverLineShow(isShowDriverLine);
        }
    }


    /**
     * Video row holder. Its layout is refreshed with updateViews and fed with setData, not
     * bindData and setNewsData.
     */
    public static class VideoBigItem implements ItemHolder<News> {
        private View rootView;
        private NewsVideoBigLayout videoLayout;

        /*创建NewsVideoBigItem布局*/
        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_video_big, dParent, false);
            videoLayout = (NewsVideoBigLayout) rootView.findViewById(R.id.dftt_lay_news_video_big);
            return rootView;
        }

        /*回收NewsVideoBigItem布局*/
        public void recycle() {
            // Recycling and binding both run updateViews, so the video row redraws from whatever
            // data its layout already holds.
            if (!ObjectUtils.isNull(videoLayout)) videoLayout.updateViews();
        }

        /*加载NewsVideoBigItem布局*/
        @Override
        public void bind(int position, long itemid, News news) {
            if (!ObjectUtils.isNull(videoLayout)) videoLayout.updateViews();
        }

        /*设置数据*/
        public void bindItem(News news, boolean isShowDriverLine, float textSizeScale, float paddingScale, boolean isShowLine, DisplayOptions displayOptions) {
            // Kept local, not in a field, because only the layout needs it after this call.
            NewsDisplayConfig config = new NewsDisplayConfig.Builder()
                    .driverLineShow(isShowDriverLine)
                    .textSizeScale(textSizeScale)
                    .showDivider(isShowLine)
                    .paddingScale(paddingScale).build();

            // The config is passed before setData, the same order the image holders use.
            if (!ObjectUtils.isNull(videoLayout)) {
                videoLayout.setItemConfig(config);
                videoLayout.setData(news, displayOptions);
            }
        }

        //设置分割线是否显示
        public void setDriverLine(boolean isShowDriverLine) {
            if (!ObjectUtils.isNull(videoLayout)) videoLayout.setDriverLineShow(isShowDriverLine);
        }
    }

    /**
     * Small-video holder, built the same way as VideoBigItem but with a NewsVideoSmallLayout.
     */
    public static class VideoSmallItem implements ItemHolder<News> {
        private View rootView;
        private NewsVideoSmallLayout videoLayout;

        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_video_small_new, dParent, false);
            videoLayout = (NewsVideoSmallLayout) rootView.findViewById(R.id.dftt_lay_video_small);
            return rootView;
        }

        public void recycle() {
            if (!ObjectUtils.isNull(videoLayout)) videoLayout.updateViews();
        }

        @Override
        public void bind(int position, long itemid, News news) {
            if (!ObjectUtils.isNull(videoLayout)) videoLayout.updateViews();
        }

        /*设置数据*/
        public void bindItem(News news, boolean isShowDriverLine, float textSizeScale, float paddingScale, boolean isShowLine, DisplayOptions displayOptions) {
            // Receives the same four values as the other holders, only set in a different order of
            // builder calls.
            NewsDisplayConfig config = new NewsDisplayConfig.Builder()
                    .paddingScale(paddingScale)
                    .showDivider(isShowLine)
                    .textSizeScale(textSizeScale)
                    .driverLineShow(isShowDriverLine)
                    .build();

            // Does nothing if createView has not found the small-video layout.
            if (!ObjectUtils.isNull(videoLayout)) {
                videoLayout.setItemConfig(config);
                videoLayout.setData(news, displayOptions);
            }
        }

        //设置分割线是否显示
        public void setDriverLine(boolean isShowDriverLine) {
            if (!ObjectUtils.isNull(videoLayout))
                videoLayout.setDriverLineShow(isShowDriverLine);
        }
    }


    /**
     * Tip row outside ItemHolder, with only createView and bindItem. createView must run first,
     * since it looks up titleView.
     */
    public static class TipsItem {
        TextView titleView;

        private View rootView;

        private void findViews() {
            // The lookup runs right after inflation in createView, so bindItem can use titleView.
            titleView = (TextView) rootView.findViewById(R.id.tv_dftt_tips);
        }

        /*加载并创建View*/
        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_tips, dParent, false);
            findViews();
            return rootView;
        }

        /*设置数据*/
        public void bindItem(News news) {
            String tips;
            // The creation time is parsed once here to measure how long ago it was, in
            // milliseconds.
            long createTime = TimeFormatter.parseTime(news.getCreateTime());
            // A creation time in the future gives a negative offset and so falls into the "刚刚"
            // branch.
            long offset = System.currentTimeMillis() - createTime;
            // The threshold is 10 × 60 × 1000 = 600000 ms. An item created 5 minutes ago reads
            // "刚刚看到这儿", while one created 30 minutes ago shows its formatted creation time in
            // front of "看到这儿".
            if (offset > 10 * 60 * 1000) {
                tips = TimeFormatter.formatTime(TimeFormatter.parseTime(news.getCreateTime()));
            } else {
                tips = "刚刚";
            }
            // Both branches end with the same suffix appended to the chosen time text.
            titleView.setText(tips + "看到这儿");
        }
    }


    /**
     * Search-keyword tip row that hands its data and click callback straight to a
     * SearchKeyWordTipsLayout.
     */
    public static class SearchKeywordTipsItem {
        private View rootView;
        private SearchKeyWordTipsLayout keywordTipsLayout;

        /*加载并创建View*/
        public View createView(Context context, ViewGroup dParent) {
            rootView = LayoutInflater.from(context).inflate(R.layout.shdsn_item_news_search_keyword_tips, dParent, false);
            keywordTipsLayout = (SearchKeyWordTipsLayout) rootView.findViewById(R.id.dftt_lay_search_key_world_tips);
            return rootView;
        }

        /*设置数据*/
        public void bindItem(News news, int position, CommentActionListener<NewsItemDisplayEnum> callBack) {
            // With no layout found nothing is bound. Otherwise the news, its list position and the
            // callback go to the layout together.
            if (!ObjectUtils.isNull(keywordTipsLayout))
                keywordTipsLayout.setData(news, position, callBack);
        }
    }
}
