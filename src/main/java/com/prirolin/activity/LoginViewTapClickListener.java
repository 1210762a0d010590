/*
 * Debounced click target for LoginActivity's @OnClick binding; each accepted click reaches
 * LoginActivity.onViewClicked along with the view that was tapped.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// A click listener instance for LoginActivity's @OnClick annotation
class LoginViewTapClickListener extends DebouncingOnClickListener {

    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    LoginViewTapClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The binding field is kept but not used by this method.
        this.activity.onViewClicked(view);
    }
}
