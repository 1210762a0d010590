/*
 * Drives the voice dialog from speech recognition callbacks. Volume levels animate the wave line.
 * Errors and empty final results swap the wave line for the retry layout. Partial results are
 * merged and shown as they arrive: they are keyed by their sn field in the builder's
 * insertion-ordered map, so the shown text is every segment joined in arrival order. On the last
 * result, non-empty text is searched, the dialog is dismissed and the text goes to the optional
 * activity callback.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.util.JsonResultParser;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

class SpeechRecognizerListener implements com.iflytek.cloud.RecognizerListener {
    final VoiceDialog.Builder builder;
    final BaseTaskActivity callback;
    SpeechRecognizerListener(VoiceDialog.Builder builder, BaseTaskActivity callback) {
        this.builder = builder;
        this.callback = callback;
    }
    public void onVolumeChanged(int volume, byte[] data) {
        // Volume is multiplied by 20 before it reaches the wave line. A volume of 10 sets a target
        // amplitude of 200.
        builder.waveLine.setTargetAmplitude(volume * 20);
    }
    public void onBeginOfSpeech() {
        Logger.logMessage("jdoe", "开始说话");
    }
    public void onEndOfSpeech() {
        Logger.logMessage("jdoe", "结束说话");
    }
    public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {
    }
    public void onError(SpeechError error) {
        // Error 14002 in translate mode gets an extra hint about enabling translation. Both
        // branches then pause and hide the wave line and show the retry layout.
        if (this.builder.translateMode && error.getErrorCode() == 14002) {
            this.builder.messageView.setText(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            builder.waveLine.pause();
            builder.waveLine.setVisibility(View.GONE);
            builder.openLayout.setVisibility(View.VISIBLE);
        } else {
            this.builder.messageView.setText(error.getPlainDescription(true));
            builder.waveLine.pause();
            builder.waveLine.setVisibility(View.GONE);
            builder.openLayout.setVisibility(View.VISIBLE);
        }

    }
    public void onResult(RecognizerResult result, boolean isLast) {
        Logger.logMessage("123", result.getResultString());
        String text = JsonResultParser.parseResult(result.getResultString());
        String sn = null;
        try {
            JSONObject json = new JSONObject(result.getResultString());
            // If the JSON can't be parsed, sn stays null and the text is stored under the null
            // key, which a LinkedHashMap permits.
            sn = json.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A repeated sn replaces its earlier text but keeps its original position, so a corrected
        // segment stays in place in the joined text.
        this.builder.results.put(sn, text);
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = this.builder.results.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            buffer.append((String)this.builder.results.get(key));
        }
        this.builder.messageView.setText(buffer.toString());
        // Only the last result decides between retry and completion; earlier results only refresh
        // the shown text.
        if (isLast) {
            if (TextUtils.isEmpty(buffer.toString())) {
                this.builder.messageView.setText("没有检测到，请重试");
                builder.waveLine.pause();
                builder.waveLine.setVisibility(View.GONE);
                builder.openLayout.setVisibility(View.VISIBLE);
            } else {
                // Assumes the builder's context is an Activity, since it is cast before searching.
                JsonUtils.search((Activity) builder.context, buffer.toString());
                this.builder.dialog.dismiss();
                if(callback != null){
                    callback.onResult(buffer.toString());
                }
            }
        }

    }
}
