/*
 * Converts a share description into the key/value Bundle used by the Tencent SDK and sends it to
 * QQ or QZone. A pack method fills the instance's single Bundle and tags its "type" key; a share
 * method then posts the send to the UI thread. The Tencent instance is static, so every instance
 * shares one client, created by the first constructor call.
 */
package cn.sharesdk.customshare;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.oa.prirolin.util.UiThreadRunner;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 将要分享的内容设置到Bundle中以给Tencent使用
 */
public class ShareToTencent {
    String mAppid = "1106623197";
    static int defaultQQShareType = 1;
    int defaultQZoneShareType = 1;
    Activity context;
    /**
     * Shared by all instances; built with the context of whichever instance ran init first.
     */
    public  static Tencent mTencent;
    /**
     * Reused across calls, so keys from an earlier pack stay unless overwritten.
     */
    Bundle shareParams;


    public ShareToTencent(Activity context) {
        this.context = context;
        shareParams = new Bundle();
        init();
    }
    public void init(){
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, context);
        }
    }


    public Bundle packQQParams(Platform.ShareParams shareParams) {
        setQQShareParams(shareParams);
        // The "type" tag is 0 for QQ and 1 for QZone.
        this.shareParams.putInt("type", 0);
        return this.shareParams;
    }

    public Bundle packQZoneParams(Platform.ShareParams shareParams) {
        setQZoneShareParams(shareParams);
        this.shareParams.putInt("type", 1);
        return this.shareParams;
    }

    /**
     * 设置分享内容中的应用名称
     */
    public void setAppName(String appName) {
        shareParams.putString("appName", appName);
    }

    /**
     * 设置cflag扩展标志
     */
    public void setEXTINT(int flag) {
        shareParams.putInt("cflag", flag);
    }

    public void setImagePath(String imagePath) {
        // Uses the same "imageUrl" key as setImageUrl, so whichever is called last wins.
        shareParams.putString("imageUrl", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        shareParams.putString("imageUrl", imageUrl);
    }
    public void setImageUrls(ArrayList<String> imageUrls){
        shareParams.putStringArrayList("imageUrl", imageUrls);
    }


    public void setQQShareParams(Bundle shareParams) {
        // Replaces the whole Bundle rather than merging into it.
        this.shareParams = shareParams;
    }
    public void setQZoneShareParams(Bundle shareParams) {
        this.shareParams = shareParams;
    }

    public void setShareType(int shareType) {
        // Removing first leaves only the new req_type value.
        if (shareParams.containsKey("req_type")) {
            shareParams.remove("req_type");
        }
        shareParams.putInt("req_type", shareType);
    }

    public void setText(String text) {
        shareParams.putString("summary", text);
    }

    public void setTitle(String title) {
        shareParams.putString("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        shareParams.putString("targetUrl", titleUrl);
    }

    public void shareToQQ(final IUiListener listener) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check guards the send if no client exists; the Bundle is read when the
                // runnable runs, so changes made before then are sent.
                if (null != mTencent) {
                    mTencent.shareToQQ(context, shareParams, listener);
                }
            }
        });

    }


    public void shareToQZone(final IUiListener listener) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQzone(context, shareParams, listener);
                }
            }
        });
    }

    /**
     * 迁移QQ分享内容
     */
    public void setQQShareParams(Platform.ShareParams shareParams) {
        // QQ shares use req_type 5.
        setShareType(5);
        setTitle(shareParams.getTitle());
        if (!TextUtils.isEmpty(shareParams.getImageUrl()))
            setImageUrl(shareParams.getImageUrl());
        if (!TextUtils.isEmpty(shareParams.getImagePath()))
            setImageUrl(shareParams.getImagePath());
        setText(shareParams.getText());
        setTitleUrl(shareParams.getTitleUrl());
    }

    /**
     * 迁移QZone分享内容
     */
    public void setQZoneShareParams(Platform.ShareParams shareParams) {
        setShareType(defaultQZoneShareType);
        setTitle(shareParams.getTitle());
        setText(shareParams.getText());
        setTitleUrl(shareParams.getTitleUrl());
        // Holds one entry: the path if non-empty, otherwise the URL, which is added even when it
        // is empty or null.
        ArrayList<String> imgs=new ArrayList<>();
        if (!TextUtils.isEmpty(shareParams.getImagePath())){
            imgs.add(shareParams.getImagePath());
        }else{
            imgs.add(shareParams.getImageUrl());
        }
        setImageUrls(imgs);
    }
}
