// Stand-in for the closed MobTech ShareSDK: the WeChat message of cn.sharesdk.wechat.utils.
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

/**
 * A message between WeChat and the app, read from the request's extras in the WeChat protocol's keys.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    /** What a message carries; the identifier key names its class. */
    public interface IMediaObject {
    }

    static WXMediaMessage fromBundle(Bundle extras) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = extras.getString("_wxobject_title");
        msg.description = extras.getString("_wxobject_description");
        String kind = extras.getString("_wxobject_identifier_");
        if (kind != null && kind.endsWith("WXAppExtendObject")) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = extras.getString("_wxappextendobject_extInfo");
            msg.mediaObject = app;
        }
        return msg;
    }
}
