/*
 * Forwards a click on one share-adapter row to the adapter's item listener. It reports the row's
 * speedImage view and the position fixed when this listener was created.
 */
package com.oa.prirolin;

import android.view.View;

class SpeedHourClickListener implements View.OnClickListener {

    final ShareActivity.ShareAdapter owner;
    final ShareActivity.SpeedHourHolder holder;
    final int position;

    SpeedHourClickListener(ShareActivity.ShareAdapter shareAdapter, ShareActivity.SpeedHourHolder speedHourHolder, int index) {
        owner = shareAdapter;
        holder = speedHourHolder;
        position = index;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.ShareAdapter.OnItemClickListener listener = owner.itemClickListener;
        // With no listener registered, the click is dropped without any effect.
        if (listener != null) {
            listener.onItemClick(holder.speedImage, position);
        }
    }
}
