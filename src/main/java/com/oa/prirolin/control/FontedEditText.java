/*
 * An EditText that applies Setting.typeface in each constructor and keeps the platform font when
 * it is null. The typeface is read only at construction, so later changes do not reach existing
 * fields.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.oa.prirolin.mobiletool.Setting;

public class FontedEditText extends EditText {
	public FontedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}

	public FontedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}

	public FontedEditText(Context context) {
		super(context);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}
}
