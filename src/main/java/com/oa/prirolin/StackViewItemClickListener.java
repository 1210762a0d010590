/*
 * Close handler for a stacked window card. It slides the card right by its measured width while
 * fading it out over 300 ms. A listener then removes the window once the animation ends.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewCompat;
import android.view.View;

class StackViewItemClickListener implements View.OnClickListener {
    final StackViewActivity.StackAdapter.StackViewHolder holder;
    final StackViewActivity.StackAdapter adapter;

    StackViewItemClickListener(StackViewActivity.StackAdapter.StackViewHolder holder, StackViewActivity.StackAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ViewCompat.animate(holder.itemLayout)
                .translationX(holder.itemLayout.getMeasuredWidth())
                .alpha(0).setDuration(300)
                .setListener(new StackViewRemoveAnimatorListener(this))
                .start();
    }
}
