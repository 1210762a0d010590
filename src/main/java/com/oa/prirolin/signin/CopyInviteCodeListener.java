/*
 * Click handler that copies the account's invite code from LoginInfo to the system clipboard and
 * confirms with a toast.
 */
package com.oa.prirolin.signin;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.mobiletool.ToastUtils;

class CopyInviteCodeListener implements View.OnClickListener {

    final SignInPage owner;
    final Context context;
    final LoginInfo info;

    CopyInviteCodeListener(SignInPage signInPage, Context context, LoginInfo info) {
        this.owner = signInPage;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Uses android.content.ClipboardManager.setText, which stores the code as plain text. The
        // confirmation text comes from a string resource.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(info.getInviteCode());
        ToastUtils.showToastResource(R.string.Click_Copy_tip);
    }

}
