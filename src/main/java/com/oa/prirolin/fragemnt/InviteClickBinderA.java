/*
 * Debounced click handler that passes each accepted click, with the clicked view, to the
 * fragment's onViewClicked; the superclass drops repeated clicks in quick succession before
 * doClick runs.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ViewBinding 使用的防抖点击回调，转发到 fragment 的 onViewClicked。
 */
class InviteClickBinderA extends DebouncingOnClickListener {

    final InviteFriendFragment_ViewBinding binding;
    final InviteFriendFragment fragment;

    InviteClickBinderA(InviteFriendFragment_ViewBinding binding, InviteFriendFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The fragment chooses the action from the view it receives, so one instance can serve
        // several bound views.
        fragment.onViewClicked(view);
    }

}
