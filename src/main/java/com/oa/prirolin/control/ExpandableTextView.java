/*
 * A text view limited to maxLines lines until it is tapped, after which it shows all of its text.
 * Clicks go to the toggle listener, which flips expanded and requests a layout. onMeasure then
 * keeps the unrestricted height or clamps it to the height of maxLines lines. A caller's click
 * listener is stored separately and runs after each toggle.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.miraria.R;

public class ExpandableTextView extends FontedTextView {

    /**
     * Set on every measure pass to the height the text takes with no line limit.
     */
    private int collapsedHeight = -1;
    private boolean expandable = true;
    private int maxLines = 3;
    boolean expanded;

	  /**
	   * The height of exactly maxLines lines. It is measured once and then reused; -1 means it has
	   * not been measured yet.
	   */
	  private int fullHeight = -1;
	  private boolean needsRemeasure;
    
    View.OnClickListener clickListener;
    OnExpandListener expandListener;
    
    public interface OnExpandListener {
        public void onExpandChanged(ExpandableTextView view, boolean isExpanded);
    }


    private final View.OnClickListener toggleListener = new ExpandClickListener(this);

    
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        readAttributes(context, attrs);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Index 1 gives expandable (default true), index 2 gives expanded (default false) and
            // index 0 gives maxLines (default 3). Without attrs, the field defaults stay.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            expandable = typedArray.getBoolean(1, true);
            
            expanded = typedArray.getBoolean(2, false);

            maxLines = typedArray.getInt(0, 3);
            
            typedArray.recycle();
            
        } 
        // The view is made clickable even when not expandable, so a caller's listener can still
        // receive clicks.
        setClickable(true);
        enableToggle();
    }

    
    
    
    // The passed listener is kept as the extra click callback; the toggle listener is always installed.
    @Override
    public void setOnClickListener(OnClickListener l) {
    	// Only the constructor skips the toggle for a non-expandable view. Any later call,
    	// whatever its listener, installs the toggle.
    	if (l != toggleListener) {
    		clickListener = l;
    	}
    	super.setOnClickListener(toggleListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is taken as the collapsed height on every pass.
        collapsedHeight = getMeasuredHeight();
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width always comes from the width spec's size, whatever its mode, while the height mode
        // is reused for the clamped spec.
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        
        setMeasuredDimension(specSize, collapsedHeight);
        if (!expandable || expanded) {
        	
            return;
            
        }
        // Measure once with maxLines applied to learn the limited height.
        if (fullHeight == -1 || needsRemeasure) {
            // setLines fixes both the minimum and maximum line count. The two calls after the
            // measure remove both limits so the first measure of later passes sees the whole text.
            setLines(maxLines);
            
            
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            fullHeight = getMeasuredHeight();
            setMinLines(0);
            setMaxLines(Integer.MAX_VALUE);
            
            needsRemeasure = false;
        }
        // Example with 20 px lines and maxLines 3: fullHeight is 60. Two lines of text measure 40
        // and are kept, while five lines measure 100 and are clamped to 60 below.
        if (collapsedHeight < fullHeight) {
            int newSpec=MeasureSpec.makeMeasureSpec(collapsedHeight, specMode);
            super.onMeasure(widthMeasureSpec, newSpec);
            setMeasuredDimension(specSize, collapsedHeight);
        } else if (!expanded) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fullHeight, specMode));
            setMeasuredDimension(specSize, fullHeight);
        }
    }
    
    

    private void enableToggle() {
        if (expandable) {
            setOnClickListener(toggleListener);
        }
    }
    
}
