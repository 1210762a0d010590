/*
 * Butter Knife click target that passes each click that survives DebouncingOnClickListener's
 * debouncing to LoginActivity.onViewClicked, so one handler can tell buttons apart by view.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Forwards debounced clicks to LoginActivity.onViewClicked.
class LoginViewBindingClickListener extends DebouncingOnClickListener {

    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    LoginViewBindingClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
