/*
 * A text view that collapses to a set number of lines and toggles between its collapsed and full
 * height on click. Attributes set expandable, expanded and collapse_lines at construction. Clicks
 * flip expanded and request a layout. onMeasure then sizes the view to its full measured height or
 * to the collapsed height, depending on the state and the length of the text.
 */
package com.miraria.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.miraria.R;

public class ExpandableTextView extends FontedTextView {

	private boolean measured;
	private int fullHeight = -1;
	private boolean expandable = true;
	private int collapseLines = 3;
	private int collapsedHeight = -1;
	boolean expanded;
	OnExpandListener expandListener;
	View.OnClickListener onExpandClickListener;

	/**
	 * Any listener passed in is ignored and the internal clickListener is installed instead, so
	 * callers react through onExpandClickListener or OnExpandListener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		super.setOnClickListener(clickListener);
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// When onExpandClickListener is set, it takes over the click entirely and the expanded
			// state is not toggled.
			if (onExpandClickListener != null)
				onExpandClickListener.onClick(view);
			else {
				expanded = !expanded;
				if (expandListener != null)
					expandListener.onExpandChanged(ExpandableTextView.this,
							expanded);
				// Triggers onMeasure so that the new state changes the height.
				requestLayout();
			}
		}
	};

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		init(context, attrs);
	}

	private void bindClickListener() {
		if (expandable) {
			setOnClickListener(clickListener);
		}
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.ExpandableTextView);
			expandable = a.getBoolean(R.styleable.ExpandableTextView_expandable, true);
			expanded = a.getBoolean(R.styleable.ExpandableTextView_expanded, false);
			collapseLines = a.getInt(
					R.styleable.ExpandableTextView_collapse_lines, 3);
			a.recycle();
		}
		// The view is made clickable even when expandable is false, but the toggle listener is
		// only bound when expandable is true.
		setClickable(true);
		bindClickListener();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The full height is taken from every measure, so it follows the text and width.
        fullHeight = getMeasuredHeight();
        final int maxHeight = fullHeight;
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, maxHeight);
		// Expanded or non-expandable views keep the full height set above.
		if (expandable && !expanded) {
			// The collapsed height is measured on the first collapsed measure and then cached.
			if (collapsedHeight == -1 || measured) {
				setLines(collapseLines);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				collapsedHeight = getMeasuredHeight();
				// setLines fixed both the minimum and maximum line counts, so they are reset to
				// let later measures report the full text height again.
				setMinLines(0);
				setMaxLines(Integer.MAX_VALUE);
				measured = false;
			}
			// 如果字很少，collapsedHeight高度超过内容高度，则取内容的高度
			if (maxHeight < collapsedHeight) {
				super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, mode));
				setMeasuredDimension(size, maxHeight);
			} else {
				// Otherwise the height is capped at the cached collapsed height; for example, 3
				// lines of 20px give 60 even when the full text measures 200.
				if (!expanded) {
					super.onMeasure(widthMeasureSpec, View.MeasureSpec
							.makeMeasureSpec(collapsedHeight, mode));
					setMeasuredDimension(size, collapsedHeight);
				}
			}
		}
	}

	public interface OnExpandListener {
		public void onExpandChanged(ExpandableTextView view, boolean isExpanded);
	}
}
