/*
 * Draws a red quadratic Bezier curve between two fixed points on a horizontal baseline at 80% of
 * screen height, bent toward a control point that follows the finger. The class does not override
 * onTouchEvent; a caller passes events to handleTouch, whose result tells whether a release
 * counted as a pull. A counted release animates the control point's y up to -10 through an
 * animator whose updates go to BezierUpdateListener. getDragOffset reports how far the control
 * point sits below the baseline.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.oa.prirolin.application.BaseApplication;

public class QuadraticBezierView extends View {
    private Point startPoint = new Point();


    /**
     * Starts at (0,0), which lies outside the pull region, so the first draw is a straight line
     * along the baseline.
     */
    Point controlPoint = new Point();

    private Point endPoint = new Point();

    /**
     * Positive while the finger is below the baseline: with the baseline at 1600 and control y at
     * 1700 this gives 100.
     */
    public float getDragOffset() {
        return controlPoint.y - startPoint.y;
    }


    public QuadraticBezierView(Context context) {
        this(context, null);

    }

    public QuadraticBezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public QuadraticBezierView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initPoints();

    }

    private int screenWidth;
    private int screenHeight;

    /**
     * 初始化点的坐标值
     */
    private void initPoints() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // On a 1080x2000 display the baseline is 1600, the start point is (108,1600) and the end
        // point is (972,1600).
        int baseLinePosition = screenHeight * 8 / 10;
        startPoint.set(screenWidth / 10, baseLinePosition);
        endPoint.set(screenWidth * 9 / 10, baseLinePosition);
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 当手指移动的时候，更新中间控制点的坐标，并且通知重绘
                int x = (int) event.getRawX();
                // Raw coordinates are screen-relative, so the status bar height (launchCount) is added to bring y into
                // the same space as the points set from display metrics.
                int y = BaseApplication.launchCount + (int) event.getRawY();
                controlPoint.x = x;
                controlPoint.y = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // 当手指抬起的时候，执行回弹动画.
                int currentPositionX = controlPoint.x;
                int currentPositionY = controlPoint.y;
                // A release counts only below the baseline and inside the middle two thirds of the
                // width; on a 1080-wide screen x must lie strictly between 180 and 900.
                if (!(currentPositionY > startPoint.y && currentPositionX > screenWidth * 1 / 6 && currentPositionX < screenWidth * 5 / 6)) {
                    return false;
                }
                startReturnAnimation();
                return true;
        }
        return false;
    }

    /**
     * 开启回弹的动画
     */
    private void startReturnAnimation() {
        // Animates from the current y to -10, above the top edge, over 400 ms.
        ValueAnimator animator = ValueAnimator.ofInt(controlPoint.y, -10);
        animator.addUpdateListener(new BezierUpdateListener(this));
        animator.setDuration(400);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 初始化画笔
        Paint paint = new Paint();
        // 设置画笔的宽度
        paint.setStrokeWidth(8);
        // 设置画笔的样式
        paint.setStyle(Paint.Style.STROKE);
        // 设置画笔的颜色
        paint.setColor(0xFFFB5959);

        int currentX = controlPoint.x;
        int currentY = controlPoint.y;

        // 在有效区域内时，让曲线经过手指所在的位置
        currentY = currentY > startPoint.y
                && currentX > 1 * screenWidth / 6 && currentX < 5 * screenWidth / 6
                ? currentY + (currentY - startPoint.y) : startPoint.y;

        // 初始化Path对象，并按照顺序连接起起始坐标---贝塞尔曲线
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, currentY, endPoint.x, endPoint.y);
        canvas.drawPath(path, paint);
    }
}
