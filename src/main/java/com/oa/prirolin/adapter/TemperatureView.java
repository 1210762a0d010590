/*
 * Draws a line chart of five days of high and low temperatures, with a labelled dot for each
 * value. The four-argument constructor turns the screen width and the two arrays into ten screen
 * points once and stores them in mPoints, indexed by the constants below. onDraw then joins the
 * five high points and the five low points with two polylines, writes each temperature near its
 * point, and marks every point with a dot. The other constructors leave mPoints empty, so onDraw
 * draws nothing for those views.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.dorlatra.wnbrowser.R;

public class TemperatureView extends View {

	/**
	 * Day n's high sits at index 2(n-1) and its low at the next odd index, so the highs and lows
	 * interleave in mPoints.
	 */
	public final static int ONE_HIGH = 0;
	public final static int ONE_LOW = 1;
	public final static int TWO_HIGH = 2;
	public final static int TWO_LOW = 3;
	public final static int THREE_HIGH = 4;
	public final static int THREE_LOW = 5;
	public final static int FOUR_HIGH = 6;
	public final static int FOUR_LOW = 7;
	public final static int FIVE_HIGH = 8;
	public final static int FIVE_LOW = 9;
	public final static int POINT_ARRAY_SIZE = 10;
	
	private int[] temperature=new int[]{-3,5,-2,6,0,7,1,5,2,6}; 
	private int mScreenWidth;
	/**
	 * The four-argument constructor replaces both arrays with the caller's arrays, which must hold
	 * at least five entries because indices 0 to 4 are read here and in onDraw.
	 */
	private int[] mTempHigh = new int[5];
	private int[] mTempLow = new int[5];
	private Point[] mPoints = new Point[POINT_ARRAY_SIZE];
	
    /**
     * Only the four-argument constructor fills mPoints, so a view built by this or the
     * two-argument constructor draws no chart in onDraw.
     */
    public TemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
    
    public TemperatureView(Context context, int screenWidth, int[] temp_high, int[] temp_low) {
        super(context);
        mScreenWidth = screenWidth;
        mTempHigh = temp_high;
        mTempLow = temp_low;
        int offsetX, offsetY;
        // The width is cut into tenths and the days sit at the odd tenths, so a 1080-pixel width
        // gives x = 108, 324, 540, 756 and 972.
        int xSoace = mScreenWidth/10;
        // The vertical scale runs from the highest high to the lowest low.
        int tempMax = getMaxTemp(mTempHigh);
        int tempMin = getMinTemp(mTempLow);
        int ySpace = 0;
        // If every value is equal, the span is zero, so the division is skipped and all points get
        // the same height.
        if (tempMax != tempMin)
        	ySpace = 400/ (tempMax - tempMin);
        int buttomY = 75;
        offsetX = xSoace;
        // Screen y grows downward, so a warmer value gets a smaller y and the highest high lands
        // at y = 75; in the example above, a high of 5 lands at 75 + 2*40 = 155.
        offsetY = buttomY + (tempMax - mTempHigh[0])*ySpace;
        mPoints[ONE_HIGH] = new Point(offsetX, offsetY);
        offsetX = xSoace;
        // Low points are raised by 40 pixels; a low of -3 with a highest high of 7 gives 75 - 40 +
        // 10*40 = 435.
        offsetY = buttomY -40 + (tempMax - mTempLow[0])*ySpace;
        mPoints[ONE_LOW] = new Point(offsetX, offsetY);
        offsetX = 3*xSoace;
        offsetY = buttomY + (tempMax - mTempHigh[1])*ySpace;
        mPoints[TWO_HIGH] = new Point(offsetX, offsetY);
        offsetX = 3*xSoace;
        offsetY = buttomY - 40 + (tempMax - mTempLow[1])*ySpace;
        mPoints[TWO_LOW] = new Point(offsetX, offsetY);
        offsetX = 5*xSoace;
        offsetY = buttomY + (tempMax - mTempHigh[2])*ySpace;
        mPoints[THREE_HIGH] = new Point(offsetX, offsetY);
        offsetX = 5*xSoace;
        offsetY = buttomY - 40 + (tempMax - mTempLow[2])*ySpace;
        mPoints[THREE_LOW] = new Point(offsetX, offsetY);
        offsetX = 7*xSoace;
        offsetY = buttomY + (tempMax - mTempHigh[3])*ySpace;
        mPoints[FOUR_HIGH] = new Point(offsetX, offsetY);
        offsetX = 7*xSoace;
        offsetY = buttomY - 40 + (tempMax - mTempLow[3])*ySpace;
        mPoints[FOUR_LOW] = new Point(offsetX, offsetY);
        offsetX = 9*xSoace;
        offsetY = buttomY + (tempMax - mTempHigh[4])*ySpace;
        mPoints[FIVE_HIGH] = new Point(offsetX, offsetY);
        offsetX = 9*xSoace;
        offsetY = buttomY - 40 + (tempMax - mTempLow[4])*ySpace;
        mPoints[FIVE_LOW] = new Point(offsetX, offsetY);
    }
	public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
	/**
	 * temp[0] is read first, so an empty array throws here rather than returning a value.
	 */
	private int getMaxTemp(int temp[]) {
		int max = temp[0];
		for (int i=0; i<temp.length; i++) {
			if (max < temp[i]) 
				max = temp[i];
		}
		return max;
	}
	
	private int getMinTemp(int temp[]) {
		int min = temp[0];
		for (int i=0; i<temp.length; i++) {
			if (min > temp[i]) 
				min = temp[i];
		}
		return min;
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view built without temperature arrays has no points yet, so nothing is drawn.
        if (mPoints[ONE_HIGH] == null)
        	return;

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //防止邊緣鋸齒
        mPaint.setColor(Color.WHITE);    //设置画笔颜色
        
        Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The high line is drawn in the same colour as the high labels, and the low line (mPaint1)
        // matches the low labels (mPaint3).
        mLinePaint.setARGB(255, 255, 204, 0);
        mLinePaint.setStrokeWidth(5);
        Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setARGB(255, 0, 255, 255);
        mPaint1.setStrokeWidth(5);
        Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setARGB(255, 255, 204, 0);
        mPaint2.setTextSize(40);
        Paint mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint3.setARGB(255, 0, 255, 255);
        mPaint3.setTextSize(40);
        // The degree string from resources is appended to each number when it is drawn as text.
        String strTemp = getContext().getResources().getString(R.string.degree_icon);
        
        canvas.drawLine(mPoints[ONE_HIGH].x, mPoints[ONE_HIGH].y, mPoints[TWO_HIGH].x, mPoints[TWO_HIGH].y, mLinePaint);
        canvas.drawLine(mPoints[TWO_HIGH].x, mPoints[TWO_HIGH].y, mPoints[THREE_HIGH].x, mPoints[THREE_HIGH].y, mLinePaint);
        canvas.drawLine(mPoints[THREE_HIGH].x, mPoints[THREE_HIGH].y, mPoints[FOUR_HIGH].x, mPoints[FOUR_HIGH].y, mLinePaint);
        canvas.drawLine(mPoints[FOUR_HIGH].x, mPoints[FOUR_HIGH].y, mPoints[FIVE_HIGH].x, mPoints[FIVE_HIGH].y, mLinePaint);
        
        canvas.drawLine(mPoints[ONE_LOW].x, mPoints[ONE_LOW].y, mPoints[TWO_LOW].x, mPoints[TWO_LOW].y, mPaint1);
        canvas.drawLine(mPoints[TWO_LOW].x, mPoints[TWO_LOW].y, mPoints[THREE_LOW].x, mPoints[THREE_LOW].y, mPaint1);
        canvas.drawLine(mPoints[THREE_LOW].x, mPoints[THREE_LOW].y, mPoints[FOUR_LOW].x, mPoints[FOUR_LOW].y, mPaint1);
        canvas.drawLine(mPoints[FOUR_LOW].x, mPoints[FOUR_LOW].y, mPoints[FIVE_LOW].x, mPoints[FIVE_LOW].y, mPaint1);
        
        // Each high label starts 20 pixels left of its point, with its baseline 30 pixels above
        // the point.
        canvas.drawText(mTempHigh[0]+strTemp, mPoints[ONE_HIGH].x-20, mPoints[ONE_HIGH].y-30, mPaint2);
        canvas.drawText(mTempHigh[1]+strTemp, mPoints[TWO_HIGH].x-20, mPoints[TWO_HIGH].y-30, mPaint2);
        canvas.drawText(mTempHigh[2]+strTemp, mPoints[THREE_HIGH].x-20, mPoints[THREE_HIGH].y-30, mPaint2);
        canvas.drawText(mTempHigh[3]+strTemp, mPoints[FOUR_HIGH].x-20, mPoints[FOUR_HIGH].y-30, mPaint2);
        canvas.drawText(mTempHigh[4]+strTemp, mPoints[FIVE_HIGH].x-20, mPoints[FIVE_HIGH].y-30, mPaint2);
        
        // Each low label starts 40 pixels left of its point, with its baseline 55 pixels below it.
        canvas.drawText(mTempLow[0]+strTemp, mPoints[ONE_LOW].x-40, mPoints[ONE_LOW].y+55, mPaint3);
        canvas.drawText(mTempLow[1]+strTemp, mPoints[TWO_LOW].x-40, mPoints[TWO_LOW].y+55, mPaint3);
        canvas.drawText(mTempLow[2]+strTemp, mPoints[THREE_LOW].x-40, mPoints[THREE_LOW].y+55, mPaint3);
        canvas.drawText(mTempLow[3]+strTemp, mPoints[FOUR_LOW].x-40, mPoints[FOUR_LOW].y+55, mPaint3);
        canvas.drawText(mTempLow[4]+strTemp, mPoints[FIVE_LOW].x-40, mPoints[FIVE_LOW].y+55, mPaint3);
        
        // The dots are drawn after the lines and labels so they sit on top of them.
        canvas.drawCircle(mPoints[ONE_HIGH].x, mPoints[ONE_HIGH].y, 5, mPaint);
        canvas.drawCircle(mPoints[ONE_LOW].x, mPoints[ONE_LOW].y, 5, mPaint);
        canvas.drawCircle(mPoints[TWO_HIGH].x, mPoints[TWO_HIGH].y, 5, mPaint);
        canvas.drawCircle(mPoints[TWO_LOW].x, mPoints[TWO_LOW].y, 5, mPaint);
        canvas.drawCircle(mPoints[THREE_HIGH].x, mPoints[THREE_HIGH].y, 5, mPaint);
        canvas.drawCircle(mPoints[THREE_LOW].x, mPoints[THREE_LOW].y, 5, mPaint);
        canvas.drawCircle(mPoints[FOUR_HIGH].x, mPoints[FOUR_HIGH].y, 5, mPaint);
        canvas.drawCircle(mPoints[FOUR_LOW].x, mPoints[FOUR_LOW].y, 5, mPaint);
        canvas.drawCircle(mPoints[FIVE_HIGH].x, mPoints[FIVE_HIGH].y, 5, mPaint);
        canvas.drawCircle(mPoints[FIVE_LOW].x, mPoints[FIVE_LOW].y, 5, mPaint);
    }


}
