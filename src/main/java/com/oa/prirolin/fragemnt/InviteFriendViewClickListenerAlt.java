/*
 * Forwards accepted clicks on a bound view to InviteFriendFragment.onViewClicked; the debouncing
 * base class drops repeat clicks that arrive too quickly.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteFriendViewClickListenerAlt
        extends DebouncingOnClickListener {
    final InviteFriendFragment fragment;
    final InviteFriendFragment_ViewBinding binding;

    InviteFriendViewClickListenerAlt(InviteFriendFragment_ViewBinding binding, InviteFriendFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
