/*
 * Lists the event keys for notifications inside the app: page finish, login, lifecycle, channel
 * and font changes, search keywords, comment refreshes and list preloading. Comment events come in
 * a generic set plus news-only and video-only sets with the same three suffixes. The constants
 * carry no data, and inserting one mid-list shifts the ordinals of those after it.
 */
package com.gx.dfttsdk.sdk.news.bean.enumparams;

/**
 * app内通信事件
 */
public enum EventEnum {
    /**
     * 资讯页结束通知
     */
    ACTIVITY_NEWS_INFO_FINISH,
    /**
     * 用户登录成功通知
     */
    ACTIVITY_USER_LOGIN_SUCCESS,
    /**
     * 生命周期结束通知
     */
    ACTIVITY_LIFE_CYCLE_FINISH,
    /**
     * 频道修改通知
     */
    CHANNEL_MODIFY,
    /**
     * 频道修改已选频道
     */
    CHANNEL_MODIFY_SELECTED,
    /**
     * 字体大小修改
     */
    CONFIG_FONT_SIZE_CHANGE,
    /**
     * 搜索输入关键字
     */
    ACTIVITY_SEARCH_RESULT_KEYWORD,
    /**
     * 更新评论列表(评论数)
     */
    //评论
    COMMENT_NOTIFY_REVNUM,
    /**
     * 更新评论列表(整个评论列表)
     */
    COMMENT_NOTIFY_LIST,
    /**
     * 下拉刷新加载列表
     */
    COMMENT_XLV_REFREFH,
    /**
     * 更新评论顶踩状态
     */
    COMMENT_NOTIFY_DING,

    //新闻评论
    NEWS_COMMENT_NOTIFY_REVNUM,
    /**
     * These mirror COMMENT_NOTIFY_LIST and COMMENT_NOTIFY_DING for news comments, just as the
     * VIDEO_ entries below do for video comments.
     */
    NEWS_COMMENT_NOTIFY_LIST,
    NEWS_COMMENT_NOTIFY_DING,
    //视频评论
    VIDEO_COMMENT_NOTIFY_REVNUM,
    VIDEO_COMMENT_NOTIFY_LIST,
    VIDEO_COMMENT_NOTIFY_DING,
    // 新闻列表预加载
    NEWS_LIST_PRELOAD_HTML,
}
