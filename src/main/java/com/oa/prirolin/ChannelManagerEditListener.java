/*
 * Click handler that leaves channel edit mode with setEditMode(false); the long press in
 * ChannelDragListener is what turns edit mode on.
 */
package com.oa.prirolin;

import android.view.View;

class ChannelManagerEditListener implements View.OnClickListener {

    final ChannelManagerActivity activity;

    ChannelManagerEditListener(ChannelManagerActivity channelManagerActivity) {
        activity = channelManagerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setEditMode(false);
    }
}
