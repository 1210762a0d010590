/*
 * Created by ButterKnife.bind for a LockScreenSetting and returned as its Unbinder. The
 * constructor looks up three views in source, casts the switch into the activity's iv_lock_switch
 * field and gives each view its own listener object. The three view fields are kept so that unbind
 * can detach those listeners.
 */
package com.prirolin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

/**
 * Binds the lock screen setting's switch and its three taps (back, the row, the switch) to
 * onViewClicked.
 */
public class LockScreenSetting_ViewBinding implements Unbinder {
    private LockScreenSetting target;
    private View backView;
    private View toggleView;
    private View switchView;

    @UiThread
    public LockScreenSetting_ViewBinding(LockScreenSetting target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException, naming the description string, when the
        // id is absent from the layout.
        backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new LockSettingClickListener(this, target));
        toggleView = Utils.findRequiredView(source, R.id.tv_lock_toggle, "method 'onViewClicked'");
        toggleView.setOnClickListener(new LockSettingPressListener(this, target));
        switchView = Utils.findRequiredView(source, R.id.iv_lock_switch, "field 'iv_lock_switch' and method 'onViewClicked'");
        target.iv_lock_switch = Utils.castView(switchView, R.id.iv_lock_switch, "field 'iv_lock_switch'", ImageView.class);
        switchView.setOnClickListener(new LockSettingTapListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LockScreenSetting target = this.target;
        // A second unbind throws instead of touching the cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_lock_switch = null;
        backView.setOnClickListener(null);
        backView = null;
        toggleView.setOnClickListener(null);
        toggleView = null;
        switchView.setOnClickListener(null);
        switchView = null;
    }
}
