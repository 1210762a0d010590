/*
 * Butter Knife binding for LockActivity: the constructor fills the activity's seven view fields
 * from the given root view, and unbind clears them again. The activity is held as target until
 * unbind, and a null target marks the binding as already cleared.
 */
package com.prirolin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.ui.widget.LockView;

public class LockActivity_ViewBinding implements Unbinder {
    private LockActivity target;

    @UiThread
    public LockActivity_ViewBinding(LockActivity lockActivity, View view) {
        this.target = lockActivity;
        // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
        // missing or the view has another type, so a layout mismatch fails here when the screen is
        // created.
        lockActivity.fl_content = Utils.findRequiredViewAsType(view, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        lockActivity.rl_content = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rl_content'", FrameLayout.class);
        lockActivity.lockview = Utils.findRequiredViewAsType(view, R.id.lockview, "field 'lockview'", LockView.class);
        lockActivity.iv_bkg = Utils.findRequiredViewAsType(view, R.id.iv_bkg, "field 'iv_bkg'", ImageView.class);
        lockActivity.iv_setting = Utils.findRequiredViewAsType(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        lockActivity.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        lockActivity.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockActivity lockActivity = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (lockActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are set to null, so the activity is no longer
        // reachable through this binding.
        this.target = null;
        lockActivity.fl_content = null;
        lockActivity.rl_content = null;
        lockActivity.lockview = null;
        lockActivity.iv_bkg = null;
        lockActivity.iv_setting = null;
        lockActivity.tv_date = null;
        lockActivity.tv_time = null;
    }
}
