// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.sina.weibo;

/**
 * The Sina Weibo platform of ShareSDK, named by its NAME.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
