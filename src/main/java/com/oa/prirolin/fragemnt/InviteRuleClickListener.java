/*
 * On each click, builds a ShareDialog for the fragment's activity and shows it; no state is kept
 * between clicks.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import com.oa.prirolin.ui.widget.ShareDialog;

/**
 * 点击后弹出 ShareDialog 的监听器。
 */
class InviteRuleClickListener implements View.OnClickListener {

    final InviteFriendFragment fragment;

    InviteRuleClickListener(InviteFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new ShareDialog.ShareDialogBuilder(fragment.getActivity()).build().show();
    }

}
