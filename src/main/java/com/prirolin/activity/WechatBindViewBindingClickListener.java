/*
 * Hands each click that ButterKnife's debounce lets through to WechatBindActivity.onViewClicked
 * with the tapped view; further clicks are dropped until its main-thread post turns clicks back
 * on.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WechatBindViewBindingClickListener extends DebouncingOnClickListener {
    final WechatBindActivity_ViewBinding binding;
    final WechatBindActivity activity;

    WechatBindViewBindingClickListener(WechatBindActivity_ViewBinding wechatbindactivity_viewbinding, WechatBindActivity wechatbindactivity) {
        this.binding=wechatbindactivity_viewbinding;
        this.activity=wechatbindactivity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
