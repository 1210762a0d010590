/*
 * Routes a HintDialog click to the presenter. Button 2 calls switchStatus with the stored message;
 * any other button value, not only 1, falls through to connectDefault("false").
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class HintOkListener implements HintDialog.OnHintBtnClickedListener {

    final ServiceInfoActivityP presenter;
    final String message;

    HintOkListener(ServiceInfoActivityP presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (whichButton == 2) {
            presenter.switchStatus(message);
        } else {
            presenter.connectDefault("false");
        }
    }
}
