/*
 * Bottom-anchored voice input dialog whose Builder sets up the layout and a speech recognizer with
 * its listeners, then starts listening at once. show requests audio recording permission when it
 * is missing and the context is an activity. It then inflates the layout, wires the close and
 * retry views, creates the recognizer, applies configureParams and calls startListening, and the
 * returned code chooses between the wave animation and the retry layout. SpeechRecognizerListener
 * reads and writes the builder's package-private fields, so the views must be found before
 * listening starts. release cancels and destroys the recognizer and dismisses the dialog.
 */
package com.oa.prirolin.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.util.PermissionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VoiceDialog extends Dialog{
    public VoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        protected Context context;
        VoiceDialog dialog;
        TextView messageView;
        private ImageView closeIcon;
        SpeechRecognizer recognizer;
        private InitListener initListener;
        RecognizerListener recognizerListener;
        private String engineType = "cloud";
        /**
         * Segments keyed by each result's sn. LinkedHashMap keeps them in arrival order, so the
         * joined text reads in order.
         */
        HashMap<String, String> results = new LinkedHashMap<>();
        /**
         * Read by the error listener to add a translation hint to error 14002.
         */
        boolean translateMode = false;
        LinearLayout openLayout;
        WaveLineView waveLine;
        private boolean permissionDenied = false;

        /**
         * Return code of the last startListening call; a nonzero value leads show to display the
         * failure text.
         */
        int errorCode = 0;
        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Cancels before destroying so an active session stops first. The null checks let it run
         * before show has created anything, and any exception is swallowed.
         */
        final void release() {
            try {
                if (recognizer != null) {
                    recognizer.cancel();
                    recognizer.destroy();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }

        }

        /**
         * Shows without an activity callback, so the final text is searched but not reported back.
         */
        public VoiceDialog show() {
           return show(null);
        }

      /**
       * Must run after the recognizer exists and before startListening. It asks for JSON results,
       * which SpeechRecognizerListener parses for the sn field, and for Mandarin Chinese input.
       */
      public void configureParams() {
            recognizer.setParameter("params", null);
            recognizer.setParameter("engine_type", this.engineType);
            recognizer.setParameter("result_type", "json");
          translateMode = false;
        if (translateMode) {
                recognizer.setParameter("asr_sch", "1");
                recognizer.setParameter("addcap", "translate");
                recognizer.setParameter("trssrc", "its");
            }

            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", "mandarin");
            if (translateMode) {
                recognizer.setParameter("orilang", "cn");
                recognizer.setParameter("translang", "en");
            }

            recognizer.setParameter("vad_bos", "4000");
            recognizer.setParameter("vad_eos", "1000");
            recognizer.setParameter("asr_ptt", "");
            recognizer.setParameter("audio_format", "wav");
            // Recorded audio is saved as a WAV file in the msc folder on external storage.
            recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        }
        private void requestPermission(final Activity activity) {
            // The request is made on the builder's context cast to Activity, while the activity
            // argument and this builder are handed to the callback object.
            PermissionHelper.requestPermissionsWithCallback((Activity) context, new PermissionRequestCallback(this, activity), Manifest.permission.RECORD_AUDIO);
        }
        public VoiceDialog show(final BaseTaskActivity callback) {

            // Permission is only requested when the context is an activity.
            if (!PermissionHelper.hasPermission(context,Manifest.permission.RECORD_AUDIO)) {
                if(context instanceof Activity){
                    requestPermission((Activity)context);
                }
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new VoiceDialog(context, R.style.WeslyDialog);
            View layout = inflater.inflate(R.layout.layout_voice, null);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp_250));
            dialog.addContentView(layout, layoutParams);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();//取该对话框场上的窗体
            window.setGravity(Gravity.BOTTOM);//将窗体放在屏幕底部
            window.setWindowAnimations(R.style.AnimBottom);//设置窗体的动画
            window.getDecorView().setPadding(0, 0, 0, 0);//将对话框的四个方向的边距设为0
            // The window matches the parent's width, and its height is the dp_250 dimension, the
            // same height used for the content layout params.
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = (int) context.getResources().getDimension(R.dimen.dp_250);
            window.setAttributes(wl);
            closeIcon = layout.findViewById(R.id.iv_close);
            messageView = layout.findViewById(R.id.tv_des);
            openLayout = layout.findViewById(R.id.ll_open);
            waveLine = layout.findViewById(R.id.waveLineView);
            // The close and retry click listeners both receive this builder, so they reach the
            // same recognizer and views.
            closeIcon.setOnClickListener(new ControllerClickListener(this));
            openLayout.setOnClickListener(new StartListeningClickListener(this));
            // The speech utility is set up before the recognizer is created, and both listeners
            // are built before startListening needs them.
            SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
            initListener = new SpeechInitListener(this);
            // The recognizer listener shares this builder and uses messageView, waveLine,
            // openLayout and results, which is why the views are looked up above.
            recognizerListener = new SpeechRecognizerListener(this , callback);
            recognizer = SpeechRecognizer.createRecognizer(context, initListener);
            configureParams();
            errorCode = recognizer.startListening(recognizerListener);
            // A nonzero code means listening didn't start, so the failure text is shown and the
            // retry layout replaces the wave line.
            if (errorCode != 0) {
                messageView.setText("听写失败,错误码：" + errorCode);
                waveLine.pause();
                waveLine.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
            } else {
                waveLine.setVisibility(View.VISIBLE);
                openLayout.setVisibility(View.GONE);
                // The wave line's thread is ensured before the colour is set and drawing resumes.
                // 0xFF4998F9 is an opaque ARGB colour.
                waveLine.ensureThreadStarted();
                waveLine.setLineColor(0xFF4998F9);
                waveLine.resume();
            }

            return dialog;
        }
    }
}
