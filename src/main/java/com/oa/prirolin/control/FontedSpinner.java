/*
 * A Spinner that applies Setting.typeface to its text children after every layout pass rather than
 * in its constructors. The views it shows are added as children during layout, so they do not
 * exist yet at construction. Reapplying on each layout also covers child views added when the
 * selection changes.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.oa.prirolin.mobiletool.Setting;

public class FontedSpinner extends Spinner {
	public FontedSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void applyTypeface() {
        if (Setting.typeface != null) {
            // Only direct children are visited, so text views nested inside a child layout keep
            // their own font. When Setting.typeface is null, nothing is changed.
            for(int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if(child instanceof TextView) {
                    ((TextView)child).setTypeface(Setting.typeface);
                }
                if(child instanceof Button) {
                    ((Button)child).setTypeface(Setting.typeface);
                }
            }
        }
    }
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
    	
		applyTypeface();
    }

	public FontedSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
