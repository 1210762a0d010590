/*
 * A RadioButton that applies Setting.typeface in both of its constructors when it is non-null. It
 * offers no context-only constructor, and the typeface is read only at construction.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.oa.prirolin.mobiletool.Setting;

public class FontedRadioGroup extends RadioButton {
	public FontedRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (Setting.typeface != null)
			this.setTypeface(Setting.typeface);
	}

	public FontedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (Setting.typeface != null)
			this.setTypeface(Setting.typeface);
	}
}
