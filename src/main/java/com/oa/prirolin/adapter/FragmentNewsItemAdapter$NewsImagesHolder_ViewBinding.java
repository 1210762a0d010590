/*
 * Wires the holder's image, topic, source and image-count views from a row view. The quoted field
 * names appear in the exception raised when a view is missing or of another type. unbind() nulls
 * the four fields and this binding's target, so a second unbind throws IllegalStateException.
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
public class FragmentNewsItemAdapter$NewsImagesHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemAdapter.NewsImagesHolder target;

  @UiThread
  public FragmentNewsItemAdapter$NewsImagesHolder_ViewBinding(FragmentNewsItemAdapter.NewsImagesHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_image_count = Utils.findRequiredViewAsType(source, R.id.tv_image_count, "field 'tv_image_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsItemAdapter.NewsImagesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_topic = null;
    target.tv_source = null;
    target.tv_image_count = null;
  }
}
