/*
 * Forwards every click on the view it is attached to to the builder's release(), whatever view was
 * clicked.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {
    final VoiceDialog.Builder controller;

    ControllerClickListener(VoiceDialog.Builder controller) {
        this.controller = controller;
    }

    public void onClick(View view) {
        this.controller.release();
    }
}
