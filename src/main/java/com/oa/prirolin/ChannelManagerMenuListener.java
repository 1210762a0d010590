/*
 * Click handler that asks the channel manager screen to save the current channels through
 * saveChannels; it uses nothing from the clicked view.
 */
package com.oa.prirolin;

import android.view.View;

class ChannelManagerMenuListener implements View.OnClickListener {

    final ChannelManagerActivity activity;

    ChannelManagerMenuListener(ChannelManagerActivity channelManagerActivity) {
        activity = channelManagerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.saveChannels();
    }
}
