/*
 * Click handler that closes the MessagesActivity it was built with by calling its finish method.
 */
package com.prirolin.activity;

import android.view.View;

class MessagesBackListener implements View.OnClickListener {
    MessagesBackListener(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

    final MessagesActivity activity;
}
