/*
 * Logs whether the speech recognizer initialised. A code of 0 counts as success, and any other
 * value is logged as the failure code.
 */
package com.oa.prirolin.ui.widget;

import com.iflytek.cloud.InitListener;
import com.oa.prirolin.util.Logger;

class SpeechInitListener implements InitListener {
    final VoiceDialog.Builder builder;
    SpeechInitListener(VoiceDialog.Builder builder) {
        this.builder = builder;
    }
    public void onInit(int code) {
        if (code != 0) {
            Logger.logMessage("jdoe", "初始化失败，错误码：" + code);
        } else {
            Logger.logMessage("jdoe", "初始化成功" + code);
        }

    }
}
