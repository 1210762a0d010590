/*
 * Item click handler that ignores its arguments and calls requestSign on the object that owns the
 * given sign-info callback.
 */
package com.oa.prirolin.activity.task;

import android.view.View;

import com.oa.prirolin.presenter.ItemClickListener;

class SignCallbackListener implements ItemClickListener {
    SignCallbackListener(RedPkgSignInfoCallback redPkgSignInfoCallback) {
        owner = redPkgSignInfoCallback;
    }

    @Override
    public void onItemClick(View view, Object obj) {
        owner.owner.requestSign();
    }

    final RedPkgSignInfoCallback owner;


}
