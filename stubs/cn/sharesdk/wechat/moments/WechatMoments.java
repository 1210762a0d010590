// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.wechat.moments;

/**
 * The WeChat Moments platform of ShareSDK, named by its NAME.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
