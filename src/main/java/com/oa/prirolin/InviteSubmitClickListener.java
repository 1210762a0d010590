/*
 * Handles the invite-code submit button. It rejects an empty code and then requires a bound phone
 * number. Only then does it open a confirmation dialog, because its message warns that the inviter
 * cannot be changed once bound.
 */
package com.oa.prirolin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.mobiletool.ToastUtils;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.ConfirmDialog;

class InviteSubmitClickListener implements View.OnClickListener {
    final InviteActivity activity;
    final Context context;

    InviteSubmitClickListener(InviteActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        //邀请码为空的处理
        if (activity.inviteEdit.getText() == null || TextUtils.isEmpty(activity.inviteEdit.getText().toString())) {
            ToastUtils.showBottomMessage("邀请码不能为空");
            return;
        }

        //验证手机号
        if (TextUtils.isEmpty(AccountManager.getInstance(context).loadLoginInfo(context).getPhone())) {
            CacheManager.showAlertDialog(context, context.getString(R.string.bind_phone_tips));
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setMessage2(activity.getString(R.string.Tips));
            confirmDialog.setMessageHtml("确定要提交邀请码吗？（该邀请码对应的用户将成为您的邀请人，绑定后将不能修改)");
            // Confirm is handled by DialogConfirmListener and cancel by DialogNoopListener; both
            // are given this listener as their owner.
            confirmDialog.setPositiveButton2(context.getString(R.string.Confirm), new DialogConfirmListener(this));
            confirmDialog.setNegativeButton(context.getString(R.string.Cancel), new DialogNoopListener(this));
            confirmDialog.show();
        }

    }
}
