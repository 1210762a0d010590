/*
 * Handles the status-102 dialog from UsableIdcCallback, using the ApiResponse captured when the
 * dialog was built. Button 1 switches to the IDC whose id is in that response's data. Button 2
 * reports wizard operation "2" with a null first argument.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class UsableIdcHintListener implements HintDialog.OnHintBtnClickedListener {

    final UsableIdcCallback outerListener;
    /**
     * This is a raw type, so getData() needs the cast to UsableIdc; UsableIdcCallback shows the
     * dialog only when that data is non-null.
     */
    final ApiResponse response;

    UsableIdcHintListener(UsableIdcCallback outerListener, ApiResponse response) {
        this.outerListener = outerListener;
        this.response = response;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (1 == whichButton) {
            outerListener.presenter.switchIdc(((UsableIdc) response.getData()).getId());
        } else if (2 == whichButton) {
            outerListener.presenter.reportServerWizardOperation(null, "2");
        }
    }
}
