/*
 * GridView that draws a radial-gradient circle under the user's finger. Every touch passes through
 * handleTouch before normal dispatch. handleTouch records the touch point and runs ObjectAnimators
 * on the "radius" property, which call setRadius each frame to rebuild the gradient and
 * invalidate; onDraw then paints the circle at touchX/touchY. A down grows the circle to 40 dp, a
 * move jumps it to 50 dp at the new point, and an up animates it from 40 dp to the touch point's
 * distance from the top-left corner.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;

@SuppressLint("ClickableViewAccessibility")
public class WaterGridView extends GridView {

    private Paint paint;
    private float radius;
    private float touchX;
    private float touchY;
    private float diagonal = 50;
    private float density;
    private int rippleColor;
    private float rippleAlpha;
    private int startRadiusDp = 40;

    public WaterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The alpha ratio scales only the gradient's centre color; the rim keeps rippleColor as given.
     */
    public void setRippleColor(int color, float alpha) {
        rippleColor = color;
        rippleAlpha = alpha;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handleTouch(event);
        // handleTouch's result is ignored, so the grid's normal touch handling always runs as
        // well.
        return super.dispatchTouchEvent(event);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isInEditMode()){
            return;
        }
        // With radius 0 the circle is empty, and the paint keeps the shader built for the last
        // positive radius.
        canvas.drawCircle(touchX, touchY, radius, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        diagonal = (float) Math.sqrt((w * w) + (h * h));
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 40 dp at density 2.0 gives 80.5, truncated to 80.
        return (int) ((dp * density) + 0.5f);
    }

    public void init() {
        density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(100);
        // A ratio of 0.0 makes the gradient centre fully transparent, so the circle fades from a
        // clear centre to the rim color.
        setRippleColor(0x50000000, 0.0f);
    }

    private ObjectAnimator animator;

    boolean animateOnMove = false;
    boolean animating;
    private boolean rippleEnabled = true;
    private Rect bounds;
    private Path clipPath = new Path();
    private RadialGradient gradient;

    public boolean handleTouch(MotionEvent e) {
        boolean handledHere = false;

        // The grid's own onTouchEvent already runs through super.dispatchTouchEvent.
        boolean superOnTouch = false;

        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && rippleEnabled) {
            bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
            touchX = e.getX();
            touchY = e.getY();

            // ObjectAnimator reaches setRadius through the property name "radius", so renaming
            // that setter stops the animation from changing anything.
            animator = ObjectAnimator.ofFloat(this, "radius", 0, (float) dpToPx(startRadiusDp))
                    .setDuration(400);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new WaterGridShowListener(this));
            animator.start();
            handledHere = true;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && rippleEnabled) {

            touchX = e.getX();
            touchY = e.getY();

            if (!animateOnMove) {
                // Without animateOnMove the radius jumps straight to 50 dp at the finger instead
                // of animating.
                setRadius((float) dpToPx(50));
            }
            handledHere = true;
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()) {
            touchX = e.getX();
            touchY = e.getY();

            // Distance from the view's top-left corner to the release point; for example, (300,
            // 400) gives 500.
            float endRadius = (float) Math.sqrt(touchX * touchX + touchY * touchY);

            // A grow animation that is still running is cancelled, so two animators don't both
            // drive setRadius.
            if (animateOnMove || animator.isRunning()) {
                animator.cancel();
            }

            animator = ObjectAnimator.ofFloat(this, "radius", dpToPx(startRadiusDp), endRadius);
            animator.setDuration(120);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new WaterGridResetListener(this));
            animator.start();

            handledHere = true;
        }
        // a handled ripple phase always reports the event as consumed
        return handledHere || superOnTouch;
    }

    public int withAlpha(int color, float ratio){
        int newColor = 0;
        // Scales only the alpha byte: 0x50 (80) with ratio 0.7 rounds to 56, and RGB is kept.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        if (radius > 0) {

            // The gradient is centred on the current touch point, so each setRadius after a move
            // re-centres it.
            gradient = new RadialGradient(touchX, touchY, this.radius, withAlpha(rippleColor, rippleAlpha), rippleColor, Shader.TileMode.MIRROR);
            paint.setShader(gradient);
        }
        invalidate();
    }

}
