/*
 * Gives the image rounded corners by drawing the whole view into an offscreen bitmap and erasing
 * the corner areas before copying the bitmap to the real canvas. The bitmap, its canvas and the
 * mask path are kept between frames and rebuilt only when the view's size changes.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundAngleImageView extends MyImageView {
	
	/**
	 * The radii start in dp, and init multiplies them by screen density with int truncation. So 4
	 * becomes 12 px at density 3.0 and 5 px at density 1.33.
	 */
	private int radiusX = 4;
    private int radiusY = 4;
    
    private Bitmap maskBitmap;  
    private RectF  bounds;
    private Path clipPath; 
    private Canvas maskCanvas;  
    private Paint  maskPaint; 
	
	
	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 init(context,attrs);  
	}
	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 init(context,attrs);  
	}
	public RoundAngleImageView(Context context) {
		super(context);
		 init(context,null);  
	}
	private void init(Context context,AttributeSet attrs)  
    {  
        float density = context.getResources().getDisplayMetrics().density;
        radiusX *= density;  
        radiusY *= density;  
        
        maskCanvas = new Canvas();  
        maskPaint = new Paint();  
        maskPaint.setAntiAlias(true);  
        // DST_OUT clears the destination pixels wherever the path is painted and leaves all other
        // pixels as they were.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));  
        clipPath = new Path();
        bounds=new RectF();
    }  
    // Draws into an offscreen bitmap, then erases everything outside the rounded rectangle.
    @Override
    public void draw(Canvas c)  
    {  
        int width = getWidth();  
        int height = getHeight();  
          
        // Width and height must be positive here, because Bitmap.createBitmap rejects zero sizes,
        // for example before the first layout.
        if (maskBitmap == null ||  
            maskBitmap.getWidth() != width ||  
            maskBitmap.getHeight() != height ) {  
            if (maskBitmap != null) {  
                maskBitmap.recycle();  
                maskBitmap = null;  
            }  
              
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
            maskCanvas.setBitmap(maskBitmap);  
              
            bounds.set(0, 0, width, height);
            clipPath.reset();  
              
            // The outer rectangle is drawn clockwise and the rounded rectangle counter-clockwise.
            // Under the default non-zero fill rule, the path then covers only the four corner
            // areas outside the rounded shape.
            clipPath.addRect(bounds, Path.Direction.CW);
            clipPath.addRoundRect(bounds, radiusX, radiusY, Path.Direction.CCW);   
              
        }  
          
        // The whole view, including its background, is drawn offscreen, so the mask rounds the
        // background's corners as well.
        super.draw(maskCanvas);  
        maskCanvas.drawPath(clipPath, maskPaint);  
        c.drawBitmap(maskBitmap, 0, 0, null);  
    }  
}
