/*
 * Bridges DragAdapter's callbacks to ChannelManagerActivity. A delete request is forwarded with
 * its parent, view and position. A long press sets the global BaseApplication.isLocked flag and
 * then enters edit mode.
 */
package com.oa.prirolin;

import android.view.View;
import android.view.ViewGroup;

import com.oa.prirolin.adapter.DragAdapter;
import com.oa.prirolin.application.BaseApplication;

class ChannelDragListener implements DragAdapter.OnRespondListener {

    final ChannelManagerActivity activity;

    ChannelDragListener(ChannelManagerActivity channelManagerActivity) {
        activity = channelManagerActivity;
    }

    @Override
    public void onDelChannel(int position, View v, ViewGroup viewGroup) {
        // The activity takes the arguments in a different order from the callback: parent first,
        // then the view, then the position.
        activity.removeUserChannel(viewGroup, v, position);
    }

    @Override
    public void onLongClickItem() {
        BaseApplication.isLocked = true;
        activity.setEditMode(true);
    }
}
