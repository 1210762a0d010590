/*
 * Binds GameListActivity2's view fields. The constructor looks up each id in the source view and
 * assigns the view to its field, and unbind sets those fields back to null.
 */
package com.oa.prirolin.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.control.MyImageView;

public class GameListActivity2_ViewBinding implements Unbinder {
  private GameListActivity2 target;

  @UiThread
  public GameListActivity2_ViewBinding(GameListActivity2 target, View source) {
    this.target = target;

    target.titleLayout = butterknife.internal.Utils.findRequiredView(source, R.id.main_title, "field 'titleLayout'");
    target.titleLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", MyImageView.class);
    // The typed lookup also casts, so the title_right view in this layout must be a MyImageView,
    // and the string names the field in the error raised when the view is missing.
    target.titleRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", MyImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontedTextView.class);
    target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    GameListActivity2 target = this.target;
    // unbind may run only once, because target is cleared and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.titleLeft = null;
    target.titleRight = null;
    target.title = null;
    target.recyclerview = null;
    target.tvEmpty = null;
  }
}
