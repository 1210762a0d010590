/*
 * ListView whose scrolling stops while scrollDisabled is set. In that state it never intercepts,
 * consumes moves without passing them to ListView and ignores scrollTo. A touch that stays within
 * 15 px still reaches ListView, so a plain tap works.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
    private boolean scrollDisabled;
    private float downY;
    private boolean moved;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollDisabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    moved = false;
                    return super.onTouchEvent(event);

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // After a move past 15 px, the release returns false without reaching
                    // ListView, so no item click fires.
                    if (moved)
                        return false;
                    else
                        return super.onTouchEvent(event);

                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getRawY() - downY) > 15) {
                        moved = true;
                    } else {
                        moved = false;
                    }
                    // MOVE never reaches super in this mode, which is what keeps the list from
                    // scrolling.
                    return moved;
            }
            return moved;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!scrollDisabled)
            super.scrollTo(x, y);
    }
}
