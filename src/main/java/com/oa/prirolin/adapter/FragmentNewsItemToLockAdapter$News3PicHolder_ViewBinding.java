/*
 * Fills the three-picture row holder's three image views and two text views from the inflated row
 * by id, and clears them again on unbind. Lookups run in the order written, so the first missing
 * or mistyped id raises an exception that names that field. Unbinding nulls the stored target
 * before the fields, which makes any second unbind fail rather than repeat.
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

public class FragmentNewsItemToLockAdapter$News3PicHolder_ViewBinding implements Unbinder {
  private FragmentNewsItemToLockAdapter.News3PicHolder target;

  @UiThread
  public FragmentNewsItemToLockAdapter$News3PicHolder_ViewBinding(
          FragmentNewsItemToLockAdapter.News3PicHolder target, View source) {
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
    FragmentNewsItemToLockAdapter.News3PicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tv_topic = null;
    target.tv_source = null;
  }
}
