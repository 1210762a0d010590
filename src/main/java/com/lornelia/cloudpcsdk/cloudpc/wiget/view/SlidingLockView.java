/*
 * Draws a track the full width of the view and, at offset, a square thumb as tall as the view.
 * Touch moves shift the thumb by the distance from where the finger went down. On release the view
 * either stays unlocked, with a green track and further touches ignored until reset, or snaps the
 * thumb back; either way it tells the listener the result.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to unlock: the thumb dragged to the end of the track unlocks; let go earlier, it fails and
 * springs back.
 */
public class SlidingLockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    /**
     * Left edge of the thumb, kept between 0 and the width minus the thumb size.
     */
    private float offset;
    private boolean unlocked;
    private OpenLockListener listener;

    public interface OpenLockListener {
        void onUnlock(boolean isUnlock);
    }

    public SlidingLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOpenLockListener(OpenLockListener listener) {
        this.listener = listener;
    }

    private float thumbSize() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once unlocked, every touch is consumed and changes nothing until reset is called.
        if (unlocked) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For a 600 by 100 view the thumb moves between 0 and 500. A finger dragged 700 to
                // the right stops it at 500; a drag to the left keeps it at 0.
                offset = Math.max(0, Math.min(event.getX() - downX, getWidth() - thumbSize()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Unlocking needs the thumb right at the end, which is 500 with the numbers above.
                // A tap without a move leaves offset at 0 and reports false.
                unlocked = offset >= getWidth() - thumbSize();
                if (!unlocked) {
                    offset = 0;
                    invalidate();
                }
                if (listener != null) listener.onUnlock(unlocked);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Back to locked, the thumb at the start. */
    public void reset() {
        unlocked = false;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(unlocked ? Color.rgb(76, 175, 80) : Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(30, 136, 229));
        canvas.drawRect(offset, 0, offset + thumbSize(), getHeight(), paint);
    }
}
