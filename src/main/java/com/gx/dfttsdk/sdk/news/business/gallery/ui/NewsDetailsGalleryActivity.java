/*
 * Shows a news item's pictures full screen in a ViewPager, with a save bar, an index label and a
 * comment bar. initData reads the News from the intent extra and gives it, along with the comment
 * view, to the presenter. The presenter later calls setupGallery with pictures, URLs and titles,
 * which creates the adapter and the page listener. Messages sent to the Handler are forwarded to
 * the presenter. Page changes refresh the save bar and index text through updateSaveVisibility,
 * and the save button stores the image at currentIndex.
 */
package com.gx.dfttsdk.sdk.news.business.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.StringFormatUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Pic;
import com.gx.dfttsdk.sdk.news.business.adapter.DfttNewsDatilsGalleryAdapter;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.gallery.presenter.NewsDetailsGalleryPresenter;
import com.gx.dfttsdk.sdk.news.common.utils.ImageSaver;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;

import java.util.ArrayList;
import java.util.LinkedList;

@RequiresPresenter(NewsDetailsGalleryPresenter.class)
public class NewsDetailsGalleryActivity extends BaseActivity<NewsDetailsGalleryPresenter> implements Handler.Callback {
    /**
     * 新闻实体
     */
    public static final String EXTRA_NEWS_INFO = "NEWS_INFO";
    /**
     * 图集内容布局
     */
    private ViewPager viewPager;
    /**
     * 关闭图集页面按钮
     */
    private TextView backText;
    private TextView saveText;
    /**
     * 图片索引文案
     */
    private TextView indexText;
    /**
     * 图片集适配器
     */
    private DfttNewsDatilsGalleryAdapter adapter;
    /**
     * 保存照片布局
     */
    private View saveLayout;
    /**
     * 背景点击监听View
     */
    private View rootView;
    private ArrayList<Pic> pics = new ArrayList<Pic>();
    ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<String> imageTitles = new ArrayList<String>();

    private Intent intent;
    private News news;
    private CommentBottomView commentView;
    private FragmentManager fragmentManager;
    private LinkedList<News> relatedNews = new LinkedList<News>();
    boolean saveVisible;
    /**
     * Created with this activity as callback, so messages sent through getHandler end in
     * handleMessage; pending ones are cleared in onDestroy.
     */
    private Handler mHandler = new Handler(this);
    int currentIndex = 0;
    /**
     * Page shown before the current one, passed as the "from" index to reportPageSwitch.
     */
    int lastIndex = currentIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter must implement ActivityDelegate.ExpansionListener or this cast fails.
        getDelegate().setExpansionListener((ActivityDelegate.ExpansionListener) getPresenter());
        rootView = findView(R.id.ll_root);
        backText = (TextView) findView(R.id.dftt_showphoto_tv_back);
        viewPager = (ViewPager) findView(R.id.dftt_showphoto_viewpager);
        backText = (TextView) findView(R.id.dftt_showphoto_tv_back);
        saveLayout= findView(R.id.rl_save);
        indexText = (TextView) findView(R.id.dftt_showphoto_tv_index_simple);
        saveText = (TextView) findView(R.id.dftt_showphoto_tv_save);
        commentView = (CommentBottomView) findView(R.id.dftt_news_details_cbv);
    }

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_news_details_gallery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 获取传递过来的新闻实体
        intent = getIntent();
        // getParcelableExtra returns null when the extra is absent; the value is handed to the
        // presenter either way.
        news = intent.getParcelableExtra(EXTRA_NEWS_INFO);
        Logger.log(news);
        fragmentManager = getSupportFragmentManager();
        getPresenter().showComment(fragmentManager, commentView);
        getPresenter().setNews(news);
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        getPresenter().handleMessage(msg);
        // Returning false marks the message as not handled by the callback.
        return false;
    }

    /**
     * Null or empty input is ignored; the adapter must already exist, so this depends on
     * setupGallery having run.
     */
    public void setPics(ArrayList<Pic> pics) {
        if (!ObjectUtils.isEmpty(pics)) {
            this.pics.clear();
            this.pics.addAll(pics);
            adapter.notifyDataSetChanged();
        }
    }

    public News getNews() {
        return news;
    }

    /**
     * Clears and refills the URL and title lists but appends pics to the existing list, then
     * builds the adapter over that list together with the related news.
     */
    public void setupGallery(ArrayList<Pic> pics, ArrayList<String> imageUrls, ArrayList<String> imageTitles) {
        getPresenter().reportNewsStatistics(news);
        this.imageUrls.clear();
        this.imageTitles.clear();
        this.imageUrls.addAll(imageUrls);
        this.imageTitles.addAll(imageTitles);
        this.pics.addAll(pics);
        adapter = new DfttNewsDatilsGalleryAdapter(this, this.pics, (CommentActionListener) getPresenter());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        adapter.setNewsList(relatedNews);
        // Applies the current save visibility to the initially shown page.
        updateSaveVisibility(saveVisible);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex is updated first and lastIndex after the report, e.g. moving from
                // page 1 to page 2 reports (1, 2) and lastIndex becomes 2.
                currentIndex = position;
                getPresenter().reportPageSwitch(lastIndex, position);
                lastIndex = position;
                updateSaveVisibility(saveVisible);
            }
        });
    }

    public void setRelatedNews(LinkedList<News> relatedNews) {
        if (!ObjectUtils.isEmpty(relatedNews)) {
            this.relatedNews.clear();
            this.relatedNews.addAll(relatedNews);
        }
    }

    public void updateSaveVisibility(boolean saveVisible) {
        // With no image URLs nothing changes, not even the stored saveVisible.
        if(!ObjectUtils.isEmpty(imageUrls)){
            this.saveVisible = saveVisible;
            // An index equal to the URL count is a page past the last image, so the save bar is
            // hidden there; with 5 URLs, indices 0 to 4 show it.
            if (currentIndex == imageUrls.size()) {
                saveLayout.setVisibility(View.GONE);
            } else {
                saveText.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(saveVisible ? View.VISIBLE : View.GONE);
                // Fills the format string with the 1-based position and the total, e.g. index 2 of
                // 5 URLs gives "3" and "5".
                indexText.setText(Html.fromHtml(StringFormatUtils.format(context.getString(R.string.shdsn_item_news_gallery_info_index_tips_simple), new String[]{(currentIndex+ 1) + "",imageUrls.size()+""})));
            }
            // The comment bar follows saveVisible on every page, including the one past the last
            // image.
            getPresenter().setCommentVisible(saveVisible);
        }
    }

    @Override
    protected void initListener() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().reportCommentClick();
            }
        });
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getPresenter().reportPraiseClick();
                // Returning false leaves the long click unconsumed, so the click listener can
                // still fire.
                return false;
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check stops a save on the page past the last image, where
                // currentIndex equals the URL count.
                if(!ObjectUtils.isEmpty(imageUrls)&&currentIndex<imageUrls.size()){
                    String imageUrl = imageUrls.get(currentIndex);
                    ImageSaver.saveImage(NewsDetailsGalleryActivity.this, imageUrl);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the presenter reports the comment as unavailable; only then is a
        // share click reported and the activity closed.
        if (getPresenter().isCommentUnavailable()) {
            getPresenter().reportShareClick();
            closeActivity(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes all pending messages so nothing reaches the presenter after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
