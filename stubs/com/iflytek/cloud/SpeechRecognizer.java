// Stand-in for the closed iFlytek speech SDK (MSC): there is no speech service here.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The dictation engine. No speech service is installed here, so start-up reports the missing
 * component, and a dictation records nothing and answers onError on the main looper.
 */
public class SpeechRecognizer {
    /** iFlytek's code for "the speech component is not installed". */
    private static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ERROR_COMPONENT_NOT_INSTALLED);
                }
            });
        }
        return recognizer;
    }

    /**
     * A null value removes the parameter; "params" with null clears them all.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * Returns 0 (the request is taken); the missing service is answered by the listener's
     * onError, unless the dictation is cancelled first.
     */
    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        final RecognizerListener current = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == current) {
                    listener = null;
                    current.onError(new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "no speech service"));
                }
            }
        });
        return 0;
    }

    public void cancel() {
        listener = null;
    }

    public void destroy() {
        cancel();
        parameters.clear();
    }
}
