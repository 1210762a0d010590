/*
 * Button 2 of a HintDialog reruns the network test through toReTestNetUI; unlike
 * ContactUsHintListener, it neither checks nor raises retryCount.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class ReTestClickListener implements HintDialog.OnHintBtnClickedListener {

    final ServiceInfoActivityP presenter;

    ReTestClickListener(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (2 == whichButton) {
            presenter.toReTestNetUI();
        }
    }
}
