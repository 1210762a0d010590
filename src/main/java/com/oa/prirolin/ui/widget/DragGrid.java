/*
 * Is its own long-click listener. A long press puts the DragAdapter into edit mode and records the
 * pressed position. The next ACTION_UP then has the adapter exchange that item with the one under
 * the finger.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.oa.prirolin.adapter.DragAdapter;

/**
 * Grid of the chosen channels: a long press starts editing and picks the channel up, and where
 * the finger lifts the channel is put (the first three stay in place).
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DragAdapter adapter = (DragAdapter) getAdapter();
        adapter.onItemLongclock();
        // Positions 0 to 2 are fixed: pressing one still starts editing but arms no drag.
        dragPosition = position > 2 ? position : INVALID_POSITION;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION && ev.getAction() == MotionEvent.ACTION_UP) {
            int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            DragAdapter adapter = (DragAdapter) getAdapter();
            // A drop on a fixed slot, outside any item (INVALID_POSITION, -1) or back on the start
            // item changes nothing. For example, dragging 5 onto 3 calls exchange(5, 3).
            if (dropPosition > 2 && dropPosition != dragPosition) {
                adapter.setShowDropItem(true);
                adapter.exchange(dragPosition, dropPosition);
            }
            dragPosition = INVALID_POSITION;
            // The lift is consumed, so the grid does not also handle it as a tap on the item
            // below.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
