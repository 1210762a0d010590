/*
 * Closes the add-shortcut dialog and adds nothing. It is the cancel counterpart of
 * AddShortcutClickListener.
 */
package app.device;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses the add-shortcut dialog.
 */
final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
