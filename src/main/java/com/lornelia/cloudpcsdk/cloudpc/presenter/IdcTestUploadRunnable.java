/*
 * Runs the upload that IdcTestListener postponed. It resets the listener's start time to 0, closes
 * its loading dialog and passes the stored list to uploadUsableIdcList, the same steps as the
 * listener's immediate upload.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import java.util.List;

class IdcTestUploadRunnable implements Runnable {

    final IdcTestListener owner;
    final List idcList;

    IdcTestUploadRunnable(IdcTestListener listener, List list) {
        owner = listener;
        idcList = list;
    }

    @Override
    public void run() {
        owner.lastShowTime = 0;
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        owner.presenter.uploadUsableIdcList(idcList);
    }
}
