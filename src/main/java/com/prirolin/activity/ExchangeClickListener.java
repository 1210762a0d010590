/*
 * Forwards clicks to ExchangeActivity.onViewClicked; because it extends Butter Knife's
 * DebouncingOnClickListener, a rapid second click is dropped before doClick runs.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeClickListener extends DebouncingOnClickListener {
    ExchangeClickListener(ExchangeActivity_ViewBinding exchangeActivity_ViewBinding, ExchangeActivity exchangeActivity) {
        this.binding = exchangeActivity_ViewBinding;
        this.activity = exchangeActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }

    final ExchangeActivity activity;
    final ExchangeActivity_ViewBinding binding;
}
