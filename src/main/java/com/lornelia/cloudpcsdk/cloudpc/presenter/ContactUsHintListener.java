/*
 * Reacts to the second button of the status-106 dialog that UsableIdcCallback shows, reaching the
 * presenter through that callback.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.content.Intent;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.kf5lib.im.ui.KF5ChatActivity;

class ContactUsHintListener implements HintDialog.OnHintBtnClickedListener {

    final UsableIdcCallback owner;

    ContactUsHintListener(UsableIdcCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (2 == whichButton) {
            // With retryCount 0 or 1 the count is raised and the network test reruns; at 2 or more
            // the button opens KF5ChatActivity, the same threshold UsableIdcCallback uses to label
            // the button.
            if (owner.presenter.retryCount > 1) {
                owner.presenter.mView.getContext().startActivity(new Intent(owner.presenter.mView.getContext(), KF5ChatActivity.class));
            } else {
                owner.presenter.retryCount++;
                owner.presenter.toReTestNetUI();
            }
        }
    }
}
