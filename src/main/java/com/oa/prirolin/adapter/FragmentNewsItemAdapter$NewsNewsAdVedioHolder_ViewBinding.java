/*
 * Wires the holder's topic and source texts and the frame that holds its video from a row view.
 * The quoted field names appear in the exception raised when a view is missing or of another type.
 * unbind() nulls the three fields and this binding's target, so a second unbind throws.
 */
package com.oa.prirolin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

/**
 * Fills the holder's fields from the inflated row; each view is required.
 */
public class FragmentNewsItemAdapter$NewsNewsAdVedioHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemAdapter.NewsNewsAdVedioHolder target;

  @UiThread
  public FragmentNewsItemAdapter$NewsNewsAdVedioHolder_ViewBinding(FragmentNewsItemAdapter.NewsNewsAdVedioHolder target, View source) {
    this.target = target;

    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.video_parent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'video_parent'", FrameLayout.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsItemAdapter.NewsNewsAdVedioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topic = null;
    target.video_parent = null;
    target.tv_source = null;
  }
}
