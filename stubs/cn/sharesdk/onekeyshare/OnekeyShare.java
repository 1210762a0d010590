// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * ShareSDK's one-step share. No platform client is installed here, so show() answers the
 * callback's onError at once and shares nothing.
 */
public class OnekeyShare {
    /** The action code that ShareSDK gives a share. */
    private static final int ACTION_SHARE = 9;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String comment;
    private boolean ssoDisabled;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // With no callback set, show() does nothing here, and with one it only reports an error;
        // ShareSDK's OnekeyShare opens its share panel, or shares straight to the set platform.
        if (callback == null) {
            return;
        }
        Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
        callback.onError(target, ACTION_SHARE, new IllegalStateException(
                (platform == null ? "No share platform" : platform) + " client is not installed"));
    }
}
