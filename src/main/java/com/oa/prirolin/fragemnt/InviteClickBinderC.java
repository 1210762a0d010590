/*
 * Click listener for view binding that hands each click that survives the superclass's debounce to
 * the fragment's onViewClicked, along with the view that was clicked.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ViewBinding 使用的防抖点击回调，转发到 fragment 的 onViewClicked。
 */
class InviteClickBinderC extends DebouncingOnClickListener {

    final InviteFriendFragment_ViewBinding binding;
    final InviteFriendFragment fragment;

    InviteClickBinderC(InviteFriendFragment_ViewBinding binding, InviteFriendFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Which action runs is decided inside onViewClicked from this view.
        fragment.onViewClicked(view);
    }

}
