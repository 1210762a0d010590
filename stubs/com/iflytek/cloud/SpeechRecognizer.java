// Stand-in for the closed iFlytek speech SDK (MSC): the microphone is a device, which hears nothing here.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The dictation engine. Nothing is spoken into it here: a dictation ends, as the real engine's
 * does when no speech comes within "vad_bos" milliseconds (default 5000), with error 10118.
 * hear(text) plays the part of someone speaking: the dictation gets that text as its one result.
 */
public class SpeechRecognizer {
    /** iFlytek's code for "nothing was said". */
    private static final int ERROR_NO_SPEECH = 10118;

    private static SpeechRecognizer recognizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** The recognizer createRecognizer made last, until it is destroyed. */
    public static SpeechRecognizer getRecognizer() {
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
     * Returns 0 (the request is taken); unless text is heard or the dictation is cancelled first,
     * the listener's onError follows once the leading silence allowed has passed.
     */
    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        final RecognizerListener current = recognizerListener;
        String silence = parameters.get("vad_bos");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener == current) {
                    listener = null;
                    current.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                }
            }
        }, silence == null ? 5000 : Long.parseLong(silence));
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    /**
     * Someone says text into the microphone: the running dictation gets it as its last result, in
     * the service's JSON ({"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}).
     */
    public void hear(String text) {
        RecognizerListener current = listener;
        if (current == null) {
            return;
        }
        listener = null;
        current.onBeginOfSpeech();
        current.onEndOfSpeech();
        String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                + org.json.JSONObject.quote(text) + "}]}]}";
        current.onResult(new RecognizerResult(json), true);
    }

    public void cancel() {
        listener = null;
    }

    public void destroy() {
        cancel();
        parameters.clear();
        if (recognizer == this) {
            recognizer = null;
        }
    }
}
