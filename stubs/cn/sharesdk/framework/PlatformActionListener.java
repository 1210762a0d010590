// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Hears how a share or sign-in on a platform ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
