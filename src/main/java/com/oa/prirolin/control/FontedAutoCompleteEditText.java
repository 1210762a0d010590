/*
 * An auto-complete text field that applies the app-wide Setting.typeface in each constructor,
 * keeping the platform font when it is null. The typeface is read only at construction, so later
 * changes to Setting.typeface do not reach existing fields.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.oa.prirolin.mobiletool.Setting;

public class FontedAutoCompleteEditText extends AutoCompleteTextView {
	public FontedAutoCompleteEditText(Context context, AttributeSet attrs,
                                      int defStyle) {
		super(context, attrs,defStyle);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}

	public FontedAutoCompleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}

	public FontedAutoCompleteEditText(Context context) {
		super(context);
		
		if (Setting.typeface != null)
		this.setTypeface(Setting.typeface);
	}
}
