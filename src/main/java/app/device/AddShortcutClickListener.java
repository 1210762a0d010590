/*
 * Handles the dialog's confirm button. It holds the dialog's text field, context, page title and
 * the dialog itself from construction until the click.
 */
package app.device;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.oa.prirolin.MainActivity;

/**
 * Confirms the add-shortcut dialog: puts a launcher shortcut to the address in the text field,
 * named after the page title, then closes the dialog.
 */
final class AddShortcutClickListener implements View.OnClickListener {
    final EditText urlText;
    final Context context;
    final String pageTitle;
    final Dialog dialog;

    AddShortcutClickListener(EditText urlText, Context context, String pageTitle, Dialog dialog) {
        this.urlText = urlText;
        this.context = context;
        this.pageTitle = pageTitle;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so the address the user typed last is used. The dialog
        // closes only after the shortcut has been requested.
        DeviceUtils.addLauncherShortcut(context, MainActivity.class, urlText.getText().toString(), pageTitle);
        dialog.dismiss();
    }
}
