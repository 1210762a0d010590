package com.gx.dfttsdk.sdk.news.global.listener;

/**
 * 新闻项点击监听
 *        newsid    新闻id
 *        newsFrom  新闻来源
 *        isSpecialNews  是否是专题
 *        isAd      是否是广告
 *        newsTitle 新闻标题
 */

public interface OnNewsItemClickListener {
    /**
     * All five arguments are passed as strings, so the "is special" and "is ad" flags arrive as
     * text values rather than booleans, and callers compare them as strings.
     */
    void onNewsItemClick(String newsid,String newsFrom,String isSpecialNews,String isAd,String newsTitle);
    /**
     * Ad clicks are reported separately from news clicks and carry only a single description
     * string, with no id or title.
     */
    void onAdsItemClick(String describe);

}
