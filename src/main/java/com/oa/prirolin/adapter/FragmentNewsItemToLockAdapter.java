/*
 * Shows a mixed list of news, video, image and ad items in a RecyclerView, choosing a row layout
 * from each item's view type. getItemViewType maps each item to a type code, onCreateViewHolder
 * inflates the holder for that code, and onBindViewHolder fills the holder and wires its click
 * handling. A click leads through click to a detail screen or a load-more request, or else to an
 * app launch or ad tracking. Callers must pass an Activity context and call setFragment before
 * rows bind, because images load through that fragment and clicks cast the context to Activity.
 * The item list is shared with callers through getLists and grown by addDatas, which keeps a
 * load-more filler item at the end.
 */
package com.oa.prirolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.NewsDetailActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.signin.AdClickTracker;
import com.oa.prirolin.signin.AdManager;
import com.oa.prirolin.entity.BaseDataBean;
import com.oa.prirolin.entity.ImagesDataBean;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.entity.NewsDataBean;
import com.oa.prirolin.entity.VideoDataBean;
import com.oa.prirolin.fragemnt.BaiduBaseRVFragment;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.EventBusHelper;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewsItemToLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Backing list for every position. getLists hands out this same list, so changes made through
     * it show only after a notify call.
     */
    private List<NewsBean.ItemsBean> lists = new ArrayList<>();

    public FragmentNewsItemToLockAdapter(Context context) {
        this.context = context;

        news_padding = context.getResources().getDimensionPixelSize(R.dimen.news_padding);
        // The sizes are computed once here from the screen width. For example, with screenWidth2
        // at 1080 and a padding of 30, the inset width is 1080 - 30 - 30 = 1020 and its 16:9
        // height is 1020 * 9 / 16 = 573, because integer division drops the fraction. Full-width
        // video gets 1080 * 9 / 16 = 607. Multiplying before dividing means only one rounding
        // step.
        bigImageWidth = newsVideoWidth = BaseApplication.screenWidth2 - news_padding - news_padding;
        bigImageHeight = newsVideoHeight = newsVideoWidth * 9 / 16;
        videoWidth = BaseApplication.screenWidth2;
        videoHeight = videoWidth * 9 / 16;

        // A single ImageView is shared by every ad row. Each bind of an ad holder passes this same
        // view to AdManager.showAdView and loads that row's thumbnail into it, so its picture
        // follows the ad row bound most recently.
        comImage = new ImageView(context);
        comImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newsVideoWidth, newsVideoHeight);
        comImage.setLayoutParams(params);
    }

    int news_padding;
    int newsVideoWidth;
    int bigImageWidth;
    int newsVideoHeight;
    int bigImageHeight;
    int videoWidth;
    int videoHeight;
    ImageView comImage;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each type code selects one layout and holder: 1 one picture, 2 three pictures, 3 image
        // list, 4 and 6 video at inset or full width, 7 refresh prompt, 8 end row, 9 empty
        // placeholder, 10 and 11 video ads at full or inset width. Any other code leaves
        // viewHolder null.
        if (viewType == 1) {
            View root = LayoutInflater.from(context).inflate(R.layout.fragment_news_item_one, parent, false);
            viewHolder = new News1PicHolder(root);
        } else if (viewType == 2) {
            View root = LayoutInflater.from(context).inflate(R.layout.fragment_news_item_three, parent, false);
            viewHolder = new News3PicHolder(root);
        } else if (viewType == 4) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_news_vedio, parent, false);
            viewHolder = new NewsNewsVedioHolder(root, newsVideoWidth, newsVideoHeight);
        } else if (viewType == 6) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_vedio, parent, false);
            viewHolder = new NewsVedioHolder(root, videoWidth, videoHeight);
        } else if (viewType == 3) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_news_images, parent, false);
            viewHolder = new NewsImagesHolder(root);
        } else if (viewType == 7) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_news_refresh, parent, false);
            viewHolder = new NewsRefreshHolder(root);
        } else if (viewType == 8) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_news_lock_end, parent, false);
            viewHolder = new NewsEndHolder(root);
        } else if (viewType == 9) {
            // The placeholder is a bare View with no layout inflated, since onBindViewHolder puts
            // no content into type-9 rows.
            View root = new View(context);
            viewHolder = new NewsEmptyHolder(root);
        } else if (viewType == 10) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_vedio_ad, parent, false);
            viewHolder = new NewsVedioAdHolder(root);
        } else if (viewType == 11) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_news_vedio_ad, parent, false);
            viewHolder = new NewsNewsAdVedioHolder(root);
        }
        return viewHolder;

    }

    /**
     * onBindViewHolder loads images 0, 1 and 2 into this holder, so its data must carry at least
     * three image URLs.
     */
    class News3PicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public News3PicHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            root.setBackgroundResource(R.color.transparent);
            // The source line uses the same color value that initRead gives to titles already
            // read.
            tv_source.setTextColor(-1140850689);
        }
    }

    /**
     * Binding this holder reads image 0, so its data's image list must not be empty.
     */
    class News1PicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public News1PicHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            root.setBackgroundResource(R.color.transparent);
            tv_source.setTextColor(-1140850689);
        }
    }

    /**
     * Inset video row. Its thumbnail is sized to the width and height passed in by
     * onCreateViewHolder, and tv_tips is shown only for auto-recommended videos.
     */
    class NewsNewsVedioHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_vedio_time)
        TextView tv_vedio_time;
        @BindView(R.id.tv_tips)
        TextView tv_tips;

        public NewsNewsVedioHolder(View root, int w, int h) {
            super(root);
            ButterKnife.bind(this, root);
            JsonUtils.setViewSize(iv, w, h);
            root.setBackgroundResource(R.color.transparent);
            tv_source.setTextColor(-1140850689);
        }
    }

    /**
     * Full-width video row. onCreateViewHolder passes in videoWidth and videoHeight for its
     * thumbnail.
     */
    class NewsVedioHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_vedio_time)
        TextView tv_vedio_time;

        public NewsVedioHolder(View root, int w, int h) {
            super(root);
            ButterKnife.bind(this, root);
            JsonUtils.setViewSize(iv, w, h);
            root.setBackgroundResource(R.color.transparent);
            tv_source.setTextColor(-1140850689);
        }
    }

    class NewsImagesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_image_count)
        TextView tv_image_count;

        public NewsImagesHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // This inner class reads the adapter's size fields. The adapter constructor sets those
            // fields before any holder can be created.
            JsonUtils.setViewSize(iv, bigImageWidth, bigImageHeight);
            root.setBackgroundResource(R.color.transparent);
            tv_source.setTextColor(-1140850689);
        }
    }

    /**
     * Refresh prompt row. No branch of onBindViewHolder fills it, and a tap reaches click, which
     * asks the fragment to load more.
     */
    class NewsRefreshHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public NewsRefreshHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            root.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * End-of-list row. Its text comes from the item's source string, and a tap launches this app's
     * own package and finishes the activity.
     */
    class NewsEndHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public NewsEndHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            root.setBackgroundResource(R.color.transparent);
        }
    }

    class NewsEmptyHolder extends RecyclerView.ViewHolder {

        public NewsEmptyHolder(View root) {
            super(root);
        }
    }

    /**
     * Full-width video ad row. video_parent gets the same frame size as full-width video rows.
     */
    class NewsVedioAdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.video_parent)
        FrameLayout video_parent;

        public NewsVedioAdHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            root.setBackgroundResource(R.color.transparent);
            tv_source.setTextColor(-1140850689);
            tv_topic.setTextColor(-1);
            JsonUtils.setViewSize(video_parent, videoWidth, videoHeight);
        }
    }

    /**
     * Inset video ad row. video_parent is sized like the inset video thumbnail.
     */
    class NewsNewsAdVedioHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.video_parent)
        FrameLayout video_parent;

        public NewsNewsAdVedioHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            root.setBackgroundResource(R.color.transparent);
            tv_source.setTextColor(-1140850689);
            tv_topic.setTextColor(-1);
            JsonUtils.setViewSize(video_parent, newsVideoWidth, newsVideoHeight);
        }
    }

    /**
     * Handles a tap on a non-ad row. It builds an intent for NewsDetailActivity with the detail
     * URL, a preview image, the row type and, for video, the data bean. It then marks the item
     * read and redraws the row.
     */
    private void click(NewsBean.ItemsBean item, final int position, BaseDataBean baseDataBean) {

        // The type is read again here, from the list as it stands when the tap happens.
        int viewType = getItemViewType(position);
        if (viewType == 8) {
            return;
        }
        if (viewType == 7) {
            // This needs setFragment to have been called, since the fragment is asked to load the
            // next page.
            fragment.onPostLoad();
            return;
        }
        Intent i = new Intent(UiThreadRunner.getContext(), NewsDetailActivity.class);
        String url = item.getData().getDetailUrl();
        i.putExtra("url", url);

        // img stays empty when no picture is found, for example an image-list item whose large and
        // small lists are both null or empty.
        String img = "";
        if (viewType == 1) {
            NewsDataBean ndb = (NewsDataBean) baseDataBean;
            img = ndb.getImages().get(0);
        } else if (viewType == 2) {
            NewsDataBean ndb = (NewsDataBean) baseDataBean;
            img = ndb.getImages().get(0);
        } else if (viewType == 4) {
            VideoDataBean vdb = (VideoDataBean) baseDataBean;
            img = vdb.getThumbUrl();
            // The tab type is 5 for inset video and 6 for full-width video. It is set before the
            // bean is attached to the intent.
            vdb.setTabType(5);
            i.putExtra("VideoDataBean", vdb);
        } else if (viewType == 6) {
            VideoDataBean vdb = (VideoDataBean) baseDataBean;
            img = vdb.getThumbUrl();
            vdb.setTabType(6);
            i.putExtra("VideoDataBean", vdb);
        } else if (viewType == 3) {
            ImagesDataBean idb = (ImagesDataBean) baseDataBean;
            if (idb.getImageList() != null && idb.getImageList().size() > 0) {
                img = idb.getImageList().get(0).getImageUrl();
            } else if (idb.getSmallImageList() != null && idb.getSmallImageList().size() > 0) {
                img = idb.getSmallImageList().get(0).getImageUrl();
            }
        }
        i.putExtra("img_url", img);
        i.putExtra("newsType", getItemViewType(position));
        if (getItemViewType(position) == 3) {
            // Image-list details are opened with AllowSlide set to false. No other type sets this
            // extra.
            i.putExtra("AllowSlide", false);
        }
        ((Activity) context).startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Marking the item read and then notifying the row makes the rebind recolor its title
        // through initRead.
        item.setRead(true);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Placeholder rows return before the list lookup, so they get no content, no impression
        // and no click listener.
        if (holder instanceof NewsEmptyHolder) {
            return;
        }
        final NewsBean.ItemsBean item = lists.get(position);
        final BaseDataBean baseDataBean = item.getData();
        // Collects the title view for ad registration below. It stays null for rows whose branch
        // does not set it, such as the end and refresh rows.
        TextView tv_topic = null;

        if (holder instanceof News1PicHolder) {

            News1PicHolder news1PicHolder = (News1PicHolder) holder;
            NewsDataBean newsDataBean = (NewsDataBean) baseDataBean;
            // The image load goes through the fragment, so it fails if setFragment was never
            // called.
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(0), R.color.line_color, news1PicHolder.iv);
            news1PicHolder.tv_topic.setText(item.getData().getTitle());
            news1PicHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            initRead(item, news1PicHolder.tv_topic);
            tv_topic = news1PicHolder.tv_topic;

        } else if (holder instanceof News3PicHolder) {

            NewsDataBean newsDataBean = (NewsDataBean) baseDataBean;
            News3PicHolder news3PicHolder = (News3PicHolder) holder;
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(0), R.color.line_color, news3PicHolder.iv1);
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(1), R.color.line_color, news3PicHolder.iv2);
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(2), R.color.line_color, news3PicHolder.iv3);
            news3PicHolder.tv_topic.setText(newsDataBean.getTitle());
            news3PicHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            initRead(item, news3PicHolder.tv_topic);
            tv_topic = news3PicHolder.tv_topic;

        } else if (holder instanceof NewsVedioHolder) {

            VideoDataBean videoDataBean = (VideoDataBean) baseDataBean;
            NewsVedioHolder newsVedioHolder = (NewsVedioHolder) holder;
            ImageLoader.loadFragmentImage(fragment, videoDataBean.getThumbUrl(), R.color.line_color, newsVedioHolder.iv);
            newsVedioHolder.tv_topic.setText(videoDataBean.getTitle());
            newsVedioHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            newsVedioHolder.tv_vedio_time.setText(videoDataBean.getDurationShow());
            // An empty duration hides the label with INVISIBLE rather than GONE, so it still takes
            // its space and the row layout does not shift.
            if (TextUtils.isEmpty(videoDataBean.getDurationShow())) {
                newsVedioHolder.tv_vedio_time.setVisibility(View.INVISIBLE);
            } else {
                newsVedioHolder.tv_vedio_time.setVisibility(View.VISIBLE);
            }
            if (item.getViewType() == 4) {
                initRead(item, newsVedioHolder.tv_topic);
            }
            tv_topic = newsVedioHolder.tv_topic;

        } else if (holder instanceof NewsNewsVedioHolder) {

            VideoDataBean videoDataBean = (VideoDataBean) baseDataBean;
            NewsNewsVedioHolder newsNewsVedioHolder = (NewsNewsVedioHolder) holder;
            if (videoDataBean.isAutoRec()) {
                newsNewsVedioHolder.tv_tips.setVisibility(View.VISIBLE);
            } else {
                newsNewsVedioHolder.tv_tips.setVisibility(View.GONE);
            }
            ImageLoader.loadFragmentImage(fragment, videoDataBean.getThumbUrl(), R.color.line_color, newsNewsVedioHolder.iv);
            newsNewsVedioHolder.tv_topic.setText(videoDataBean.getTitle());
            newsNewsVedioHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            newsNewsVedioHolder.tv_vedio_time.setText(videoDataBean.getDurationShow());
            if (TextUtils.isEmpty(videoDataBean.getDurationShow())) {
                newsNewsVedioHolder.tv_vedio_time.setVisibility(View.INVISIBLE);
            } else {
                newsNewsVedioHolder.tv_vedio_time.setVisibility(View.VISIBLE);
            }
            initRead(item, newsNewsVedioHolder.tv_topic);

        } else if (holder instanceof NewsImagesHolder) {

            ImagesDataBean imagesDataBean = (ImagesDataBean) baseDataBean;
            NewsImagesHolder newsImagesHolder = (NewsImagesHolder) holder;
            // The first large image is preferred and the first small image is the fallback. If
            // both lists are empty, no image request is made.
            if (imagesDataBean.getImageList() != null && imagesDataBean.getImageList().size() > 0) {
                ImageLoader.loadFragmentImage(fragment, imagesDataBean.getImageList().get(0).getImageUrl(), R.color.line_color, newsImagesHolder.iv);
            } else if (imagesDataBean.getSmallImageList() != null && imagesDataBean.getSmallImageList().size() > 0) {
                ImageLoader.loadFragmentImage(fragment, imagesDataBean.getSmallImageList().get(0).getImageUrl(), R.color.line_color, newsImagesHolder.iv);
            }
            newsImagesHolder.tv_topic.setText(imagesDataBean.getTitle());
            initRead(item, newsImagesHolder.tv_topic);
            newsImagesHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            // A count of 0 hides the label while keeping its space. A count of 5, for example,
            // shows "5图".
            if (imagesDataBean.getColImageCount() == 0) {
                newsImagesHolder.tv_image_count.setVisibility(View.INVISIBLE);
            } else {
                newsImagesHolder.tv_image_count.setVisibility(View.VISIBLE);
                newsImagesHolder.tv_image_count.setText(imagesDataBean.getColImageCount() + "图");
            }
            tv_topic = newsImagesHolder.tv_topic;

        } else if (holder instanceof NewsEndHolder) {
            NewsEndHolder endHolder = (NewsEndHolder) holder;
            endHolder.tv.setText(item.getSourceShow());
        } else if (holder instanceof NewsVedioAdHolder) {
            VideoDataBean videoDataBean = (VideoDataBean) baseDataBean;
            NewsVedioAdHolder newsVedioAdHolder = (NewsVedioAdHolder) holder;
            newsVedioAdHolder.tv_topic.setText(videoDataBean.getTitle());
            newsVedioAdHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            // The shared comImage is handed to the ad manager first, and then this row's thumbnail
            // is loaded into it.
            AdManager.showAdView(item, newsVedioAdHolder.video_parent, comImage);
            ImageLoader.loadFragmentImage(fragment, videoDataBean.getThumbUrl(), R.color.line_color, comImage);
            tv_topic = newsVedioAdHolder.tv_topic;
        } else if (holder instanceof NewsNewsAdVedioHolder) {
            VideoDataBean videoDataBean = (VideoDataBean) baseDataBean;
            NewsNewsAdVedioHolder newsNewsAdVedioHolder = (NewsNewsAdVedioHolder) holder;
            newsNewsAdVedioHolder.tv_topic.setText(videoDataBean.getTitle());
            newsNewsAdVedioHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            AdManager.showAdView(item, newsNewsAdVedioHolder.video_parent, comImage);
            ImageLoader.loadFragmentImage(fragment, videoDataBean.getThumbUrl(), R.color.line_color, comImage);
            tv_topic = newsNewsAdVedioHolder.tv_topic;
        }

        // The impression is recorded on every bind of a row that has a native response, rebinds
        // included.
        if (item.getNativeResponse() != null) {
            item.getNativeResponse().recordImpression(holder.itemView);
        }
        if (item.getTTFeedAd() != null) {
            // Rows with a TT feed ad are registered with the ad manager, passing the whole row and
            // its title view. This branch sets no click listener of its own.
            AdManager.getInstance().registerAdView(item.getType(), (Activity) context, item.getTTFeedAd(), (ViewGroup) holder.itemView, tv_topic, holder.itemView);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The end row is checked first, so it never takes the ad or detail path.
                    if (holder instanceof NewsEndHolder) {
                        MobclickAgent.onEvent(context, "code_lockscreen_end");
                        JsonUtils.launchApp(context, context.getPackageName());
                        ((Activity) context).finish();
                    } else if (item.isAd()) {
                        MobclickAgent.onEvent(context, "code_lockscreen_clickad");
                        AdClickTracker.getInstance().trackClick(item.getType(), baseDataBean.getTitle(), view);
                        // Tracking is sent at once. One second later the click is reported and a
                        // MessageEvent with code 2 and the ad title is posted.
                        UiThreadRunner.postDelayed2(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        AdClickTracker.getInstance().reportClick(item.getType(), baseDataBean.getTitle());
                                        EventBusHelper.post(new MessageEvent<>(2, baseDataBean.getTitle()));
                                    }
                                }, 1000L);
                    } else {
                        // Ordinary rows go through click, using the position captured when this
                        // row was bound.
                        click(item, position, baseDataBean);
                    }
                }
            });
        }
    }

    private void initRead(NewsBean.ItemsBean item, TextView tv_topic) {
        // Read titles take the same value used for source lines, and unread titles take -1.
        if (item.isRead()) {
            tv_topic.setTextColor(-1140850689);
        } else {
            tv_topic.setTextColor(-1);
        }
    }

    /**
     * Set through setFragment and null until then. Every image load and the refresh-row click use
     * it.
     */
    BaiduBaseRVFragment fragment;

    public void setFragment(BaiduBaseRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an ad item whose viewType is 10 reports 9 while it has no response. Once a
        // native or TT response is attached, the next call returns 10. Items that are not ads
        // always report their own viewType.
        NewsBean.ItemsBean itemsBean = lists.get(position);
        // ads whose response has not arrived are shown as empty rows
        if (itemsBean.isAd()) {
            if (itemsBean.getNativeResponse() != null || itemsBean.getTTFeedAd() != null) {
                return itemsBean.getViewType();
            } else {
                return 9;
            }
        } else {
            return itemsBean.getViewType();
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<NewsBean.ItemsBean> getLists() {
        return lists;
    }

    public void addDatas(List<NewsBean.ItemsBean> lists, boolean isFirst, NewsBean.ItemsBean loadmoreFillBean) {
        // isFirst puts the new items before all existing ones. Otherwise they go after them.
        if (isFirst) {
            this.lists.addAll(0, lists);
        } else {
            this.lists.addAll(lists);
        }
        // The filler is removed and added again so it ends up last. For example, [A, F] plus [B]
        // gives [A, F, B], then [A, B], then [A, B, F]. remove uses equals and drops only the
        // first match.
        if (this.lists.contains(loadmoreFillBean)) {
            this.lists.remove(loadmoreFillBean);
        }
        this.lists.add(loadmoreFillBean);
        // The whole list is refreshed because items may have been inserted at the front and the
        // filler moved.
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list without notifying the adapter, so the caller must trigger the redraw.
        lists.clear();
    }
}
