/*
 * Holds the app's shared settings as public static fields: server endpoints, preference and event
 * keys, storage directory paths, download status codes, and runtime state such as the signed-in
 * user and feature flags. Nearly every field is non-final, so any class can overwrite a value and
 * every later reader sees the new one; nothing here locks, persists or resets them. The directory
 * paths and the message URLs are concatenated once when the class is initialised, so reassigning
 * appDir or baseUrl afterwards does not change them.
 */
package com.oa.prirolin.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AppConfig {
	/**
	 * The list reference is fixed but its contents are not: it starts empty, and every caller
	 * shares, adds to and clears the same list.
	 */
	public static final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	public static String websiteListUrl = "http://www.portal.example/api/WebsiteList.aspx";
	public static String lawsUrl = "http://www.portal.example/help/Laws.aspx";
	public static String privacyUrl = "http://www.portal.example/help/Private.aspx";
	public static String lawsListUrl = "http://www.portal.example/help/lawslist.aspx";

	public static String videoActUrl = "http://video.newsfeed.example/getwapdata/videoact";
	public static String statusUrl = "http://stats.appservice.example/jpush/status";
	public static String baseUrl = "http://api.appservice.example/";
	public static String typeThree = "3";
	public static String typeTwo = "2";
	public static String typeNone = "-1";
	public static String newsPageType = "com.oa.eastfity.pagetype.news";

	/**
	 * Ends with the word parameter, so the search text is appended directly to this string.
	 */
	public static String baiduSearchUrl = "https://m.baidu.com/?from=BAIDU_FROM_ID&word=";

	public static String userId = "";
	public static String userToken = "";
	public static String userName = "";
	public static boolean showAds = true;
	public static String cachedValue = "";
	public static String ipInfoUrl = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";
	public static String appName = "xiaopingbrowser";
	public static String keyUrl = "http://stats.appservice.example/getkey/key";
	public static String keyValue = "";
	public static String qidKey = "app_qid";
	/**
	 * Must stay declared above the paths built from it: static fields initialise in text order,
	 * and reading it by simple name from an earlier initialiser does not compile (illegal forward
	 * reference).
	 */
	public static String appDir = "/.wnbrowser";
	/**
	 * Each path is appDir plus a suffix, so with the default appDir this one is
	 * /.wnbrowser/.webIconCache.
	 */
	public static String webIconCacheDir = appDir + "/.webIconCache";
	public static String otherDir = appDir + "/其他文件";
	public static String h5CacheDir = appDir + "/.H5cache";
	public static String activityTimeKey = "is_Activity_Time";
	public static String configKey = "config";
	public static String apkDir = appDir + "/安装包";
	public static String headIconDir = appDir + "/.headIcon";
	public static String imageDir = appDir + "/图片";
	public static String videoDir = appDir + "/视频";
	public static String controlDialogKey = "contril_dialog";
	public static String timestampUrl = "http://stats.inputservice.example/statistics/timestamp";

	/**
	 * Built from baseUrl, which ends in a slash, so the result is baseUrl followed by
	 * sendmsg/config and the android query; baseUrl must stay declared above it for the same
	 * reason as appDir.
	 */
	public static String sendMsgConfigUrl = baseUrl
			+ "sendmsg/config?plantform=android";
	public static String sendMsgListUrl = baseUrl
			+ "sendmsg/get_list?plantform=android";
	public static String messageRefreshTimeKey = "message_refresh_time";
	public static String bonusLimitKey = "bonus_limit";
	public static int mode = 0;
	public static String hotWordsUrl = "http://search.headlines.example/hotwords/hot?type=today";
	public static String localCityKey = "local_city";
	public static String eventBusRefreshUserInfoKey = "eventbusrefreshuserinfo";
	public static String updateUserInfoKey = "updateUserinfo";
	public static String eventBusLoginKey = "sEventBusLogin";
	public static String eventBusLogoutKey = "sEventBusLogout";
	public static String eventBusRefreshWindowKey = "sEventBusRefreshWindow";
	public static String interfaceStartUrl = "http://www.portal.example/API/InterfaceStart.aspx";
	public static String bindWechatPayUrl = "http://www.portal.example/api/BindWechatPay.aspx";
	public static String inviteFriendTipsUrl = "http://www.portal.example/api/GetInviteFriendTips.aspx";
	public static String inviteProfitUrl = "http://www.portal.example/api/GetInviteActivsProfit.aspx";
	public static String activeAdsUrl = "http://www.portal.example/api/GetActiveAds.aspx";
	public static boolean enabled = false;
	public static String bindAlipayUrl = "http://www.portal.example/api/BindAlipayOnline.aspx";
	public static String jiangliHelpUrl = "http://www.portal.example/api/Help/20190102/jgjiangli.html";
	public static String rewardsUrl = "http://www.portal.example/api/GetRewards.aspx";
	public static String adPositionUrl = "http://www.portal.example/api/GetAdPosition.aspx";
	public static String defaultBrowserUrl = "http://www.browser.example/";
	public static int favoriteNewsType = 0;
	public static String searchHint = "搜索或输入网址";

	public static boolean pendingFlag = false;
	public static String extraValue = "";
	public static boolean defaultFlag = true;

	// Filled at start-up by BaseApplication from the package, the config table and the SDKs.
	public static String appChannel = "";
	public static String umengChannel = "";
	public static String appVersionName = "";
	public static String allowDownloadConfirm = "";
	public static String adVideoListConfig = "";
	public static String adNewsListConfig = "";
	public static boolean lockScreenEnabled = false;
	/** Ask the feed for video items beside news (the NeedVideoInfo setting). */
	public static boolean useContentTypeInfos = true;
	public static String shumeiDeviceId = "";
	/** Set when the startup config opens the splash ad position. */
	public static boolean isAdOpen = false;
	/** No-picture mode: 0 loads images, 1 loads them on Wi-Fi only, 2 never loads them. */
	public static int noPicMode = 0;
	/** Set once an invite code has been bound to the account. */
	public static boolean inviteCodeBound = false;
	/** The recommend tab asks once a day whether the watch-video reward is offered. */
	public static boolean watchVideoEnabled = true;
	/** Status of a download record beside "0" (finished) and "1" (finished, its package installed). */
	public static final String STATUS_DOWNLOADING = "2";
	/**
	 * Statuses are strings, so a status read back from storage matches these reliably only through
	 * equals, not ==.
	 */
	public static final String STATUS_PAUSED = "3";
	public static final String STATUS_WAITING = "4";
}
