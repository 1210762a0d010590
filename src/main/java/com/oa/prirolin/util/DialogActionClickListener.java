/*
 * Handles an update-dialog button. The confirm variant starts download-or-install through
 * AppUpdater; the other variant calls promptDownload with the same URL and then dismisses the
 * dialog.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.view.View;

final class DialogActionClickListener implements View.OnClickListener {
  final String target;
  final Context context;
  final boolean confirmed;
  final UpdateDialog dialog;

  DialogActionClickListener(boolean confirm, Context context, String url, UpdateDialog dialog) {
    this.confirmed = confirm;
    this.context = context;
    this.target = url;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (confirmed) {
      AppUpdater.downloadOrInstall(this.context, this.target, this.dialog);
      // Returning here keeps the dialog on screen, because it was handed to downloadOrInstall.
      return;
    }
    AppUpdater.promptDownload(this.context, this.target);
    this.dialog.dismiss();
  }
}
