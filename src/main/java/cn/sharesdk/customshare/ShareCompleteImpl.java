/*
 * Declares the three outcomes a share reports: completion with its platform, action code and
 * result map, an error, or a cancel.
 */
package cn.sharesdk.customshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Result of a share started from CustomShare: the caller hears of success, failure or cancel.
 */
public interface ShareCompleteImpl {

	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError();

	void onCancel();
}
