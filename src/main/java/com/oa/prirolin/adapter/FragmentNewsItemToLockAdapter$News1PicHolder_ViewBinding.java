/*
 * Looks up the one-picture row's image, title and source views by id in the inflated row and
 * stores them on the holder's fields. It later drops those references again. The holder's
 * constructor runs this through ButterKnife.bind. Each lookup fails with an exception naming the
 * field if its id is absent from the row or the view found has a different type.
 */
package com.oa.prirolin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

public class FragmentNewsItemToLockAdapter$News1PicHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemToLockAdapter.News1PicHolder target;

  @UiThread
  public FragmentNewsItemToLockAdapter$News1PicHolder_ViewBinding(
          FragmentNewsItemToLockAdapter.News1PicHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsItemToLockAdapter.News1PicHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_topic = null;
    target.tv_source = null;
  }
}
