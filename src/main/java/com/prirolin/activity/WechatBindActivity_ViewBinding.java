/*
 * ButterKnife binding for WechatBindActivity. The constructor finds the title, back button, title
 * bar, name field, WeChat-name text and avatar views in the given root and assigns them to the
 * activity. It gives the back button, WeChat row and confirm button each a
 * WechatBindViewBindingClickListener. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.prirolin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.ui.widget.CircularImage;

public class WechatBindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WechatBindActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the two fields below serve
   * the same purpose.
   */
  private View topBackView;

  private View wechatView;

  private View ensureView;

  @UiThread
  public WechatBindActivity_ViewBinding(final WechatBindActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the layout lacks the id, and the quoted text names the field or
    // method in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", FontedTextView.class);
    // The back button is both a field and a click target, so it is found once as a plain view and
    // then cast.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'top_back' and method 'onViewClicked'");
    target.top_back = Utils.castView(view, R.id.top_back, "field 'top_back'", ImageView.class);
    topBackView = view;
    view.setOnClickListener(new WechatBindViewBindingClickListener(this, target));
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvWeichatName = Utils.findRequiredViewAsType(source, R.id.tv_weichat_name, "field 'tvWeichatName'", FontedTextView.class);
    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", CircularImage.class);
    // The WeChat row and confirm button are click targets only, so they are stored here but not
    // assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new WechatBindViewBindingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    ensureView = view;
    view.setOnClickListener(new WechatBindViewBindingClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatBindActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer points at the unbound views.
    target.title = null;
    target.top_back = null;
    target.titleBar = null;
    target.etName = null;
    target.tvWeichatName = null;
    target.img_user_head = null;

    // Listeners are removed before the references are dropped, so the views stop pointing back to
    // this binding and the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
  }
}
