/*
 * A TextView that applies Setting.typeface in each constructor and keeps the platform font when it
 * is null. ExpandableTextView builds on it, and the typeface is read only at construction.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oa.prirolin.mobiletool.Setting;

public class FontedTextView extends TextView {
	public FontedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}
	
	public FontedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}
	
	public FontedTextView(Context context) {
		super(context);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}
}
