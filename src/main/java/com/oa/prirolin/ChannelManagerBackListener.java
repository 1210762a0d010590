/*
 * Click handler that sends a tap on its view to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.oa.prirolin;

import android.view.View;

class ChannelManagerBackListener implements View.OnClickListener {

    final ChannelManagerActivity activity;

    ChannelManagerBackListener(ChannelManagerActivity channelManagerActivity) {
        activity = channelManagerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
