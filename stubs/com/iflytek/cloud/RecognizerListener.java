// Stand-in for the closed iFlytek speech SDK (MSC): there is no speech service here.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Hears one dictation: volume, speech start and end, results and errors.
 */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle extras);
}
