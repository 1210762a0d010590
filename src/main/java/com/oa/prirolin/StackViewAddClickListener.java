/*
 * ButterKnife debounced click binding. It forwards a tap on the add button to the activity's
 * onIvAddClicked and filters out rapid repeat taps.
 */
package com.oa.prirolin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StackViewAddClickListener extends DebouncingOnClickListener {
    final StackViewActivity_ViewBinding binding;
    final StackViewActivity activity;

    @Override
    public void doClick(View p1) {
        this.activity.onIvAddClicked();
    }

    StackViewAddClickListener(StackViewActivity_ViewBinding binding, StackViewActivity of) {
        this.binding = binding;
        this.activity = of;
    }
}
