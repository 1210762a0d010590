/*
 * Butter Knife view binding for ExchangeActivity. The constructor looks up each required view in
 * the source layout by id, checks its type and writes it into the activity's fields. It also gives
 * five clickable views their own ExchangeClickListener. unbind reverses this by clearing the
 * fields and detaching those listeners. It works only once, because a second call throws.
 */
package com.prirolin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.ui.widget.GridViewEX;

public class ExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null in unbind; null marks the binding as already released.
   */
  private ExchangeActivity target;

  private View alipayView;

  private View weichatView;

  private View payLayoutView;

  private View titleRightView;

  /**
   * tv_exchange and tv_right have no field in the activity, so these private references are the
   * only way unbind can reach them. The same holds for the other three click targets.
   */
  private View exchangeView;

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source. The quoted text is the description used
    // in that error.
    target.titleLayout = Utils.findRequiredView(source, R.id.main_title, "field 'titleLayout'");
    // findRequiredViewAsType also fails with the description when the view found is of a different
    // class.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'titleLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", FontedTextView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    target.tvPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_pay_account, "field 'tvPayAccount'", FontedTextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", FontedTextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridViewEX.class);
    target.tvPayDescription = Utils.findRequiredViewAsType(source, R.id.tv_pay_description, "field 'tvPayDescription'", FontedTextView.class);
    target.tvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tv_need_money, "field 'tvNeedMoney'", FontedTextView.class);
    // One lookup serves two purposes: the view is cast into tvAlipay and also kept for its click
    // handler. That is why the description names both the field and the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", FontedTextView.class);
    alipayView = view;
    // Each click target gets its own ExchangeClickListener, which holds both this binding and the
    // target.
    view.setOnClickListener(new ExchangeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_weichat, "field 'tvWeichat' and method 'onViewClicked'");
    target.tvWeichat = Utils.castView(view, R.id.tv_weichat, "field 'tvWeichat'", FontedTextView.class);
    weichatView = view;
    view.setOnClickListener(new ExchangeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'onViewClicked'");
    target.rlPay = Utils.castView(view, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    payLayoutView = view;
    view.setOnClickListener(new ExchangeClickListener(this, target));
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.tv_withdraw_title = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'tv_withdraw_title'", TextView.class);
    target.tv_complete_des = Utils.findRequiredViewAsType(source, R.id.tv_complete_des, "field 'tv_complete_des'", TextView.class);
    target.tv_withdraw_des = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_des, "field 'tv_withdraw_des'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    // Only a click handler is bound for tv_exchange; the activity keeps no field for it, and the
    // same goes for tv_right below.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    exchangeView = view;
    view.setOnClickListener(new ExchangeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new ExchangeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    // A repeated unbind throws here, before touching the view references that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding itself no longer refers to the activity.
    this.target = null;

    // Setting each bound field to null drops the activity's references to the views of this
    // layout.
    target.titleLayout = null;
    target.titleLeft = null;
    target.title = null;
    target.ivPay = null;
    target.tvPayAccount = null;
    target.tvAccountMoney = null;
    target.gv = null;
    target.tvPayDescription = null;
    target.tvNeedMoney = null;
    target.tvAlipay = null;
    target.tvWeichat = null;
    target.rlPay = null;
    target.line = null;
    target.ll_progress = null;
    target.tv_withdraw_title = null;
    target.tv_complete_des = null;
    target.tv_withdraw_des = null;
    target.progressbar = null;
    target.rl_progress = null;

    // Listeners are removed too, because each ExchangeClickListener holds the activity. Each view
    // reference is then dropped.
    alipayView.setOnClickListener(null);
    alipayView = null;
    weichatView.setOnClickListener(null);
    weichatView = null;
    payLayoutView.setOnClickListener(null);
    payLayoutView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
