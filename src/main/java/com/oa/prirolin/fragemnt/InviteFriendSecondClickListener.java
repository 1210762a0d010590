/*
 * Debounced Butter Knife click listener that forwards each accepted click on a second
 * InviteFriendFragment view to the same onViewClicked handler.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteFriendSecondClickListener extends DebouncingOnClickListener {
  final InviteFriendFragment_ViewBinding binding;
  final InviteFriendFragment fragment;

  InviteFriendSecondClickListener(InviteFriendFragment_ViewBinding binding,
      InviteFriendFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Both listeners call the same handler, which receives the clicked view.
   */
  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
