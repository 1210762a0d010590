package com.oa.prirolin.activity.task;

import android.view.View;

import com.oa.prirolin.presenter.ItemClickListener;

/**
 * Tapping the sign-in reward dialog sends the sign request through the float manager.
 */
class SignCallbackListener implements ItemClickListener {
    SignCallbackListener(SignInfoCallback2 signInfoCallback2) {
        owner = signInfoCallback2;
    }

    @Override
    public void onItemClick(View view, Object obj) {
        owner.owner.requestSign();
    }

    final SignInfoCallback2 owner;


}
