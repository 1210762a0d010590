/*
 * Click listener created with InviteFriendFragment's binding that forwards each accepted click to
 * the fragment's onViewClicked, with ButterKnife's base class dropping rapid repeated clicks.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteFriendViewClickListener
        extends DebouncingOnClickListener {
    final InviteFriendFragment fragment;
    final InviteFriendFragment_ViewBinding binding;

    InviteFriendViewClickListener(InviteFriendFragment_ViewBinding binding, InviteFriendFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
