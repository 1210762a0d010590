/*
 * Wires the holder's single text view from a row view, and the quoted field name appears in the
 * exception raised when the view is missing or of another type. unbind() nulls that field and this
 * binding's target, so calling unbind twice throws IllegalStateException.
 */
package com.oa.prirolin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

/**
 * Fills the holder's fields from the inflated row; each view is required.
 */
public class FragmentNewsItemAdapter$NewsEndHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemAdapter.NewsEndHolder target;

  @UiThread
  public FragmentNewsItemAdapter$NewsEndHolder_ViewBinding(FragmentNewsItemAdapter.NewsEndHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsItemAdapter.NewsEndHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
