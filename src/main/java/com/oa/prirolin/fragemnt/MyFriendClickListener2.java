/*
 * Hands a debounced click to MyFriendFragment.onViewClicked. The fragment, not this class, decides
 * what the clicked view id does.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyFriendClickListener2 extends DebouncingOnClickListener {
  final MyFriendFragment fragment;

  MyFriendClickListener2(MyFriendFragment_ViewBinding binding, MyFriendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
