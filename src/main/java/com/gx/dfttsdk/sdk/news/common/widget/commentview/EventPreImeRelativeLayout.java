/*
 * Gives key events to a registered listener before the input method sees them. When a listener is
 * set, its return value alone decides whether the event is consumed and the default dispatch is
 * skipped. With no listener, the default pre-IME dispatch runs.
 */
package com.gx.dfttsdk.sdk.news.common.widget.commentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 键盘"后退"的监听
 */
public class EventPreImeRelativeLayout extends RelativeLayout {

    private OnPreImeKeyListener listener;

    public EventPreImeRelativeLayout(Context context) {
        super(context);
    }

    public EventPreImeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventPreImeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if(listener != null)
            return listener.onPreImeKey(event);
        else
            return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Passing null restores the default pre-IME dispatch.
     */
    public void setEventPreImeRelativeLayoutListener(OnPreImeKeyListener l) {
        listener = l;
    }

    public interface OnPreImeKeyListener {
        boolean onPreImeKey(KeyEvent event);
    }
}
