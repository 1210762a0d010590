// Stand-in for the closed MobTech ShareSDK: the app-extend message object of cn.sharesdk.wechat.utils.
package cn.sharesdk.wechat.utils;

/**
 * A message that carries the app's own extra info (extInfo), which WeChat hands back when the user opens it.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
