/*
 * On each click, flips the view's expanded flag, tells its expand listener the new state and
 * requests a layout so onMeasure applies it. It then passes the click on to the view's own click
 * listener.
 */
package com.oa.prirolin.control;

import android.view.View;

class ExpandClickListener implements View.OnClickListener{
    final ExpandableTextView view;

    ExpandClickListener(ExpandableTextView view){
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        view.expanded = !view.expanded;

        if (view.expandListener != null)
            view.expandListener.onExpandChanged(view, view.expanded);

        view.requestLayout();

        if (view.clickListener != null) view.clickListener.onClick(v);
    }
}
