/*
 * Serves as LoginActivity's Unbinder. The constructor fills six fields on target from source.
 * Title, logo and tips come from a plain lookup, while close, WeChat and phone come from a lookup
 * plus a cast, and those three views are kept so unbind can remove their listeners. unbind clears
 * the same fields and listeners once, leaving the activity with null views.
 */
package com.prirolin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

/**
 * Binds the sign-in screen's title, logo, buttons and tips, and wires the close, WeChat and phone
 * sign-in buttons to onViewClicked. A missing id throws at bind time.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View closeView;

  private View weixinView;

  private View phoneView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The title field is bound from the id tv_login_title, not an id named after the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tv_title'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    // Close gets its own listener class; WeChat and phone share LoginViewTapClickListener, each
    // with its own instance.
    view.setOnClickListener(new LoginViewBindingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_login_weixin, "field 'tvLoginWeixin' and method 'onViewClicked'");
    target.tvLoginWeixin = Utils.castView(view, R.id.tv_login_weixin, "field 'tvLoginWeixin'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new LoginViewTapClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone' and method 'onViewClicked'");
    target.tvLoginPhone = Utils.castView(view, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new LoginViewTapClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_logo = null;
    target.ll_tips = null;
    target.iv_close = null;
    target.tvLoginWeixin = null;
    target.tvLoginPhone = null;

    closeView.setOnClickListener(null);
    closeView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
