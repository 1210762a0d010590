/*
 * A ListView that records whether it is between a measure pass and the layout pass that follows.
 * onMeasure sets the flag before calling the framework, and onLayout clears it before laying out.
 * Code called back during super.onMeasure therefore sees true from isMeasuring, and code called
 * during super.onLayout sees false.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewEX extends ListView {
    private boolean measuring = false;

    public ListViewEX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewEX(Context context) {
        super(context);
    }

    public boolean isMeasuring() {
        return measuring;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        setMeasuring(false);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuring(true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMeasuring(boolean measuring) {
        this.measuring = measuring;
    }
}
