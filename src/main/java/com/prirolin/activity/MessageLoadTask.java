/*
 * Applies one fetch result from MessageFetchCallback to MessagesActivity: the callback's
 * startIndex picks the list, the MessageTable slot and the adapter together.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.MessageInfo;
import com.oa.prirolin.message.MessageTable;

import java.util.List;

/**
 * Puts a fetched page into its tab's list (page 0 replaces the list) and keeps it in MessageTable.
 */
class MessageLoadTask implements Runnable {
    final MessageFetchCallback owner;
    final MessageInfo info;

    MessageLoadTask(MessageFetchCallback owner, MessageInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Anything but success 1 with a message list leaves the lists, the store and the adapter
        // untouched.
        if (info == null || info.getSuccess() != 1 || info.getMessages() == null) {
            return;
        }
        MessagesActivity activity = owner.activity;
        List<MessageInfo.MessagesBean> list = owner.startIndex == 0 ? activity.messages : activity.announcements;
        if (owner.endIndex == 0) {
            list.clear();
        }
        list.addAll(info.getMessages());
        MessageTable.save(activity, owner.startIndex, info.getMessages());
        // startIndex indexes the two-adapter array, so only 0 or 1 is valid.
        activity.adapters[owner.startIndex].setContent(list);
    }
}
