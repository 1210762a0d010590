/*
 * Builds one dialog per instance on its first show and reuses it. Each show marks the option that
 * matches the static GameStreamActivity.isActive, and tapping an option sets that flag and closes
 * the dialog.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

/**
 * Lets the user choose how the mouse moves in the stream: 2D (pointer) or 3D (view turning, for 3D
 * games). The choice is kept in GameStreamActivity.isActive, which the control panel reads for its
 * icon.
 */
public class SwitchMouseModeDialog {
    private final Activity activity;
    private Dialog dialog;

    public SwitchMouseModeDialog(Activity activity) {
        this.activity = activity;
    }

    public void showSwitchMouseModeDialog() {
        // Views and listeners are made only once; later shows only refresh the marks.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dl_dialog_switch_mouse_mode);
            dialog.findViewById(R.id.tv_mouse_2d_mode).setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Writing the static flag reaches every reader of GameStreamActivity.isActive
                    // at once; false is 2D and true is 3D.
                    GameStreamActivity.isActive = false;
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_mouse_3d_mode).setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GameStreamActivity.isActive = true;
                    dialog.dismiss();
                }
            });
        }
        // Refreshed on every show, so a change made elsewhere since the last show is reflected.
        dialog.findViewById(R.id.tv_mouse_2d_mode).setSelected(!GameStreamActivity.isActive);
        dialog.findViewById(R.id.tv_mouse_3d_mode).setSelected(GameStreamActivity.isActive);
        dialog.show();
    }
}
