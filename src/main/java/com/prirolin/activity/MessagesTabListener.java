/*
 * Loads a tab's messages lazily: the selected index is stored in itemOffset, and loadMessages runs
 * only if that tab's list is still empty.
 */
package com.prirolin.activity;

import com.oa.prirolin.widget.TabScrollView;

class MessagesTabListener implements TabScrollView.OnTabChangeListener {
    MessagesTabListener(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    @Override
    public void onTabChanged(int index) {
        this.activity.itemOffset = index;
        // Tab 0 uses the messages list and tab 1 the announcements list; any other index only
        // updates itemOffset.
        if (index == 0 && this.activity.messages.size() == 0) {
            this.activity.loadMessages(0, 0);
            return;
        }
        if (index == 1 && this.activity.announcements.size() == 0) {
            this.activity.loadMessages(1, 0);
        }
    }

    final MessagesActivity activity;
}
