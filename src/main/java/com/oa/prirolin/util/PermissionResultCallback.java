/*
 * Passes the combined grant result to a DataListener as a Boolean; with a null listener the result
 * is ignored.
 */
package com.oa.prirolin.util;

import com.oa.prirolin.presenter.DataListener;

final class PermissionResultCallback implements io.reactivex.functions.Consumer<Boolean> {
    final DataListener callback;

  PermissionResultCallback(DataListener dl) {
    this.callback = dl;
  }

  @Override
  public void accept(Boolean granted) {
    if (this.callback != null) {
      this.callback.onData(granted);
    }
  }
}
