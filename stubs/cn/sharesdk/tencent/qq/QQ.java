// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.tencent.qq;

/**
 * The QQ platform of ShareSDK, named by its NAME.
 */
public class QQ {
    public static final String NAME = "QQ";
}
