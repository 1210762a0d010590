/*
 * ButterKnife binding for SpeedHourHolder: the constructor finds R.id.iv in the item view and
 * stores it in speedImage, throwing if that view is missing or not an ImageView, and unbind nulls
 * the field.
 */
package com.oa.prirolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

public class ShareActivity$SpeedHourHolder_ViewBinding implements Unbinder {
  private ShareActivity.SpeedHourHolder target;

  @UiThread
  public ShareActivity$SpeedHourHolder_ViewBinding(ShareActivity.SpeedHourHolder target,
      View source) {
    this.target = target;

    target.speedImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'speedImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity.SpeedHourHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.speedImage = null;
  }
}
