// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.wechat.friends;

/**
 * The WeChat friends platform of ShareSDK, named by its NAME.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
