/*
 * Starts a listening session on click: resets the shown text and the collected results, applies
 * the parameters, then shows either the wave line or openLayout depending on the recognizer's
 * return code.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

class StartListeningClickListener implements View.OnClickListener {
    final VoiceDialog.Builder controller;

    StartListeningClickListener(VoiceDialog.Builder controller) {
        this.controller = controller;
    }

    public void onClick(View view) {
        this.controller.messageView.setText("正在倾听");
        this.controller.results.clear();
        this.controller.configureParams();
        // The return code is kept on the builder; zero means the session started, and any other
        // value is shown to the user.
        this.controller.errorCode = this.controller.recognizer.startListening(this.controller.recognizerListener);
        if (this.controller.errorCode != 0) {
            this.controller.messageView.setText("听写失败,错误码：" + this.controller.errorCode);
            this.controller.waveLine.pause();
            this.controller.waveLine.setVisibility(View.GONE);
            this.controller.openLayout.setVisibility(View.VISIBLE);
        } else {
            this.controller.waveLine.setVisibility(View.VISIBLE);
            this.controller.openLayout.setVisibility(View.GONE);
            // Repaints the wave surface's background before the animation resumes.
            this.controller.waveLine.ensureThreadStarted();
            // Set before resume(), whose reset clears the cached layout, so computeLayout copies
            // this color into the paint on the next frame.
            this.controller.waveLine.setLineColor(-11953927);
            this.controller.waveLine.resume();
        }

    }
}
