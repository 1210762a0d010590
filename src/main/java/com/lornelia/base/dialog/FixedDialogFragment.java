/*
 * Lets the dialog be shown at any point in the activity's life by adding itself in its own
 * transaction.
 */
package com.lornelia.base.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * DialogFragment whose show() commits allowing state loss, so showing it after the activity has
 * saved its state does not throw.
 */
public class FixedDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Because the commit allows state loss, if the activity's state was already saved, the
        // added dialog is not in that state and will not come back after the activity is
        // recreated.
        ft.commitAllowingStateLoss();
    }
}
