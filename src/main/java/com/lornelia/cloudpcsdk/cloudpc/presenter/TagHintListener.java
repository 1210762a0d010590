/*
 * Button 2 of a HintDialog passes the stored message to the presenter's anliangConfirm; any other
 * button does nothing.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class TagHintListener implements HintDialog.OnHintBtnClickedListener {

    final ServiceInfoActivityP presenter;
    /**
     * The message is kept from construction and forwarded unchanged on confirm.
     */
    final String message;

    TagHintListener(ServiceInfoActivityP presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (whichButton == 2) {
            presenter.anliangConfirm(message);
        }
    }
}
