/*
 * Handles the button of MealCallback's status-101 dialog. Only button 2 acts: it opens
 * WebViewActivity at the recharge page, titled with dl_charge; other buttons are ignored here.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class MealRechargeListener implements HintDialog.OnHintBtnClickedListener {

    final MealCallback owner;

    MealRechargeListener(MealCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onHintBtnClicked(int whichButton) {
        if (whichButton == 2) {
            WebViewActivity.start(owner.presenter.mView.getContext(), owner.presenter.getString(R.string.dl_charge), "https://portal.example/alipay.php?mod=addmoney");
        }
    }
}
