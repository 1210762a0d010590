/*
 * Flips one entry of a shared boolean array on each click and switches the TextView's left
 * compound drawable between the checked and unchecked icons to match. The array is written in
 * place, so any holder of the same array sees the new state.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

final class ToggleClickListener implements View.OnClickListener {
    ToggleClickListener(boolean[] checked, int index, TextView textView, Context context, int dp) {
        this.checked = checked;
        this.index = index;
        this.textView = textView;
        this.context = context;
        this.size = dp;
    }

    final boolean[] checked;
    final int index;
    final TextView textView;
    final Context context;
    /**
     * Used as both width and height of the icon. setCompoundDrawables draws each drawable at its
     * own bounds, which is why a bounded drawable is needed.
     */
    final int size;

    @Override
    public void onClick(View v) {
        checked[index] = !checked[index];
        textView.setCompoundDrawables(JsonUtils.getBoundedDrawable(context, checked[index] ? R.drawable.icon_checked
                : R.drawable.icon_unchecked, size, size), null, null, null);
    }
}
