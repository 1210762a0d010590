/*
 * Feeds a RecyclerView with news, video, image-set, ad, refresh and end rows, all drawn from one
 * item list. getItemViewType returns each item's own view type, except that some ad items map to
 * 9, an empty row; onCreateViewHolder inflates a layout for each type, and onBindViewHolder fills
 * it and wires up clicks. Ad clicks with ad OS 1 or 3 are handled in place, and every other click
 * goes to click. click either refreshes the fragment, removes the coin row, or opens the detail
 * activity and marks the item read. addDatas merges a new page and places the image-list, top and
 * watch-ad items.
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
import com.oa.prirolin.entity.WatchVideo;
import com.oa.prirolin.fragemnt.BaiduNewsItemFragment;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.EventBusHelper;
import com.oa.prirolin.util.FontSizeTagHandler;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.UiThreadRunner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list for every position-based call; getLists hands out this same instance, so any
     * change made to it reaches the view only after a notify call.
     */
    private List<NewsBean.ItemsBean> lists = new ArrayList<>();
    /**
     * Set through setFragment before any binding: it is passed to every image load, and click uses
     * it for refresh, the coin row and the reward dialog.
     */
    BaiduNewsItemFragment fragment;
    int newsVideoWidth;
    int newsVideoHeight;
    int bigImageWidth;
    int bigImageHeight;
    int videoWidth;
    int videoHeight;
    int news_padding;

    public FragmentNewsItemAdapter(Context context) {
        this.context = context;

        // Example: screenWidth2 of 1080 and a news_padding of 30 give a newsVideoWidth of 1020 and
        // a newsVideoHeight of 1020*9/16 = 573 (integer division drops the .75), while the
        // full-width video is 1080 by 607.
        news_padding = context.getResources().getDimensionPixelSize(R.dimen.news_padding);
        int screenWidth = BaseApplication.screenWidth2;

        newsVideoWidth = screenWidth - news_padding - news_padding;
        newsVideoHeight = newsVideoWidth * 9 / 16;
        bigImageWidth = screenWidth - news_padding - news_padding;
        // Uses newsVideoWidth, which always equals bigImageWidth, so big images get the same 16:9
        // height as padded videos.
        bigImageHeight = newsVideoWidth * 9 / 16;
        videoWidth = screenWidth;
        videoHeight = videoWidth * 9 / 16;

        // One ImageView is built here and shared by every ad row; its FrameLayout params match the
        // padded 16:9 video size.
        comImage = new ImageView(context);
        comImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        comImage.setLayoutParams(new FrameLayout.LayoutParams(newsVideoWidth, newsVideoHeight));
    }

    public void setFragment(BaiduNewsItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type maps to a layout: 1 one picture, 2 three pictures, 4 padded video, 6
        // full-width video, 3 image set, 7 refresh, 8 end, 9 empty, 10 and 11 ad videos, 12
        // watch-ad coin row.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_news_item_one, parent, false);
            return new News1PicHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_news_item_three, parent, false);
            return new News3PicHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_vedio, parent, false);
            return new NewsNewsVedioHolder(view, newsVideoWidth, newsVideoHeight);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_vedio, parent, false);
            return new NewsVedioHolder(view, videoWidth, videoHeight);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_images, parent, false);
            return new NewsImagesHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_refresh, parent, false);
            return new NewsRefreshHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_end, parent, false);
            return new NewsEndHolder(view);
        } else if (viewType == 9) {
            // Type 9 gets a bare View with no layout, so the row has nothing to show.
            View view = new View(context);
            return new NewsEmptyHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_vedio_ad, parent, false);
            return new NewsVedioAdHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_vedio_ad, parent, false);
            return new NewsNewsAdVedioHolder(view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_watch_vedio_ad, parent, false);
            return new NewsNewsWatchAdVedioHolder(view);
        }
        // An item without a layout (an unknown type, a hotkey) takes up no visible row.
        return new NewsEmptyHolder(new View(context));
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean.ItemsBean itemsBean = lists.get(position);
        // An ad item that has neither a native response nor a feed ad, but does have non-empty
        // type text, becomes an empty row; an ad with empty type text keeps its own view type.
        if ((((itemsBean.isAd() && itemsBean.getNativeResponse() == null) && itemsBean.getTTFeedAd() == null) && !TextUtils.isEmpty(itemsBean.getType()))) {
            return 9;
        }
        return itemsBean.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty rows get no data, no impression record and no click listener.
        if (holder instanceof NewsEmptyHolder) {
            return;
        }

        final NewsBean.ItemsBean item = lists.get(position);
        final BaseDataBean baseDataBean = item.getData();
        // Topic view handed to registerAdView for feed ads; it stays null for row types that never
        // set it, such as the video, end and coin rows.
        View viewtip = null;

        if (holder instanceof News1PicHolder) {
            News1PicHolder pic1Holder = (News1PicHolder) holder;
            NewsDataBean newsDataBean = (NewsDataBean) baseDataBean;
            // Expects at least one image URL here; the three-picture branch below expects at least
            // three.
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(0), R.color.line_color, pic1Holder.iv);
            viewtip = ((News1PicHolder) holder).tv_topic;
            ((News1PicHolder) holder).tv_topic.setText(item.getData().getTitle());
            ((News1PicHolder) holder).tv_source.setText(Html.fromHtml(item.getSourceShow()));

            // Colour depends on the read flag; click sets that flag and rebinds the row.
            initRead(item, pic1Holder.tv_topic);
        } else if (holder instanceof News3PicHolder) {

            NewsDataBean newsDataBean = (NewsDataBean) baseDataBean;

            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(0), R.color.line_color, ((News3PicHolder) holder).iv1);
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(1), R.color.line_color, ((News3PicHolder) holder).iv2);
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getImages().get(2), R.color.line_color, ((News3PicHolder) holder).iv3);

            ((News3PicHolder) holder).tv_topic.setText(newsDataBean.getTitle());
            viewtip = ((News3PicHolder) holder).tv_topic;
            ((News3PicHolder) holder).tv_source.setText(Html.fromHtml(item.getSourceShow()));

            initRead(item, ((News3PicHolder) holder).tv_topic);

        } else if (holder instanceof NewsVedioHolder) {
            VideoDataBean newsDataBean = (VideoDataBean) baseDataBean;
            NewsVedioHolder newsVedioHolder = (NewsVedioHolder) holder;
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getThumbUrl(), R.color.line_color, newsVedioHolder.iv);
            newsVedioHolder.tv_topic.setText(newsDataBean.getTitle());
            newsVedioHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            newsVedioHolder.tv_vedio_time.setText(newsDataBean.getDurationShow());

            // INVISIBLE rather than GONE keeps the duration's space, so the layout does not shift
            // when a video has no duration.
            if (TextUtils.isEmpty(newsDataBean.getDurationShow())) {
                newsVedioHolder.tv_vedio_time.setVisibility(View.INVISIBLE);
            } else {
                newsVedioHolder.tv_vedio_time.setVisibility(View.VISIBLE);
            }
            if (item.getViewType() == 4) {
                initRead(item, newsVedioHolder.tv_topic);
            }
        } else if (holder instanceof NewsNewsVedioHolder) {

            VideoDataBean newsDataBean = (VideoDataBean) baseDataBean;

            NewsNewsVedioHolder newsVedioHolder = (NewsNewsVedioHolder) holder;
            // The tips label appears only on auto-recommended videos, and it is hidden otherwise
            // so that recycled rows do not keep it.
            if (newsDataBean.isAutoRec()) {
                newsVedioHolder.tv_tips.setVisibility(View.VISIBLE);
            } else {
                newsVedioHolder.tv_tips.setVisibility(View.GONE);
            }
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getThumbUrl(), R.color.line_color, newsVedioHolder.iv);

            newsVedioHolder.tv_topic.setText(newsDataBean.getTitle());
            newsVedioHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            newsVedioHolder.tv_vedio_time.setText(newsDataBean.getDurationShow());

            if (TextUtils.isEmpty(newsDataBean.getDurationShow())) {
                newsVedioHolder.tv_vedio_time.setVisibility(View.INVISIBLE);
            } else {
                newsVedioHolder.tv_vedio_time.setVisibility(View.VISIBLE);
            }
            // Read colouring here applies only to items whose own view type is 4.
            if (item.getViewType() == 4) {
                initRead(item, newsVedioHolder.tv_topic);
            }

        } else if (holder instanceof NewsImagesHolder) {

            ImagesDataBean newsDataBean = (ImagesDataBean) baseDataBean;
            NewsImagesHolder newsImagesHolder = (NewsImagesHolder) holder;
            newsImagesHolder.tv_topic.setText(newsDataBean.getTitle());
            initRead(item, newsImagesHolder.tv_topic);
            newsImagesHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));

            // A count of 0 hides the label; for example, 12 shows as "12图".
            if (newsDataBean.getColImageCount() == 0) {
                newsImagesHolder.tv_image_count.setVisibility(View.INVISIBLE);
            } else {
                newsImagesHolder.tv_image_count.setVisibility(View.VISIBLE);
                newsImagesHolder.tv_image_count.setText(newsDataBean.getColImageCount() + "图");
            }

            viewtip = newsImagesHolder.tv_topic;

            // The cover comes from the first full-size image, with the first small image as the
            // fallback.
            if (newsDataBean.getImageList() != null && newsDataBean.getImageList().size() > 0) {
                ImageLoader.loadFragmentImage(fragment, newsDataBean.getImageList().get(0).getImageUrl(), R.color.line_color, newsImagesHolder.iv);
            } else if (newsDataBean.getSmallImageList() != null && newsDataBean.getSmallImageList().size() > 0) {
                ImageLoader.loadFragmentImage(fragment, newsDataBean.getSmallImageList().get(0).getImageUrl(), R.color.line_color, newsImagesHolder.iv);
            }

        } else if (holder instanceof NewsEndHolder) {

            ((NewsEndHolder) holder).tv.setText(item.getSourceShow());

        } else if (holder instanceof NewsNewsAdVedioHolder) {

            VideoDataBean newsDataBean = (VideoDataBean) baseDataBean;
            NewsNewsAdVedioHolder adVedioHolder = (NewsNewsAdVedioHolder) holder;
            adVedioHolder.tv_topic.setText(newsDataBean.getTitle());
            viewtip = adVedioHolder.tv_topic;
            adVedioHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            // The thumbnail goes into the shared comImage, which showAdView receives together with
            // this row's video container.
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getThumbUrl(), R.color.line_color, comImage);
            AdManager.showAdView(item, adVedioHolder.video_parent, comImage);

        } else if (holder instanceof NewsVedioAdHolder) {

            VideoDataBean newsDataBean = (VideoDataBean) baseDataBean;
            NewsVedioAdHolder adVedioHolder = (NewsVedioAdHolder) holder;
            adVedioHolder.tv_topic.setText(newsDataBean.getTitle());
            viewtip = adVedioHolder.tv_topic;
            adVedioHolder.tv_source.setText(Html.fromHtml(item.getSourceShow()));
            AdManager.showAdView(item, adVedioHolder.video_parent, comImage);
            ImageLoader.loadFragmentImage(fragment, newsDataBean.getThumbUrl(), R.color.line_color, comImage);
        } else if (holder instanceof NewsNewsWatchAdVedioHolder) {
            ((NewsNewsWatchAdVedioHolder) holder).tv_topic.setText(Html.fromHtml("<font color= '#000000'><strong><size>恭喜您获得</size></strong></font>" + "<font color= '#FF0000'><strong><size> +" + item.getSourceShow() + "金币</size></strong></font><br>浏览广告赢更多金币", null, new FontSizeTagHandler(20)));
        }

        // Native ad impressions are recorded on every bind of the row, using the row's root view.
        if (item.getNativeResponse() != null) {
            item.getNativeResponse().recordImpression(holder.itemView);
        }
        // A feed ad hands its row, the row's root view and the topic view to AdManager, and this
        // branch sets no click listener of its own.
        if (item.getTTFeedAd() != null) {
            AdManager.getInstance().registerAdView(item.getType(), (Activity) context, item.getTTFeedAd(), (ViewGroup) holder.itemView, viewtip, holder.itemView);
        } else {

            // The listener keeps the item and the position from this bind; notifyItemRangeChanged
            // after a removal rebinds later rows, so those positions stay current.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (item.isAd()) {

                        // Ad OS 1 logs an analytics event and tracks the click with the title and
                        // view. After 1000 ms it reports the click and posts a type-2 MessageEvent
                        // carrying the title. It then returns, so no detail page opens.
                        if (item.getAdOs() == 1) {
                            MobclickAgent.onEvent(context, "code_news_clickad");

                            AdClickTracker.getInstance().trackClick(item.getType(), baseDataBean.getTitle(), view);
                            UiThreadRunner.postDelayed2(new Runnable() {
                                @Override
                                public void run() {
                                    AdClickTracker.getInstance().reportClick(item.getType(), baseDataBean.getTitle());
                                    EventBusHelper.post(new MessageEvent<String>(2, baseDataBean.getTitle()));
                                }
                            }, 1000);

                            return;
                        } else if (item.getAdOs() == 3) {

                            // Ad OS 3 needs an AppListBean as its ad object. If that app's package
                            // is not installed, a URL ending in .apk (in any case) is downloaded,
                            // and any other URL is opened. If the app is already installed,
                            // nothing happens.
                            WatchVideo.AppListBean appListBean = (WatchVideo.AppListBean) item.getAdObj();

                            if (!JsonUtils.isAppInstalled(context, appListBean.getPackageX())) {
                                if (appListBean.getUrl().toLowerCase().endsWith(".apk")) {
                                    JsonUtils.startDownload(appListBean.getUrl(), context);
                                } else {
                                    JsonUtils.openUrl((Activity) context, appListBean.getUrl());
                                }
                            }
                            return;
                        }
                    }
                    // Non-ad items, and ads with any other ad OS, fall through to the normal click
                    // path.
                    click(item, position, baseDataBean);
                }
            });
        }

    }

    private void click(NewsBean.ItemsBean item, int position, BaseDataBean baseDataBean) {
        // The type is read again from the position, so the result follows getItemViewType's ad
        // rule rather than the item's stored type.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 8) {
            return;
        } else if (itemViewType == 7) {
            fragment.refresh();
            return;
        } else if (itemViewType == 12) {
            fragment.setCoinItem(null);
            // The coin row is removed from the list before the remove and range-change notices, so
            // the range length lists.size() - position counts only the rows that moved up.
            lists.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, lists.size() - position);

            fragment.getNewsPresenter().showRewardDialog();
            return;
        }
        // Items without data stop here; end, refresh and coin rows were already handled above
        // without needing it.
        if (baseDataBean == null) return;

        // The detail page receives the item's detail URL, a cover image URL, the view type and,
        // for videos, the video bean.
        Intent intent = new Intent(UiThreadRunner.getContext(), NewsDetailActivity.class);
        intent.putExtra("url", baseDataBean.getDetailUrl());
        String img_url = "";
        if (itemViewType == 1) {
            NewsDataBean newsDataBean = (NewsDataBean) baseDataBean;
            img_url = newsDataBean.getImages().get(0);
        } else if (itemViewType == 2) {
            NewsDataBean newsDataBean = (NewsDataBean) baseDataBean;
            img_url = newsDataBean.getImages().get(0);
        } else if (itemViewType == 4) {
            if (baseDataBean != null && baseDataBean instanceof VideoDataBean) {
                VideoDataBean videoDataBean = (VideoDataBean) baseDataBean;
                img_url = videoDataBean.getThumbUrl();

                // Padded videos are tagged tab type 5 and full-width videos tab type 6 before the
                // bean is put into the intent.
                videoDataBean.setTabType(5);
                intent.putExtra("VideoDataBean", videoDataBean);
            }
        } else if (itemViewType == 6) {
            if (baseDataBean != null && baseDataBean instanceof VideoDataBean) {
                VideoDataBean videoDataBean = (VideoDataBean) baseDataBean;
                img_url = videoDataBean.getThumbUrl();
                videoDataBean.setTabType(6);
                intent.putExtra("VideoDataBean", videoDataBean);
            }

        } else if (itemViewType == 3) {
            ImagesDataBean imageDataBean = (ImagesDataBean) baseDataBean;
            // Same cover choice as in binding: the first full-size image, else the first small
            // image, else an empty string.
            if (imageDataBean.getImageList() != null && imageDataBean.getImageList().size() > 0) {
                img_url = imageDataBean.getImageList().get(0).getImageUrl();
            } else if (imageDataBean.getSmallImageList() != null && imageDataBean.getSmallImageList().size() > 0) {
                img_url = imageDataBean.getSmallImageList().get(0).getImageUrl();
            }

        }

        intent.putExtra("img_url", img_url);
        intent.putExtra("newsType", getItemViewType(position));
        if (getItemViewType(position) == 3) {
            // Image-set pages are opened with AllowSlide set to false.
            intent.putExtra("AllowSlide", false);
        }

        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // Marking the item read and rebinding it makes initRead grey out its title.
        item.setRead(true);
        notifyItemChanged(position);

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Inserts at the given index and then redraws the whole list.
     */
    public void addData(NewsBean.ItemsBean item, int position) {
        lists.add(position, item);
        notifyDataSetChanged();

    }


    /**
     * istop puts the new page in front of the existing rows; otherwise it goes after them.
     */
    public void addDatas(List<NewsBean.ItemsBean> lists, boolean istop, NewsBean.ItemsBean imageListBean, NewsBean.ItemsBean topData, NewsBean.ItemsBean itemsAdBean) {

        if (istop) {
            this.lists.addAll(0, lists);
        } else {
            this.lists.addAll(lists);
        }

        // Removing the image-list item first and then appending it keeps it as the last row after
        // every merge.
        if (this.lists.contains(imageListBean)) {
            this.lists.remove(imageListBean);
        }
        this.lists.add(imageListBean);

        // A top item is moved to index 0, so it stays first even when the list already held it.
        if (topData != null) {
            if (this.lists.contains(topData)) {
                this.lists.remove(topData);
            }
            this.lists.add(0, topData);
        }
        if (itemsAdBean != null) {

            if (this.lists.contains(itemsAdBean)) {
                this.lists.remove(itemsAdBean);
            }
            // The watch-ad item must carry a WatchVideo.AppListBean as its ad object for this
            // cast.
            WatchVideo.AppListBean obj = (WatchVideo.AppListBean) itemsAdBean.getAdObj();
            // The watch-ad row is inserted at a position parsed from its AppListBean. This happens
            // after the top item is placed, so that index counts the top item too. An index past
            // the list size puts the row at the end.
            this.lists.add(Math.min(SettingParser.toInt(obj.getPosition()), this.lists.size()), itemsAdBean);
        }

        // All rows are redrawn because the merge may have moved items anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * Both branches set a colour because holders are reused; read titles are grey (0xff999999) and
     * unread ones near-black (0xff111111).
     */
    private void initRead(NewsBean.ItemsBean item, TextView tv_topic) {
        if (item.isRead()) {
            tv_topic.setTextColor(0xff999999);
        } else {
            tv_topic.setTextColor(0xff111111);
        }


    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<NewsBean.ItemsBean> getLists() {
        return lists;
    }

    /**
     * Shared ad image: both ad holder types load their thumbnails into this one view.
     */
    ImageView comImage;


    /**
     * Empties the list without a notify; the caller has to notify before the RecyclerView reads
     * positions again.
     */
    public void clear() {
        lists.clear();
    }

    /**
     * Full-width video row (type 6); the creator passes videoWidth and videoHeight, which set the
     * thumbnail size.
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

        public NewsVedioHolder(View view, int width, int height) {
            super(view);
            ButterKnife.bind(this, view);
            // The thumbnail is resized once, when the holder is created, and keeps that size
            // across rebinds.
            JsonUtils.setViewSize(iv, width, height);
        }
    }

    /**
     * Full-width ad row (type 10); as an inner class it reads the adapter's videoWidth and
     * videoHeight directly.
     */
    class NewsVedioAdHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.video_parent)
        FrameLayout video_parent;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public NewsVedioAdHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            JsonUtils.setViewSize(video_parent, videoWidth, videoHeight);

        }
    }


    /**
     * Image-set row (type 3), whose cover uses the padded big-image size.
     */
    class NewsImagesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_image_count)
        TextView tv_image_count;


        public NewsImagesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            JsonUtils.setViewSize(iv, bigImageWidth, bigImageHeight);
        }
    }

    /**
     * Padded video row (type 4); it adds a tips label that is shown only for auto-recommended
     * items.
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


        public NewsNewsVedioHolder(View view, int width, int height) {
            super(view);
            ButterKnife.bind(this, view);
            JsonUtils.setViewSize(iv, width, height);
        }
    }

    /**
     * Holder for type 9 and unknown types; binding returns early for it.
     */
    class NewsEmptyHolder extends RecyclerView.ViewHolder {

        public NewsEmptyHolder(View view) {
            super(view);

        }
    }

    /**
     * One-picture row (type 1); its views are bound by the generated binding class, and the image
     * keeps its layout size.
     */
    class News1PicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_source)
        TextView tv_source;


        public News1PicHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);


        }
    }

    /**
     * Three-picture row (type 2), holding one ImageView for each of the first three image URLs.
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


        public News3PicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Refresh row (type 7); binding sets no text on it, and clicking it calls the fragment's
     * refresh.
     */
    class NewsRefreshHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView tv;

        public NewsRefreshHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * End row (type 8); its text is the item's source text, and clicks on it do nothing.
     */
    class NewsEndHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView tv;

        public NewsEndHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Padded ad video row (type 11), whose container takes the padded 16:9 size.
     */
    class NewsNewsAdVedioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.video_parent)
        FrameLayout video_parent;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public NewsNewsAdVedioHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            JsonUtils.setViewSize(video_parent, newsVideoWidth, newsVideoHeight);
        }
    }

    /**
     * Watch-ad coin row (type 12); binding fills only the topic text, and a click removes the row
     * and opens the reward dialog.
     */
    class NewsNewsWatchAdVedioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_topic)
        TextView tv_topic;

        public NewsNewsWatchAdVedioHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
