/*
 * Connects InviteFriendFragment's annotated fields and click method to views under a given root.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target. For each of the eight clickable views it also keeps the view here and attaches a
 * listener object built from this binding and the target. unbind reverses this by clearing the
 * target's fields and the stored views' listeners. It may run only once per binding.
 */
package com.oa.prirolin.fragemnt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.widget.TabScrollView;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the binding as already cleared.
   */
  private InviteFriendFragment target;

  /**
   * Clickable views are kept here so unbind can still detach their listeners after the target's
   * fields have been nulled.
   */
  private View viewInviteStrategy;

  private View viewInviteButton;

  private View viewHelp;

  private View viewCodeCopy;

  private View viewInviteWeichat;

  private View viewInviteWeichatFriend;

  private View viewInviteFace;

  private View viewInviteQq;

  @UiThread
  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent from source, and the description string
    // names the field in that error.
    target.ivInviteBg = Utils.findRequiredViewAsType(source, R.id.iv_invite_bg, "field 'ivInviteBg'", ImageView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    // A clickable view is found once, cast for the field, stored locally and then given its own
    // listener class. Every such listener receives the same target.
    view = Utils.findRequiredView(source, R.id.tv_invite_strategy, "field 'tvInviteStrategy' and method 'onViewClicked'");
    target.tvInviteStrategy = Utils.castView(view, R.id.tv_invite_strategy, "field 'tvInviteStrategy'", TextView.class);
    viewInviteStrategy = view;
    view.setOnClickListener(new InviteClickBinderA(this, target));
    view = Utils.findRequiredView(source, R.id.iv_invite_button, "field 'ivInviteButton' and method 'onViewClicked'");
    target.ivInviteButton = Utils.castView(view, R.id.iv_invite_button, "field 'ivInviteButton'", ImageView.class);
    viewInviteButton = view;
    view.setOnClickListener(new InviteClickBinderB(this, target));
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewHelp = view;
    view.setOnClickListener(new InviteClickBinderC(this, target));
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code_copy, "field 'tvCodeCopy' and method 'onViewClicked'");
    target.tvCodeCopy = Utils.castView(view, R.id.tv_code_copy, "field 'tvCodeCopy'", TextView.class);
    viewCodeCopy = view;
    view.setOnClickListener(new InviteClickBinderD(this, target));
    target.tabscrollview = Utils.findRequiredViewAsType(source, R.id.tabscrollview, "field 'tabscrollview'", TabScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_weichat, "field 'tvInviteWeichat' and method 'onViewClicked'");
    target.tvInviteWeichat = Utils.castView(view, R.id.tv_invite_weichat, "field 'tvInviteWeichat'", TextView.class);
    viewInviteWeichat = view;
    view.setOnClickListener(new InviteFriendClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_invite_weichat_friend, "field 'tvInviteWeichatFriend' and method 'onViewClicked'");
    target.tvInviteWeichatFriend = Utils.castView(view, R.id.tv_invite_weichat_friend, "field 'tvInviteWeichatFriend'", TextView.class);
    viewInviteWeichatFriend = view;
    view.setOnClickListener(new InviteFriendSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_invite_face, "field 'tvInviteFace' and method 'onViewClicked'");
    target.tvInviteFace = Utils.castView(view, R.id.tv_invite_face, "field 'tvInviteFace'", TextView.class);
    viewInviteFace = view;
    view.setOnClickListener(new InviteFriendViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_invite_qq, "field 'tvInviteQq' and method 'onViewClicked'");
    target.tvInviteQq = Utils.castView(view, R.id.tv_invite_qq, "field 'tvInviteQq'", TextView.class);
    viewInviteQq = view;
    view.setOnClickListener(new InviteFriendViewClickListenerAlt(this, target));
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendFragment target = this.target;
    // A second call fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInviteBg = null;
    target.tvInviteTitle = null;
    target.tvInviteStrategy = null;
    target.ivInviteButton = null;
    target.ivHelp = null;
    target.tvInviteCode = null;
    target.tvCodeCopy = null;
    target.tabscrollview = null;
    target.tvInviteWeichat = null;
    target.tvInviteWeichatFriend = null;
    target.tvInviteFace = null;
    target.tvInviteQq = null;
    target.llBottom = null;
    target.rl_top = null;

    // Removing the listeners drops their references to the target, so the detached views no longer
    // keep the fragment reachable.
    viewInviteStrategy.setOnClickListener(null);
    viewInviteStrategy = null;
    viewInviteButton.setOnClickListener(null);
    viewInviteButton = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewCodeCopy.setOnClickListener(null);
    viewCodeCopy = null;
    viewInviteWeichat.setOnClickListener(null);
    viewInviteWeichat = null;
    viewInviteWeichatFriend.setOnClickListener(null);
    viewInviteWeichatFriend = null;
    viewInviteFace.setOnClickListener(null);
    viewInviteFace = null;
    viewInviteQq.setOnClickListener(null);
    viewInviteQq = null;
  }
}
