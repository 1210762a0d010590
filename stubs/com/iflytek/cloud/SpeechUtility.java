// Stand-in for the closed iFlytek speech SDK (MSC): the microphone is a device, which hears nothing here.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Connects the app to the iFlytek speech service; there is no service here to connect to.
 */
public class SpeechUtility {
    private SpeechUtility() {
    }

    /**
     * Context and params are ignored here, unlike iFlytek's SDK, which reads the app id from
     * params.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
