/*
 * Declares only public static final String constants and no behavior. All but DEFAULT_STORE_CITY
 * read as key names: most carry a gxcoreframework_ prefix, while DEVICE_ID and IME use a
 * package-path prefix instead. Each value is matched as an exact string, so editing one no longer
 * matches anything written under the old string.
 */
package com.gx.dfttsdk.components.config;

public class ComponentSPKey {

    //是否为第一次启动
    public static final String APP_ISFIRSTINSTALL = "gxcoreframework_isFirstInstall";
    //唯一标示
    public static final String APP_CID = "gxcoreframework_app_cid";
    //是否已安装
    public static final String APP_GLOBAL_FIRST_INSTALL = "gxcoreframework_app_global_first_install ";
    //是否开启通知显示
    public static final String APP_IS_SHOW_NOTICE = "gxcoreframework_app_is_show_notice";
    //是否开启消息提醒
    public static final String APP_IS_MESSAGE_NOTICE = "gxcoreframework_app_is_message_notice";
    //是否开定位
    public static final String APP_IS_OPEN_LOCATION = "gxcoreframework_app_is_open_location";

    //存放时间差
    public static final String URL_TIME_DIFFERENCE = "gxcoreframework_url_time_difference";

    /**
     * 字体大小key
     */
    public static final String FONT_SIZE = "gxcoreframework_font_size";
    public static final String FONT_SIZE_NEWS_TAG = "gxcoreframework_font_size_news_tag";
    public static final String FONT_SIZE_NEWS_TITLE_SCALE = "gxcoreframework_font_size_news_title_scale";
    public static final String FONT_SIZE_NEWS_TITLE = "gxcoreframework_font_size_news_title";

    /**
     * SEARCH_HISTORY and SEARCH_RECORD_LIST are two different strings, so data kept under one is
     * never seen through the other.
     */
    public static final String SEARCH_HISTORY = "gxcoreframework_SEARCH_HISTORY";

    public static final String UPDATE_PREFS = "gxcoreframework_update_prefs";


    //位置（默认上海）
    public static final String DEFAULT_STORE_CITY = "上海";
    /**
     * DEFAULT_STORE_CITY is a literal city name (Shanghai), not a key; APP_STORE_CITY is the key
     * the city is kept under.
     */
    public static final String APP_STORE_CITY = "gxcoreframework_store_city";


    /**
     * Third-party identifiers: the WB entry has both an open id and an access token, while WX and
     * QQ have only an open id.
     */
    public static final String OPEN_ID_WB = "gxcoreframework_open_id_wb";
    public static final String ACCESS_TOKEN_WB = "gxcoreframework_access_token_wb";
    public static final String OPEN_ID_WX = "gxcoreframework_open_id_wx";
    public static final String OPEN_ID_QQ = "gxcoreframework_open_id_qq";
    public static final String DEVICE_ID = "com_gx_dfttsdk_components_config_device_id";
    public static final String IME = "com_gx_dfttsdk_components_config_ime";

    public static final String APP_FIRSTINSTALL_TIME = "gxcoreframework_firstinstall_time";

    public static final String CACHE_DATA = "gxcoreframework_cache_data";

    public static final String  SAVE_USERINFO= "gxcoreframework_save_userinfo";

    //七牛token
    public static final String QINIU_TOKEN_PIC="gxcoreframework_qiniu_token_pic";
    /**
     * The picture and video tokens are kept under separate keys, so one can be replaced without
     * touching the other.
     */
    public static final String QINIU_TOKEN_VIDEO="gxcoreframework_qiniu_token_video";

    /**
     * 搜索记录
     */
    public static final String SEARCH_RECORD_LIST = "gxcoreframework_search_record_list";
    /**
     * 本地频道列表
     */
    public static final String CHANNEL_LIST_LOCAL = "gxcoreframework_channel_list_local";

    /**
     * 本地保存的用户ID
     */
    public static final String USER_ID = "gxcoreframework_user_id";
    /**
     * 本地保存的用户标签
     */
    public static final String USER_LG_TAG= "gxcoreframework_user_lg_tag";
    /**
     * 本地保存的用户名称
     */
    public static final String USER_LG_NAME= "gxcoreframework_user_lg_name";
    /**
     * APP首次启动生产唯一标识
     */
    public static final String OPEN_ID = "gxcoreframework_openid";
    /**
     * IM用户id
     */
    public static final String IM_USER_ID = "gxcoreframework_im_user_id";
    /**
     * 登陆后返回的token
     */
    public static final String TOKEN = "gxcoreframework_userCode";

    /**
     * The IM token is separate from TOKEN, whose string value reads userCode rather than token;
     * search by the constant name, not by the string.
     */
    public static final String IM_TOKEN = "gxcoreframework_im_token";
}
