/*
 * Closes the dialog for whichever button was pressed; the button index is ignored.
 */
package com.oa.prirolin.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
