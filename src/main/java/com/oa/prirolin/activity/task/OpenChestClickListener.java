/*
 * Click handler that forwards each click on its view to the owning ChestView's fetchPunctuality.
 */
package com.oa.prirolin.activity.task;

import android.view.View;

class OpenChestClickListener implements View.OnClickListener {

    final ChestView owner;

    OpenChestClickListener(ChestView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fetchPunctuality();
    }
}
