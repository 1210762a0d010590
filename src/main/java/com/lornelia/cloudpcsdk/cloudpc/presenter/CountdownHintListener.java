/*
 * Sends the three buttons of a countdown HintDialog to the presenter. Button 1 restores countTime
 * from the dialog's old count and reconnects with "false", button 2 enters time-length mode with
 * the stored message, and button 3 shows the wait timeout.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class CountdownHintListener implements HintDialog.OnHintBtnClickedListener {

    final ServiceInfoActivityP presenter;
    final HintDialog dialog;
    final String message;

    CountdownHintListener(ServiceInfoActivityP presenter, String message, HintDialog dialog) {
        this.presenter = presenter;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (1 == whichButton) {
            presenter.countTime = dialog.getOldCountTime();
            presenter.connectDefault("false");
        } else if (2 == whichButton) {
            presenter.enterTimeLenMode(message);
        } else if (3 == whichButton) {
            presenter.showWaitTimeout();
        }
    }
}
