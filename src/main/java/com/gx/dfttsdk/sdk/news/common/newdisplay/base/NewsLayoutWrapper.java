/*
 * Base row view for the news list that holds the binding helpers shared by each kind of news row:
 * Glide image loading, building the tag strip, and setting the source, time, comment-count and
 * read-count views along with their visibility. Every one of these visibility rules hides the
 * counts on ad rows, and a global SDK switch decides the source. Subclasses fill in setNewsData
 * and onDataChanged, which are empty here. They call the protected helpers with their own child
 * views. Most helpers do nothing when they get a null view or item.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Ads;
import com.gx.dfttsdk.sdk.news.bean.GdtAds;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Type;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.utils.TextFormatter;
import com.gx.dfttsdk.sdk.news.common.utils.TimeFormatter;
import com.gx.dfttsdk.sdk.news.common.utils.TagStyler;
import com.gx.dfttsdk.sdk.news.common.utils.NumberFormatter;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.ArrayList;

/**
 * @Description 包装类
 */
public class NewsLayoutWrapper extends LinearLayout {
    /**
     * Kept from the constructor so subclasses can reach resources and inflate views without
     * passing a context around.
     */
    protected Context context;

    public NewsLayoutWrapper(Context context) {
        this(context, null);
    }

    public NewsLayoutWrapper(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the context field is set whichever one is used.
     */
    public NewsLayoutWrapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /*Glide渲染图片*/
    public static void loadImage(Context context, String imgurl, ImageView imgView, DisplayOptions displayoptions) {
        // Without options the image gets no placeholder or error drawable. With options both
        // resource ids come from DisplayOptions, and both paths center-crop.
        if (displayoptions == null) {
            Glide.with(context).load(imgurl).centerCrop().into(imgView);
        } else {
            Glide.with(context).load(imgurl).placeholder(displayoptions.getPlaceholderResId()).error(displayoptions.getErrorResId()).centerCrop().into(imgView);
        }
    }

    /** Hands the row its news and the options of its images; each row's layout takes them. */
    public void setNewsData(News news, DisplayOptions displayOptions) {
    }

    /** The list's item at position changed to news; a row's layout shows it again. */
    public void onDataChanged(int position, long id, News news) {
    }

    /*获取Ads.GdtAds.Source*/
    protected String getAdsSource(News news) {
        // Returns null when the news has no ads or the ads have no GdtAds part. The news itself
        // must be non-null, since getAds is called on it directly.
        String adsSource = null;
        Ads ads = news.getAds();
        if (!ObjectUtils.isNull(ads)) {
            GdtAds gdtAds = ads.getGdtAds();
            if (!ObjectUtils.isNull(gdtAds)) {
                adsSource = gdtAds.getSource();
            }
        }
        return adsSource;
    }

    /*设置标签*/
    protected void fillTags(Context context, News news, LinearLayout tagParentView) {
        float defaultTagSize = 8;
        // A stored size of 0 counts as unset and falls back to 8sp. For example, a stored 12 gives
        // 12sp tags.
        float tagSizeS = PrefsUtils.getFloat(context, "gxcoreframework_font_size_news_tag");

        float tagSize = tagSizeS == 0 ? defaultTagSize : tagSizeS;
        ArrayList<Type> list = news.getTypes();
        // Clears the tags from any earlier bind, since addView below only appends.
        tagParentView.removeAllViewsInLayout();

        NewsLinkUIEnum linkUIEnum = news.getLinkUI();
        // The second setVisibility overrides the first for ad rows. Their tag strip is visible
        // only when the ads object exists and isShow is true, even if the type list is null.
        tagParentView.setVisibility(ObjectUtils.isNull(list) ? View.GONE : View.VISIBLE);
        if (NewsLinkUIEnum.AD == linkUIEnum) {
            Ads ads = news.getAds();
            tagParentView.setVisibility(!ObjectUtils.isNull(ads) && ads.isShow() ? View.VISIBLE : View.GONE);
        }

        // Tag views are built only when the list exists and the strip ended up visible, so a
        // hidden strip stays empty.
        if (!ObjectUtils.isNull(list) && tagParentView.getVisibility() == View.VISIBLE) {
            for (Type item : list) {
                // Only types with isResponse set get a view. TagStyler styles each one by the
                // type's index.
                if (item.isResponse()) {
                    TextView textview = new TextView(context);
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagSize);
                    TagStyler.setTagStyle(context, textview, item.getIndex(), false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The right margin comes from a dimension resource, truncated to whole pixels,
                    // so neighbouring tags keep a gap.
                    layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.shdsn_activity_news_item_tag_margin_r), 0);
                    tagParentView.addView(textview, layoutParams);
                }
            }
        }
    }

    /*控制News.Source.Visible*/
    protected void setSourceVisibility(TextView textSource, News news) {
        // Read from the SDK singleton on every call, so a change to the switch takes effect at the
        // next bind.
        boolean isAdSourceShow = DFTTSdkNews.getInstance().isAdsSourceShow();
        // A null news leaves the source view's visibility as it was.
        if (!ObjectUtils.isNull(news)) {
            if (NewsLinkUIEnum.AD == news.getLinkUI() && !isAdSourceShow) {
                textSource.setVisibility(View.GONE);
            } else {
                textSource.setVisibility(View.VISIBLE);
            }
        }
    }

    /*设置News.Title*/
    protected void setTitleText(TextView titleText, String title) {
        // A null title becomes an empty string before formatting, so the view never gets null
        // text.
        titleText.setText(TextFormatter.format(StringUtils.nullToEmpty(title)));
    }

    /*设置Visible的参数*/
    protected void setVisibleFlag(TextView desView, boolean flag) {
        // A null view is ignored, which lets the callers pass optional child views.
        if (!ObjectUtils.isNull(desView)) {
            desView.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    /*设置TextView的TextSize和Scaled*/
    protected void setTextSizeScaled(TextView titleText, boolean textSizeScale, float textScaledSize, float textSize) {
        // A size of 0 or less leaves the text size untouched. For example, size 16 with scaling on
        // and factor 1.2 gives 19.2sp, and with scaling off it stays 16sp.
        if (textSize > 0.0f) {
            float scaled = textSizeScale ? textScaledSize : 1.0f;
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scaled);
        }
    }

    /*设置时间及其Visible*/
    protected void bindTitle(boolean verifyFlag, TextView desView, News item) {
        // Fills desView with the item's formatted time. When verifyFlag is false the view is
        // hidden and its text is not touched.
        if (!ObjectUtils.isNull(desView) && !ObjectUtils.isNull(item)) {
            if (!verifyFlag) {
                desView.setVisibility(View.GONE);
                return;
            }
            //设置时间
            desView.setText(TimeFormatter.formatTime(TimeFormatter.parseTime(item.getTime())));

            //根据Tags设置Visible
            boolean isTypes = !ObjectUtils.isEmpty(item.getTypes());
            // The time shows only on non-ad rows whose type list is non-empty.
            setVisibleFlag(desView, NewsLinkUIEnum.AD != item.getLinkUI() ? isTypes : false);
        }
    }

    /*设置CommentCount 和 Visible*/
    protected void bindCommentCount(TextView desView, News item) {
        if (!ObjectUtils.isNull(desView) && !ObjectUtils.isNull(item)) {
            // The text is set before the visibility decision, so a hidden view still holds the
            // latest count.
            desView.setText(NumberFormatter.format(item.getCommentCount()) + "评论");
            boolean isShowCommentNumberType = StringUtils.toLong(item.getCommentCount()) > 0;
            boolean isShowCommentNumber = false;
            // Ad and topic rows never show the count. Other rows show it only when it parses above
            // 0, so a count of "0" stays hidden.
            isShowCommentNumber = NewsLinkUIEnum.AD == item.getLinkUI() ? false : isShowCommentNumberType;
            isShowCommentNumber = NewsLinkUIEnum.TOPIC == item.getLinkUI() ? false : isShowCommentNumber;
            setVisibleFlag(desView, isShowCommentNumber);
        }
    }

    /*设置ReadCount和Visible*/
    protected void bindReadCount(TextView desView, News item) {
        DFTTSdkNewsConfig mNewsConfig = DFTTSdkNewsConfig.getInstance();
        if (!ObjectUtils.isNull(desView) && !ObjectUtils.isNull(item)) {
            desView.setText(NumberFormatter.format(item.getReadCount()) + "阅读");
            // The threshold is inclusive: with a threshold of 100, a read count of "100" is shown
            // and "99" is hidden. Ad rows always hide it.
            boolean isReadCountType = StringUtils.toLong(item.getReadCount()) >= mNewsConfig.getShowItemNewsReadNumThreshold();
            boolean isReadCountShow = false;
            isReadCountShow = NewsLinkUIEnum.AD == item.getLinkUI() ? false : isReadCountType;
            setVisibleFlag(desView, isReadCountShow);
        }
    }

    /*设置TextView的Selected*/
    protected void bindSelectedTitle(TextView titleView, News item) {
        // The selected state mirrors whether the item was read, which lets the title take a read
        // style. The item must be non-null, and the title is set as-is without the formatting that
        // setTitleText applies.
        titleView.setSelected(item.isRead());
        titleView.setText(item.getTitle());
    }
}
