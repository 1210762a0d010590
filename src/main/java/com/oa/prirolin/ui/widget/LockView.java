/*
 * Takes every touch from its children and tracks the sideways distance from the down point. While
 * the finger moves, all children shift by that distance. On lift or cancel they snap back, and the
 * SlideListener hears a right slide, a left slide or a reset.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The lock screen's slide bar: its content follows the finger sideways; let go past a third of
 * its width, it reports a right or left slide, otherwise it springs back.
 */
public class LockView extends FrameLayout {

    public interface SlideListener {
        void onRightSlide();

        void onLeftSlide();

        void onPatternReset();
    }

    private SlideListener listener;
    private float downX;

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting means no child ever receives a touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch, so on ACTION_DOWN it uses the previous down point and is not
        // used.
        float dx = event.getX() - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(0);
                }
                if (listener != null) {
                    // Dividing by 3f keeps the fraction. In a 900 px bar, a lift at dx 301 reports
                    // a right slide, while dx -300 is not past the third and only resets.
                    if (event.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                        listener.onRightSlide();
                    } else if (event.getAction() == MotionEvent.ACTION_UP && -dx > getWidth() / 3f) {
                        listener.onLeftSlide();
                    } else {
                        // A cancelled gesture always ends here, whatever the distance, as does a
                        // short slide.
                        listener.onPatternReset();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
