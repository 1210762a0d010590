/*
 * Binds the friends page's views to a MyFriendFragment in the constructor and undoes the binding
 * in unbind. The constructor looks up each id in the source view and writes the view to the
 * target's field. Three of those views also get click listeners, and this class keeps them so
 * unbind can detach the listeners. unbind may run only once: it clears the target's fields and the
 * listeners so destroyed views are not held.
 */
package com.oa.prirolin.fragemnt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.control.FontedTextView;

/**
 * Binds the friends page's profit figures, master row, tribute list and empty view, and wires the
 * retry text, the invite button and the tribute help to onViewClicked. A missing id throws at bind time.
 */
public class MyFriendFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private MyFriendFragment target;

  /**
   * Kept so that unbind can remove this view's listener.
   */
  private View viewPayTributeHelp;

  private View viewEmptyDes;

  private View viewInvite;

  @UiThread
  public MyFriendFragment_ViewBinding(final MyFriendFragment target, View source) {
    this.target = target;

    // One local variable is reused for the three clickable views, and each is cast to its field
    // type after the lookup.
    View view;
    // The text argument names the field in the error raised when the id is missing or the view has
    // another type.
    target.tvTodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_today_profit, "field 'tvTodayProfit'", TextView.class);
    target.tvYesterdayProfit = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_profit, "field 'tvYesterdayProfit'", TextView.class);
    target.tvAllProfit = Utils.findRequiredViewAsType(source, R.id.tv_all_profit, "field 'tvAllProfit'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", FontedTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ivHeadMaster = Utils.findRequiredViewAsType(source, R.id.iv_head_master, "field 'ivHeadMaster'", ImageView.class);
    target.tvTitleMaster = Utils.findRequiredViewAsType(source, R.id.tv_title_master, "field 'tvTitleMaster'", FontedTextView.class);
    target.tvMoneyMaster = Utils.findRequiredViewAsType(source, R.id.tv_money_master, "field 'tvMoneyMaster'", FontedTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_tribute_help, "field 'tvPayTributeHelp' and method 'onViewClicked'");
    target.tvPayTributeHelp = Utils.castView(view, R.id.tv_pay_tribute_help, "field 'tvPayTributeHelp'", TextView.class);
    viewPayTributeHelp = view;
    // The listener receives both this binding and the target.
    view.setOnClickListener(new MyFriendClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    viewInvite = view;
    view.setOnClickListener(new MyFriendClickListener2(this, target));
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_empty_des, "field 'tvEmptyDes' and method 'onViewClicked'");
    target.tvEmptyDes = Utils.castView(view, R.id.tv_empty_des, "field 'tvEmptyDes'", TextView.class);
    viewEmptyDes = view;
    view.setOnClickListener(new MyFriendClickListener3(this, target));
    target.llMaster = Utils.findRequiredViewAsType(source, R.id.ll_master, "field 'llMaster'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendFragment target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as done even if a later step
    // throws.
    this.target = null;

    target.tvTodayProfit = null;
    target.tvYesterdayProfit = null;
    target.tvAllProfit = null;
    target.line2 = null;
    target.tvFriend = null;
    target.listview = null;
    target.swipeLayout = null;
    target.ivHeadMaster = null;
    target.tvTitleMaster = null;
    target.tvMoneyMaster = null;
    target.tvPayTributeHelp = null;
    target.tvInvite = null;
    target.llEmpty = null;
    target.tvEmptyDes = null;
    target.llMaster = null;

    // Removing the listeners drops the references that the views held to the binding and the
    // fragment.
    viewPayTributeHelp.setOnClickListener(null);
    viewPayTributeHelp = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewEmptyDes.setOnClickListener(null);
    viewEmptyDes = null;
  }
}
