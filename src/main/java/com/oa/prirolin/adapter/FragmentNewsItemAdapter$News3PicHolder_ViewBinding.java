/*
 * Wires the holder's three images and two texts from a row view. Each id is looked up in source
 * and cast to its type, and the quoted field name appears in the exception raised when a view is
 * missing or of another type. unbind() nulls those fields and this binding's target, so a second
 * unbind throws IllegalStateException.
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
public class FragmentNewsItemAdapter$News3PicHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemAdapter.News3PicHolder target;

  @UiThread
  public FragmentNewsItemAdapter$News3PicHolder_ViewBinding(FragmentNewsItemAdapter.News3PicHolder target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsItemAdapter.News3PicHolder target = this.target;
    // The target is cleared before the fields, so this unbind works once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tv_topic = null;
    target.tv_source = null;
  }
}
