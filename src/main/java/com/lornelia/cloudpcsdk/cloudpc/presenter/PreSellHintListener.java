/*
 * Handles the confirm button of a HintDialog whose follow-up depends on the code it was built
 * with. Button 2 with code 111 opens ServiceListActivity with an empty string and false; with any
 * other code it opens WebViewActivity titled dl_get_authority. Other buttons are ignored.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceListActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class PreSellHintListener implements HintDialog.OnHintBtnClickedListener {

    final ServiceInfoActivityP presenter;
    final int code;

    PreSellHintListener(ServiceInfoActivityP presenter, int code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (whichButton == 2) {
            if (code == 111) {
                ServiceListActivity.start(presenter.mView.getContext(), "", false);
            } else {
                WebViewActivity.start(presenter.mView.getContext(), presenter.getString(R.string.dl_get_authority), "https://portal.example/activity.php?mod=preSellPay");
            }
        }
    }
}
