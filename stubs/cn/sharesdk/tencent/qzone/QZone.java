// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.tencent.qzone;

/**
 * The QQ Zone platform of ShareSDK, named by its NAME.
 */
public class QZone {
    public static final String NAME = "QZone";
}
