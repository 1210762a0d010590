/*
 * Builds share content for a News item and shows a bottom dialog whose buttons send it to a social
 * platform, copy a link, or toggle a locally stored favorite. The constructor captures the device
 * id, account id and app type id once, and these feed the share URL and the content fields. The
 * public share methods differ only in what goes into the content's name and description.
 * showShareDialog drops the previous ShareHelper, so the first platform or copy click in each
 * dialog builds a helper for that dialog's content, and later clicks reuse it. The favorite flag
 * must be set through setFavorited before sharing, because each dialog is built with its value.
 */
package com.gx.dfttsdk.sdk.news.business.share;

import android.content.Context;
import android.view.Gravity;

import com.gx.dfttsdk.components.config.DFTTSdkSharePlatform;
import com.gx.dfttsdk.news.core_framework.common.net.UserSession;
import com.gx.dfttsdk.news.core_framework.utils.DeviceUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.localcache.bean.DfttFavorite;
import com.gx.dfttsdk.sdk.news.business.localcache.factory.FavoriteFactory;
import com.gx.dfttsdk.sdk.news.business.localcache.help.FavoriteDbHelper;
import com.gx.dfttsdk.sdk.news.common.base.utils.ToastUtils;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;
import com.gx.dfttsdk.sdk.news.common.helper.NewsTrackUtils;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class DfttShareUtils {
    private final Context context;
    private ShareDialog shareDialog;
    private ShareHelper shareSender;
    /**
     * Passed into each new ShareDialog and flipped by toggleFavorite.
     */
    private boolean favorited=false;
    private String deviceId;

    /**
     * Both start as the literal text "null". The constructor always replaces accountId, and keeps
     * appTypeId only when the config's value is empty.
     */
    private String accountId="null";
    private String appTypeId="null";
    /**
     * LinkedHashMap keeps insertion order, so query parameters come out in the order buildShareUrl
     * puts them. The map is reused and cleared on each call.
     */
    private Map<String, String> shareParams=new LinkedHashMap<String, String>();
    public DfttShareUtils(Context context){
        this.context=context;
        this.deviceId= DeviceUtils.getDeviceId(context);
        DFTTSdkNewsConfig dfttSdkConfig=DFTTSdkNews.getInstance().getDfttSdkConfig();
        this.accountId= PrefsUtils.getAccountId(context);
        this.appTypeId= StringUtils.isEmpty(dfttSdkConfig.getAppTypeId())?appTypeId:dfttSdkConfig.getAppTypeId();
    }

    public static String appendParams(String url, Map<String, String> params) {
        try {
            StringBuilder sb = new StringBuilder();
            String value;
            sb.append(url);
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            for (Map.Entry entity : params.entrySet()) {
                value = (String) entity.getValue();
                sb.append((String) entity.getKey()).append("=").append(value).append("&");
            }
            // Drops the trailing "&". With empty params it drops the separator itself, so the url
            // comes back unchanged.
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    /**
     * 隐藏分享dialog框
     */
    final void dismissDialog() {
        // Nothing happens before a dialog has been created. The dialog object stays referenced
        // after it is dismissed.
        if (!ObjectUtils.isEmpty(shareDialog)){
            shareDialog.dismiss();
        }
    }


    /**
     * 分享到指定平台
     *
     * @param platform wx: 微信  wx_timeline: 微信朋友圈  qq:qq好友 qzone:QQ空间 weibo:微博
     * @param shareContent
     */
    private void sharePlatform(DFTTSdkSharePlatform platform, ShareContent shareContent) {
        // The helper keeps the content it was created with. Until showShareDialog resets it, later
        // calls reuse it even if they pass different content.
        if (ObjectUtils.isEmpty(shareSender)){
            shareSender = new ShareHelper(context,shareContent);
        }
        shareSender.share(platform);
    }

    /**
     * 复制链接分享
     */
    private void shareLink(ShareContent shareContent) {
        // The copied link is the session's share base URL, then the content name, then its URL
        // suffix, joined with no separators. Unlike platform shares, copying also closes the
        // dialog.
        String weburl=UserSession.getInstance().getShareBaseUrl()+""+shareContent.getName()+""+shareContent.getUrlSuffix();
        if (ObjectUtils.isEmpty(shareSender)){
            shareSender=new ShareHelper(context,shareContent);
        }
        shareSender.copyLink(weburl);
        dismissDialog();
    }


    private void showShareDialog(final ShareContent shareContent,final News news){
        // Clearing the helper stops the next dialog from sharing the previous item's content.
        shareSender = null;
        shareDialog = new ShareDialog(context, R.style.shdn_share_utils,favorited);
        shareDialog.setShareClickListener((new ShareDialog.OnShareClickListener() {
            @Override
            public void onCancel() {
                dismissDialog();

            }

            @Override
            public void onWxTimeline() {
                sharePlatform(DFTTSdkSharePlatform.WX_TIMELINE,shareContent);

            }

            @Override
            public void onWx() {
                sharePlatform(DFTTSdkSharePlatform.WX,shareContent);

            }

            @Override
            public void onQq() {
                sharePlatform(DFTTSdkSharePlatform.QQ,shareContent);

            }


            @Override
            public void onQzone() {
                sharePlatform(DFTTSdkSharePlatform.QZONE,shareContent);

            }

            @Override
            public void onWeibo() {
                sharePlatform(DFTTSdkSharePlatform.WEIBO,shareContent);

            }

            @Override
            public void onCopyLink() {
                shareLink(shareContent);
            }

            @Override
            public void onFavorite() {
                toggleFavorite(news);
            }
        }));
        // Bottom gravity plus zero decor padding places the dialog flush against the bottom edge
        // of the screen.
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        shareDialog.show();
    }


    /**
     * 收藏、取消收藏
     */
    final void toggleFavorite(News news) {
        // Acts only once a dialog exists, so calling this before any share leaves both the flag
        // and the store unchanged.
        if (!ObjectUtils.isEmpty(shareDialog)) {
            favorited = !favorited;
            if (favorited) {
                DfttFavorite favorite = FavoriteFactory.createFavorite(context, news);
                FavoriteDbHelper.getInstance(context).addFavorite(favorite);
                ToastUtils.show(context, "");
            } else {
                // Removal looks the entry up by the id NewsIdEncoder derives from the news URL.
                String id = NewsIdEncoder.encode(news.getUrl());
                FavoriteDbHelper.getInstance(context).removeFavorite(id);
                ToastUtils.show(context, "");
            }
            // The new state is pushed to the static setters of CommentBottomView and ShareDialog,
            // so their icons follow it.
            CommentBottomView.updateSavedIcon(favorited);
            ShareDialog.setFavorited(favorited);
        }

    }

    private String buildShareUrl(News news){
        // Returns "" for empty news. Otherwise the account id, the app type id, the news id under
        // an empty key and a fixed "from" value are appended to the news URL in that order.
        String url = "";
        if (!ObjectUtils.isEmpty(news)) {
            String shareLink = news.getUrl();
            String id = news.getId();
            shareParams.clear();
            shareParams.put("ttaccid", accountId);
            shareParams.put("apptypeid", appTypeId);
            shareParams.put("", id);
            shareParams.put("from", "groupmessage");
            url= appendParams(shareLink, shareParams);
        }
        return url;
    }

    public void shareNews(News news){
        if (!ObjectUtils.isEmpty(news)){
            news.getSummary();
            String title = NewsTrackUtils.getShareTitle(news);
            String url = buildShareUrl(news);
            String description = news.getSummary();
            // The summary is cleaned and capped at its first 40 characters. For example, a
            // 55-character cleaned summary keeps characters 0 to 39, and an empty summary stays as
            // it is.
            if (!ObjectUtils.isEmpty(description)) {
                description = NewsIdEncoder.cleanText(description);
                if (description.length() > 40) {
                    description = description.substring(0, 40);
                }
            }
            final ShareContent shareContent=new ShareContent();
            shareContent.setShareType(0);
            shareContent.setTitle(title);
            shareContent.setText(title);
            // Here the device id fills both the name and the site name.
            shareContent.setName(deviceId);
            shareContent.setDescription(description);
            shareContent.setSiteName(deviceId);
            shareContent.setUrl(url);
            showShareDialog(shareContent,news);
        }
    }

    public void shareNewsWithSource(News news,String source){
        if (!ObjectUtils.isEmpty(news)){
            String id = news.getId();
            String title = NewsTrackUtils.getShareTitle(news);
            String url = buildShareUrl(news);
            String description = news.getSummary();
            // A non-empty source replaces the summary and is cleaned and capped at 40 characters.
            // Without a source, the raw summary is used with no cleaning and no cap.
            if (!ObjectUtils.isEmpty(source)) {
                description = NewsIdEncoder.cleanText(source);
                if (description.length() > 40) {
                    description = description.substring(0, 40);
                }
            }
            final ShareContent shareContent=new ShareContent();
            shareContent.setShareType(0);
            shareContent.setTitle(title);
            shareContent.setText(title);
            // Unlike shareNews, the name here is the news id.
            shareContent.setName(id);
            shareContent.setDescription(description);
            shareContent.setSiteName(deviceId);
            shareContent.setUrl(url);
            showShareDialog(shareContent,news);
        }
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void shareNewsSimple(News news){
        shareNews(news);
    }

    public void shareNewsWithFallback(News news,String id){
        if (!ObjectUtils.isEmpty(news)){
            // Concatenating with "" turns a null device id into the text "null".
            String deviceId = this.deviceId+"";
            String title = NewsTrackUtils.getShareTitle(news);
            String url = buildShareUrl(news);
            // An empty id falls back to the device id. The description then comes from that id,
            // not from the summary, and is cleaned and capped at 40 characters.
            if (StringUtils.isEmpty(id)){
                id = deviceId;
            }
            String description = id;
            if (!ObjectUtils.isEmpty(description)) {
                description = NewsIdEncoder.cleanText(description);
                if (description.length() > 40) {
                    description = description.substring(0, 40);
                }
            }
            final ShareContent shareContent=new ShareContent();
            shareContent.setShareType(0);
            shareContent.setTitle(title);
            shareContent.setText(title);
            shareContent.setName(deviceId);
            shareContent.setDescription(description);
            shareContent.setSiteName(this.deviceId);
            shareContent.setUrl(url);
            showShareDialog(shareContent,news);
        }
    }
}
