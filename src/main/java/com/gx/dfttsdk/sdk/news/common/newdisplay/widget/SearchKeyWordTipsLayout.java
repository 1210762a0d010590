/*
 * Shows one search-result keyword tip: the keyword name, its first character in a separate view,
 * and a subscribe button whose selected state mirrors whether the keyword is already subscribed.
 * setData does all the binding at once and installs the click handler. The handler reports a
 * subscribe action, with the item position and the news, to the supplied listener.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;
import com.gx.dfttsdk.sdk.news.common.newdisplay.news.NewsItemDisplay;

/**
 * 搜索结果-关键词提示
 */
public class SearchKeyWordTipsLayout extends NewsLayoutWrapper {
    private News news;
    /**
     * Taken from the news in setData; a News without a column tag fails at the first getName call.
     */
    private ColumnTag columnTag;

    private TextView firstKeywordView;
    private TextView keywordView;
    private TextView subscribeView;

    /**
     * Read from the field at click time, so a later setData changes which listener a click
     * reaches.
     */
    CommentActionListener<NewsItemDisplay.NewsItemDisplayEnum> actionListener;
    /**
     * Also read at click time, so the reported position is the one from the most recent setData.
     */
    int position;

    /**
     * 构造方法
     */
    public SearchKeyWordTipsLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * 构造方法
     */
    public SearchKeyWordTipsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public SearchKeyWordTipsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        this.addView(LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_search_key_word_tips, null));
        findViews();
    }

    public void findViews() {
        firstKeywordView = (TextView) this.findViewById(R.id.tv_keyword_first);
        keywordView = (TextView) this.findViewById(R.id.tv_keyword);
        subscribeView = (TextView) this.findViewById(R.id.tv_subscribe);
    }

    /**
     * 设置关键词对象
     */
    public void setData(final News news, int position, CommentActionListener<NewsItemDisplay.NewsItemDisplayEnum> actionListener) {
        // news must be non-null, since its column tag is read on the next line and used right
        // away.
        this.news = news;
        this.columnTag = news.getColumnTag();
        this.actionListener = actionListener;
        this.position = position;

        //渲染新闻列表关键词
        keywordView.setText(columnTag.getName());
        // 是否已订阅
        subscribeView.setSelected(columnTag.isSubscribed());

        // Takes the first character of the keyword name; for example, "Weather" gives "W".
        String firstKeyword = StringUtils.substring(columnTag.getName(), 0, 1);
        firstKeywordView.setText(firstKeyword);
        //订阅触发
        subscribeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and clicks do nothing when it is empty. news here is
                // the final parameter captured at setData time, while position and listener come
                // from the fields.
                if (!ObjectUtils.isEmpty(SearchKeyWordTipsLayout.this.actionListener)) {
                    SearchKeyWordTipsLayout.this.actionListener.onAction(SearchKeyWordTipsLayout.this.position,
                            NewsItemDisplay.NewsItemDisplayEnum.NID_SEARCH_RESULT_KEYWORD_SUBSCRIBE, news);
                }
            }
        });
    }
}
