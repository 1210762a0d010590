/*
 * A FrameLayout that reports attach and detach events to a WindowAttachListener, after the
 * framework's own handling has run. The listener field is package-private and has no setter here,
 * so only code in this package can assign it. When it is null, both callbacks are skipped.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutWithCallback extends FrameLayout {
	
	WindowAttachListener attachListener;
	
	public FrameLayoutWithCallback(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public FrameLayoutWithCallback(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override 
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		
		if(attachListener!= null) attachListener.onAttached();
	}
	
	@Override 
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		
		if(attachListener!= null) attachListener.onDetached();
	}

	public interface WindowAttachListener
	{
		public void onAttached();
		public void onDetached();
	}
}
