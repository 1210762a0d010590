/*
 * Confirm handler for the nickname dialog: closes the dialog, then applies the typed name to the
 * field, label and loginInfo only when checkNickname accepts it and it differs from the current
 * nickname.
 */
package com.prirolin.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

// On clicking the confirm button, check nickname validity and apply the change to UI.
class NicknameEditConfirmListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;
    final EditText text;

    NicknameEditConfirmListener(UserCenterActivity activity, Dialog dialog, EditText text) {
        this.activity = activity; this.dialog = dialog; this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so a rejected nickname still closes it.
        this.dialog.dismiss();
        if (!this.activity.checkNickname(this.text.getText().toString())) {
            return;
        }
        // Re-confirming the same name is a no-op and leaves infoChanged untouched.
        if (this.activity.nickname.equals(this.text.getText().toString())) {
            return;
        }
        this.activity.nickname = this.text.getText().toString();
        this.activity.nicknameText.setText(this.activity.nickname);
        // 当昵称改变时，若nickname检查正常，则更新loginInfo的nickname.
        this.activity.loginInfo.setNickname(this.activity.nickname);
        // This marks that the user info now differs from before the edit.
        this.activity.infoChanged = true;
    }
}
