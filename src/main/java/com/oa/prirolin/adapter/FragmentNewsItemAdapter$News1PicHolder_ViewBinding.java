/*
 * Binds and releases the three views of a one-picture news row holder. The constructor looks up
 * the image, topic and source views in the inflated row and stores them on the holder, and unbind
 * clears them again.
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

public class FragmentNewsItemAdapter$News1PicHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemAdapter.News1PicHolder target;

  @UiThread
  public FragmentNewsItemAdapter$News1PicHolder_ViewBinding(FragmentNewsItemAdapter.News1PicHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsItemAdapter.News1PicHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so unbind may run only once for
    // each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_topic = null;
    target.tv_source = null;
  }
}
