/*
 * A LinearLayout that derives one dimension from the other using a ratio from XML. In width-based
 * mode the height becomes the width times the ratio; otherwise the width becomes the height
 * divided by the ratio. Padding can be left out of the ratio.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorlatra.wnbrowser.R;

public class HWRatioContainer extends LinearLayout {
	private float ratio;
	private boolean widthBased;
	private boolean paddingIgnored;

	public HWRatioContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HWRatioContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HWRatioContainer);
		if (a != null) {
			// Attributes are read by index: 1 is the ratio (default 1), 2 is the base (0, the
			// default, means width-based), and 0 says whether padding is ignored (default false).
			ratio = a.getFloat(1, 1);
			int based = a.getInt(2, 0);
			widthBased = (based == 0);
			paddingIgnored = a.getBoolean(0, false);
		}
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (widthBased && (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)) {
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			measuredWidth = measuredWidth - (paddingIgnored ? 0 : getPaddingLeft() + getPaddingRight());
			// Worked case: width 400, side padding 10 each and ratio 0.5 give content 380, then
			// 190, plus top and bottom padding 20, for an exact height of 210; the compound
			// multiply truncates to int.
			measuredWidth *= ratio;
			measuredWidth += paddingIgnored ? 0 : getPaddingTop() + getPaddingBottom();
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
		} else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			// A width-based layout whose width is UNSPECIFIED falls through to here; if both
			// dimensions are UNSPECIFIED, neither is forced.
			float measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - (paddingIgnored ? 0 : getPaddingBottom() + getPaddingTop());
			measuredHeight /= ratio;
			measuredHeight += paddingIgnored ? 0 : getPaddingLeft() + getPaddingRight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) measuredHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
