/*
 * Keeps a reference to the activity it serves; a click calls finish(), so the system takes that
 * activity off the back stack.
 */
package com.prirolin.activity;

import android.view.View;

/**
 * Back button in the title bar. It closes the make-money screen.
 */
class MakeMoneyBackListener implements View.OnClickListener {
    final MakeMoneyActivity activity;

    MakeMoneyBackListener(MakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
