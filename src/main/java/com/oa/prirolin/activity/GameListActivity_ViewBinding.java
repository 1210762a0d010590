/*
 * Binds GameListActivity's view fields. The constructor finds each required id in the source view,
 * casts the view to its field's type and stores it, and unbind clears the same fields so the
 * activity no longer holds its views. Screen code may use these fields only between binding and
 * unbinding.
 */
package com.oa.prirolin.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.control.MyImageView;
import com.oa.prirolin.ui.widget.jcvideoplayer.JCVideoPlayerStandard;
import com.oa.prirolin.view.DragTopLayout;

public class GameListActivity_ViewBinding implements Unbinder {
  private GameListActivity target;

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target, View source) {
    this.target = target;

    target.titleLayout = butterknife.internal.Utils.findRequiredView(source, R.id.main_title, "field 'titleLayout'");
    target.titleLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", MyImageView.class);
    // Here title_right is typed as a TextView, as GameListActivity's showYundou needs for its text
    // and compound drawable, while GameListActivity2 binds the same id as a MyImageView.
    target.titleRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontedTextView.class);
    target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvTab1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab1Line1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tab1_line1, "field 'tvTab1Line1'", TextView.class);
    target.rlTab1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    target.tvTab2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    // The view behind tv_tab1_line2 is the field that updateTabStyle uses as the second tab's
    // underline.
    target.tvTab1Line2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tab1_line2, "field 'tvTab1Line2'", TextView.class);
    target.rlTab2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_tab2, "field 'rlTab2'", RelativeLayout.class);
    target.iv_tiyan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_tiyan, "field 'iv_tiyan'", ImageView.class);
    target.videoplayer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
    // Any required id missing from activity_gamelist makes binding fail here, before initView
    // runs.
    target.dragLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragTopLayout.class);
  }

  @Override
  public void unbind() {
    GameListActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.titleLeft = null;
    target.titleRight = null;
    target.title = null;
    target.viewpager = null;
    target.tvTab1 = null;
    target.tvTab1Line1 = null;
    target.rlTab1 = null;
    target.tvTab2 = null;
    target.tvTab1Line2 = null;
    target.rlTab2 = null;
    target.iv_tiyan = null;
    target.videoplayer = null;
    target.dragLayout = null;
  }
}
