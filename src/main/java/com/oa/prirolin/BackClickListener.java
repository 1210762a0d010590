/*
 * Passes a debounced tap on to StackViewActivity's onTvBackClicked. The ButterKnife base class
 * filters out rapid repeat taps before doClick runs.
 */
package com.oa.prirolin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final StackViewActivity target;
    final StackViewActivity_ViewBinding binding;

    BackClickListener(StackViewActivity_ViewBinding binding, StackViewActivity stackViewActivity) {
        this.binding = binding;
        this.target = stackViewActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onTvBackClicked();
    }
}
