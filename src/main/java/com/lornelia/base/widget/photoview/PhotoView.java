/*
 * An ImageView that passes every touch to a GestureDetector and reports confirmed single taps to
 * an optional listener; this class does no zooming or panning.
 */
package com.lornelia.base.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The image view of the picture gallery (a copy of the open PhotoView library, which no served
 * artifact carries); only the tap listener that the gallery sets is kept here.
 */
public class PhotoView extends ImageView {
    private OnViewTapListener viewTapListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture. Returning false here would mean no tap is ever confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed waits out the double-tap timeout, so the listener fires a
                // short delay after the finger lifts, and never for a double tap.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The ImageView's own onTouchEvent is never called, so click and long-click listeners set
        // on this view never fire.
        return gestureDetector.onTouchEvent(event);
    }
}
