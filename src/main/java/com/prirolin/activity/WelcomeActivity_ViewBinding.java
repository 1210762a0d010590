/*
 * ButterKnife binding for WelcomeActivity. The constructor assigns the rlAdd and iv_Law views from
 * the given root. It gives the disagree, agree, terms-link and privacy-link views each its own
 * listener class, built with this binding and the activity. unbind clears the two fields, detaches
 * the four listeners, and throws if it is called again.
 */
package com.prirolin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WelcomeActivity target;

  /**
   * Each of the four clickable views is kept only so unbind can remove its click listener.
   */
  private View disagreeView;

  private View agreeView;

  private View lawsLinkView;

  private View privacyLinkView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the layout lacks the id, and the quoted text names the field or
    // method in the error.
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.iv_Law = Utils.findRequiredViewAsType(source, R.id.iv_Law, "field 'iv_Law'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onViewClicked'");
    disagreeView = view;
    view.setOnClickListener(new WelcomeDisagreeListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new WelcomeAgreeListener(this, target));
    view = Utils.findRequiredView(source, R.id.linkLaws, "method 'onViewClicked'");
    lawsLinkView = view;
    view.setOnClickListener(new WelcomeLawsLinkListener(this, target));
    view = Utils.findRequiredView(source, R.id.linkPrivate, "method 'onViewClicked'");
    privacyLinkView = view;
    view.setOnClickListener(new WelcomePrivacyLinkListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A binding can be cleared only once; a repeat call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAdd = null;
    target.iv_Law = null;

    // Listeners are removed before the references are dropped, so the views stop pointing back to
    // this binding and the activity.
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    lawsLinkView.setOnClickListener(null);
    lawsLinkView = null;
    privacyLinkView.setOnClickListener(null);
    privacyLinkView = null;
  }
}
