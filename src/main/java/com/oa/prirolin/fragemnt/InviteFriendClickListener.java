/*
 * Debounced Butter Knife click listener that passes each accepted click on an InviteFriendFragment
 * view to the fragment's onViewClicked.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteFriendClickListener extends DebouncingOnClickListener {
  final InviteFriendFragment_ViewBinding binding;
  final InviteFriendFragment fragment;

  InviteFriendClickListener(InviteFriendFragment_ViewBinding binding,
      InviteFriendFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Runs only for clicks the debounce lets through.
   */
  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
