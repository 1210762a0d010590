/*
 * Reacts to IdcTestManager's progress reports by type. Type 2 records when testing began and
 * replaces the presenter's loadingDialog with this listener's own non-cancellable one. Type 3
 * either schedules one retest when no results came back or uploads the list through
 * uploadUsableIdcList, keeping the dialog up for at least 3000 ms. Type 4 closes both dialogs and
 * shows a network hint; lastShowTime and loadingDialog are shared with IdcTestUploadRunnable.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcTestManager;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LooperUtil;

import java.util.List;

class IdcTestListener implements IdcTestManager.IdcTestCallback {

    final ServiceInfoActivityP presenter;
    LoadingDialog loadingDialog;
    /**
     * 0 means no start time has been recorded; both upload paths reset it, so the next round
     * measures from its own start.
     */
    long lastShowTime = 0;

    IdcTestListener(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onIdcTestResult(int type, int connectCount, List<UsableIdc> list) {
        if (type == 3) {
            // Example: pendingCount 0 and an empty list starts a retest and sets the count to 1; a
            // second empty result then reaches the upload branch with that empty or null list.
            if ((list == null || list.size() == 0) && presenter.pendingCount < 1) { //没有测试结果且重测次数未达上限，则重新测试
                presenter.pendingCount++;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                LooperUtil.call(presenter, "toReTestNetUI");
            } else { //否则，提交测试结果
                long delta = System.currentTimeMillis() - lastShowTime;
                // Example: testing began at t=1000 and results arrive at t=2200, so delta is 1200
                // and the upload is posted 1800 ms later; with no view, the upload runs at once.
                if (presenter.mView.getView() != null && delta < 3000) { //若未达3000ms，延迟至3s后提交
                    presenter.mView.getView().postDelayed(new IdcTestUploadRunnable(this, list), 3000 - delta);
                } else {
                    lastShowTime = 0;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    presenter.uploadUsableIdcList(list);
                }
            }
        } else if (type == 2) { //正在测试
            if (lastShowTime == 0) { //记录开始测试的时间
                lastShowTime = System.currentTimeMillis();
            }
            // The presenter's dialog is dismissed on each report so that only this listener's
            // dialog shows during the test.
            presenter.loadingDialog.dismiss();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(presenter.mView.getContext());
            }
            loadingDialog.setCancelable(false);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(presenter.getString(R.string.dl_testing_selectIdc));
            }
        } else if (type == 4) {
            presenter.loadingDialog.dismiss();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            presenter.showNetQuestionHint(presenter.getString(R.string.dl_netQuestion_needTestNet));
        }
    }
}
