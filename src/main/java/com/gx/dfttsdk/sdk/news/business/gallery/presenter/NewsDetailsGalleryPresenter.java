/*
 * Drives a news detail screen that shows a picture gallery. setNews shows loading, takes the
 * view's handler and starts loadPics, which fetches the article HTML on a background thread and
 * turns each figure into a Pic, an image URL and a caption. When parsing ends, even after an
 * IOException, MSG_LOAD_DONE goes to that handler; handleMessage then hides loading, sets up
 * comments and asks for related news, and both outcomes of that request hand the collected lists
 * to the view. The class also handles gallery menu actions and sends statistics events tied to
 * user actions and to onResume and onPause.
 */
package com.gx.dfttsdk.sdk.news.business.gallery.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Pic;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.business.comment.presenter.NewsCommentManager;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.gallery.ui.NewsDetailsGalleryActivity;
import com.gx.dfttsdk.sdk.news.business.service.preload.PreloadHtmlUtils;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.common.utils.ImageSaver;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.widget.ActionSheet;
import com.gx.dfttsdk.sdk.news.serverbean.DfttNewsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executors;

import android.support.annotation.Nullable;

import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailsGalleryPresenter extends BasePresenter<NewsDetailsGalleryActivity> implements ActivityDelegate.ExpansionListener, CommentActionListener<NewsDetailsGalleryPresenter.GalleryMoreType> {
    /**
     * Message that loadPics posts when parsing ends; handleMessage acts on this value alone.
     */
    public static final int MSG_LOAD_DONE = 1000;
    /**
     * Passed as the item count to the related news request.
     */
    public static final int PAGE_SIZE = 6;
    private News news;
    Document document;
    /**
     * pics, imageUrls and captions are appended together, one entry per figure that has an image,
     * so equal indexes describe the same picture.
     */
    ArrayList<Pic> pics = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> captions = new ArrayList<>();
    /**
     * Taken from the view in setNews; the background thread in loadPics posts to it, so it must be
     * set before loading starts.
     */
    Handler handler;

    /**
     * Read from a dimension resource in onCreate and cut to an int for showLoading.
     */
    private float addHeight = 0.0f;

    PreloadHtmlUtils newsService = PreloadHtmlUtils.getInstance();
    private NewsCommentManager commentManager = new NewsCommentManager();
    /**
     * Becomes true after the first reportNewsStatistics call with a statistics log, which limits
     * the exposure event to one report and lets onResume restart reading time.
     */
    private boolean hasLogged = false;

    public enum GalleryMoreType {
        SAVE_PIC,
        CHANGE_SAVE_STATUS,
        GALLERY_INFO,
    }

    /**
     * An empty URL shows nothing; otherwise an action sheet offers a single save option at index
     * 0.
     */
    private void showSaveDialog(final String imageUrl, int position) {
        if (!StringUtils.isEmpty(imageUrl)) {
            getView().setTheme(R.style.ActionSheetStyleiOS7);

            final String[] options = new String[1];
            int type = 0;
            options[type++] = getView().getString(R.string.shdsn_gallery_save);

            ActionSheet.createBuilder(getView(), getView().getSupportFragmentManager())
                    .setCancelButtonTitle(getView().getString(R.string.dftt_gallery_cancle))
                    .setOtherButtonTitles(options)
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // With one option, any index other than 0 ends with no action, either
                            // here or in a switch with no matching case.
                            if (index < 0 || index > options.length) {
                                return;
                            }
                            switch (index) {
                                case 0:
                                    ImageSaver.saveImage(getView(), imageUrl);
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }
                    }).show();
        }
    }

    // 加载影集数据
    private void loadPics(final News news) {
        imageUrls.clear();
        // The network fetch and parsing run off the calling thread; the view is not touched here,
        // and the result is signalled only through the handler.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String targetHtmlUrl = newsService.getHtmlUrl(getContext(), news, false);

                    document = Jsoup.connect(targetHtmlUrl).get();
                    // Only figure elements with class section are read, in document order, which
                    // sets the gallery order.
                    Elements figures = document.select("figure.section");
                    for (Element figure : figures) {
                        Element image = figure.select("img[data-src]").first();
                        Element figcaption = figure.select("figcaption.txt-wrap").first();
                        // Each figure is expected to hold an img with data-src and a
                        // figcaption.txt-wrap; first() returns null when either is absent, so a
                        // figure without an image is skipped and a missing caption becomes empty.
                        if (image == null) {
                            continue;
                        }
                        String imageUrl = image.attr("data-src");
                        String caption = figcaption == null ? "" : figcaption.html();
                        imageUrls.add(imageUrl);
                        captions.add(caption);
                        Pic pic = new Pic();
                        pic.setUrl(imageUrl);
                        pic.setDescription(caption);

                        pics.add(pic);
                    }

                } catch (IOException e) {
                }

                // Sent after a failed fetch as well, so loading still hides and the gallery still
                // opens with whatever was parsed, possibly nothing.
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            }
        });
    }

    // 加载相关新闻
    private void loadRelatedNews() {
        // Both callbacks end in setupGallery, so the gallery appears whether or not related news
        // arrives.
        NewsDataManager.getInstance().requestRelatedNews(getView(), null, news.getNewsType(), news.getNewsId(), PAGE_SIZE, new RequestCallback<LinkedList<News>, ArrayList<DfttNewsInfo>>() {
            @Override
            public void onSuccess(LinkedList<News> data, ArrayList<DfttNewsInfo> pictureInfos, @Nullable Response response) {
                onListLoaded(data, pictureInfos, response);
            }

            @Override
            public void onError(String reason, String message, @Nullable Response response, @Nullable Exception exception) {
                // On failure the gallery is shown without calling setRelatedNews.
                getView().setupGallery(pics, imageUrls, captions);
            }

            // Related news goes to the view before the gallery is built from the parsed lists.
            public void onListLoaded(final LinkedList<News> news, ArrayList<DfttNewsInfo> pictureInfos, @Nullable Response response) {
                getView().setRelatedNews(news);
                getView().setupGallery(pics, imageUrls, captions);
            }
        });
    }

    /**
     * Nothing is reported when the index is unchanged or the view has no news; for example moving
     * from 2 to 3 sends "30002" and from 3 to 2 sends "30001".
     */
    public void reportPageSwitch(int from, int to) {
        if (to != from) {
            News news = getView().getNews();
            if (ObjectUtils.isEmpty(news)) {
                return;
            }
            // 向后翻页与向前翻页分别上报不同的事件
            String id = to > from ? "30002" : "30001";
            StatisticsHelper.reportEvent(getView(), "detail", id, news.getNewsId());
        }
    }

    /**
     * The type of data depends on the action: a String URL for SAVE_PIC, a boolean for
     * CHANGE_SAVE_STATUS and the clicked News for GALLERY_INFO; empty data stops the action.
     */
    public void onAction(int position, GalleryMoreType type, Object data) {
        Intent intent = new Intent();
        if (ObjectUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case SAVE_PIC:
                if (ObjectUtils.isEmpty(data)) {
                    return;
                }
                showSaveDialog((String) data, position);
                break;
            case CHANGE_SAVE_STATUS:
                if (ObjectUtils.isEmpty(data)) {
                    return;
                }
                // Unboxes the Boolean, so data of any other type throws ClassCastException.
                boolean enableSave = (boolean) data;
                // Every Pic gets the same flag, then the updated list and the visibility go to the
                // view.
                for (Pic pic : pics) {
                    pic.setSaveEnabled(enableSave);
                }
                getView().setPics(pics);
                getView().updateSaveVisibility(enableSave);
                break;
            case GALLERY_INFO:
                if (ObjectUtils.isEmpty(data)) {
                    return;
                }
                // Stops the reading timer of the current page before another gallery activity is
                // opened.
                StatisticsHelper.stopReading();
                News clickedNews = (News) data;

                intent.setClass(getView(), NewsDetailsGalleryActivity.class);
                StatisticsLog statisticsLog = clickedNews.getStatisticsLog();
                // The position is stored as a 1-based index, so position 0 is recorded as 1, and
                // the current news becomes the parent of the clicked one.
                statisticsLog.setIndex(position + 1);
                statisticsLog.setSourceType(1);
                statisticsLog.setParentNews(getView().getNews());
                intent.putExtra("NEWS_INFO", clickedNews);

                // Execution falls through into default, which only breaks.
                startActivity(intent);
            default:
                break;
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DONE:
                getView().getDelegate().hideLoading();
                // Comments are set up only after the pictures are parsed, and related news is
                // requested after that.
                commentManager.initPrimaryFragment();
                Logger.d("handleMessage");
                loadRelatedNews();
                break;
        }
    }

    public void showComment(FragmentManager manager, CommentBottomView commentBottomView) {
        // Sets up the manager for the gallery comment type with an empty string and the view's
        // news, then binds the bottom bar to two container ids.
        commentManager.configure(manager, NewsCommentManager.CommentTypeEnum.GALLERY, "", getView().getNews());
        commentManager.bindBottomView(getView(), commentBottomView, R.id.fl_news_comment, R.id.fl_news_only_comment);
    }

    /**
     * The order matters: the handler is stored before loadPics starts its thread, and showLoading
     * uses addHeight, which onCreate sets.
     */
    public void setNews(News news) {
        getView().getDelegate().showLoading((int) addHeight);
        handler = getView().getHandler();
        this.news = news;
        loadPics(this.news);
    }

    @Override
    public void onExpansion(Object data) {
        // data must be a RequestViewExpansionEnum or the cast throws ClassCastException.
        handleViewExpansion((RequestViewExpansionEnum) data);
    }

    public void handleViewExpansion(RequestViewExpansionEnum viewEnum) {
        if (ObjectUtils.isEmpty(viewEnum)) {
            return;
        }
    }

    @Override
    protected void onCreate(@NonNull NewsDetailsGalleryActivity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Sets addHeight before setNews can pass it to showLoading.
        addHeight = getView().getResources().getDimension(R.dimen.shdsn_activity_news_channel_add_height);
    }

    public void setCommentVisible(boolean commentVisible) {
        commentManager.setSecondaryVisible(commentVisible);
    }

    /**
     * A news item without a statistics log reports nothing; otherwise exposure is sent only once,
     * but reading time is started on every call.
     */
    public void reportNewsStatistics(News mNews) {
        if (ObjectUtils.isEmpty(mNews.getStatisticsLog())) {
            return;
        }
        if (!hasLogged) {
            StatisticsHelper.reportEvent(getView(), "detail", StatisticsHelper.CODE_EXPOSURE, mNews.getNewsId());
        }
        StatisticsHelper.startReading(getView(), mNews);
        hasLogged = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after a first report: stops any running timer, then restarts reading for the view's
        // current news, and the exposure event is not repeated.
        if (hasLogged) {
            StatisticsHelper.stopReading();
            reportNewsStatistics(getView().getNews());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the reading timer that reportNewsStatistics started, pairing with the restart in
        // onResume.
        StatisticsHelper.stopReading();
    }

    public boolean isCommentUnavailable() {
        // True when there is no comment manager or tryToggleComments returns false.
        return ObjectUtils.isEmpty(commentManager) || !commentManager.tryToggleComments();
    }

    /**
     * This and the two report methods below it send a fixed event code for the view's current news
     * and send nothing when the view has none.
     */
    public void reportShareClick() {
        News currentNews = getView().getNews();
        if (ObjectUtils.isEmpty(currentNews)) {
            return;
        }
        StatisticsHelper.reportEvent(getView(), "detail", "30005", currentNews.getNewsId());
    }

    public void reportCommentClick() {
        News currentNews = getView().getNews();
        if (ObjectUtils.isEmpty(currentNews)) {
            return;
        }
        StatisticsHelper.reportEvent(getView(), "detail", "30003", currentNews.getNewsId());
    }

    public void reportPraiseClick() {
        News currentNews = getView().getNews();
        if (ObjectUtils.isEmpty(currentNews)) {
            return;
        }
        StatisticsHelper.reportEvent(getView(), "detail", "30004", currentNews.getNewsId());
    }
}
