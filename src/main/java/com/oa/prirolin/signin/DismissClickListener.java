/*
 * Click handler that closes the award dialog it was built with; RewardAdLoader.showTaskDialog uses
 * it as the cancel action.
 */
package com.oa.prirolin.signin;

import android.view.View;

import com.oa.prirolin.ui.widget.AwardDialog;

class DismissClickListener implements View.OnClickListener {
    final AwardDialog dialog;
    final RewardAdLoader host;

    DismissClickListener(RewardAdLoader host, AwardDialog taskDialog) {
        this.host = host;
        dialog = taskDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
