/*
 * An ImageView that ignores any exception thrown while drawing its content and logs the new height
 * whenever layout params are set.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oa.prirolin.util.Logger;

public class MyImageView extends ImageView {
    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes null attributes, which gives the same result as the two-argument form with no
     * attributes.
     */
    public MyImageView(Context context) {
        super(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            
            super.onDraw(canvas);
            
        } catch (Exception e) {
        	
        }
    }
    
    @Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		
		
		// params must not be null, because its height is read after the framework call.
		Logger.logMessage("xxx","====================:"+params.height);
	}
}
