/*
 * ButterKnife binding for StackViewActivity: the constructor assigns six view fields from the
 * source view and attaches click listeners to iv_add and tv_back, built with this binding and the
 * activity. unbind nulls the fields, detaches both listeners and throws IllegalStateException on a
 * second call.
 */
package com.oa.prirolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

public class StackViewActivity_ViewBinding implements Unbinder {
  private StackViewActivity target;

  private View ivAddClickView;

  private View tvBackClickView;

  @UiThread
  public StackViewActivity_ViewBinding(StackViewActivity target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", FrameLayout.class);
    View view;
    // The clickable views are found untyped first, then cast for the field, so the same View can
    // be kept for removing its listener in unbind; the message names both the field and the
    // handler method.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onIvAddClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    view.setOnClickListener(new StackViewAddClickListener(this, target));
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onTvBackClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StackViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.rl_content = null;
    target.ivAdd = null;
    target.iv_anim = null;
    target.tvBack = null;
    target.fl_bottom = null;

    // Clearing the listeners means the views stop holding listeners that were built with the
    // activity.
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
  }
}
