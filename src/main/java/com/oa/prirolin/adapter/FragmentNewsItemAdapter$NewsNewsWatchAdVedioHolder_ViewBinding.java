/*
 * Wires only the holder's image and topic text from a row view. The quoted field names appear in
 * the exception raised when either view is missing or of another type. unbind() nulls both fields
 * and this binding's target, so calling unbind twice throws IllegalStateException.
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

/**
 * Fills the holder's fields from the inflated row; each view is required.
 */
public class FragmentNewsItemAdapter$NewsNewsWatchAdVedioHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemAdapter.NewsNewsWatchAdVedioHolder target;

  @UiThread
  public FragmentNewsItemAdapter$NewsNewsWatchAdVedioHolder_ViewBinding(FragmentNewsItemAdapter.NewsNewsWatchAdVedioHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsItemAdapter.NewsNewsWatchAdVedioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_topic = null;
  }
}
