/*
 * Layout that flashes a radial-gradient circle over the child a finger goes down on, treating
 * children as laid out left to right. dispatchTouchEvent runs handleTouch first, asks ancestors
 * not to intercept, then dispatches normally, and onInterceptTouchEvent never takes events from
 * children. A down picks the child by cumulative widths, places the circle at that child and
 * animates the "radius" property from 35 dp to two thirds of the child's width. An up or cancel
 * builds the shrinking animator. setRadius rebuilds the gradient and fades the paint as the circle
 * grows, and onDraw paints it.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

@SuppressLint("ClickableViewAccessibility")
public class WaterLinearLayout extends LinearLayout {

	private Paint paint;
	private float radius;
	private float touchX;
	private float touchY;
	private float diagonal;
	private float density;
	private int rippleColor;
	private float rippleAlpha;
	private float maxRadius;

	ObjectAnimator animator;
	boolean animating = false;
	private boolean enabled = true;
	private boolean hasPendingRipple = false;

	public WaterLinearLayout(Context context) {
		super(context);
		init();
	}

	public WaterLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void setRippleColor(int color, float alpha) {
		rippleColor = color;
		rippleAlpha = alpha;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		handleTouch(event);
		// Requested on every event, so scrolling parents cannot take the gesture away from this
		// layout.
		requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}

	private int touchedChild;

	/**
	 * Walks the children left to right, summing widths from x = 0; with widths 100, 100, 100, a
	 * touch at 150 lands in (100, 200) and returns 1. Only down events are scanned, and a touch
	 * exactly on a boundary or past the last child falls back to 0.
	 */
	private int childIndexAt(MotionEvent e){

		if(e.getAction() == MotionEvent.ACTION_DOWN){
			float x = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View childView = getChildAt(i);
				boolean gtx0 = e.getX() > x;
				x += childView.getWidth();
				boolean ltx0 = e.getX() < x;
				if(gtx0 && ltx0) {
					return i;
				}
			}
		}

		return 0;
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling the animator and dropping its listeners keeps animation callbacks from
		// reaching the view after it leaves the window.
		if(animator != null) {
			if(animator.isRunning())
				animator.cancel();
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isInEditMode()){
			return;
		}
		canvas.drawCircle(touchX, touchY, radius, paint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always false, so child views always receive their events.
		return false;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		diagonal = (float) Math.sqrt((w * w) + (h * h));
	}

	private int dpToPx(int dp) {
		return (int) ((dp * density) + 0.5f);
	}

	public void init() {
		density = getContext().getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAlpha(100);
		// Gradient centre alpha is round(0x50 × 0.7) = 56, and the rim alpha stays 0x50.
		setRippleColor(0x50000000, 0.7f);

		setOnTouchListener(new WaterLinearTouchListener(this));
	}

	public void handleTouch(final MotionEvent e) {
		// Runs the layout's own touch handling before the ripple logic.
		boolean superOnTouch = super.onTouchEvent(e);
		if(e.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && enabled){
			bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
			touchedChild = childIndexAt(e);
			final View child = getChildAt(touchedChild);

			// ripple centred on the touched child
			touchX = ViewCompat.getX(child) - ViewCompat.getTranslationX(child) + (child.getWidth() / 2);
			// Vertical centre of the layout; integer division, so an odd height rounds down.
			touchY = getHeight() / 2;
			// Integer arithmetic: a 100 px child gives 200 / 3 = 66.
			maxRadius = child.getWidth() * 2 / 3;

			// ObjectAnimator drives setRadius through the "radius" property name.
			animator = ObjectAnimator.ofFloat(this, "radius", dpToPx(35), maxRadius).setDuration(120);
			animator.setInterpolator(new LinearInterpolator());
			animator.addListener(new WaterLinearEndListener(this));
			animator.start();

		}else if(e.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && enabled){
			// nothing to do while moving
		}else if(e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP){
			// Shrinks back from maxRadius to 35dp. It is built every time but not started while
			// the grow animation runs; WaterLinearEndListener starts it when that ends.
			animator = ObjectAnimator.ofFloat(this, "radius", maxRadius, dpToPx(35));
			animator.setDuration(120);
			animator.setInterpolator(new LinearInterpolator());
			animator.addListener(new WaterLinearResetListener(this));
			if(!animating) {
				animator.start();
			}
		}
	}

	private RadialGradient gradient;
	private Rect bounds;

	public int withAlpha(int color, float ratio){
		int newColor = 0;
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

			gradient = new RadialGradient(touchX, touchY, this.radius, withAlpha(rippleColor, rippleAlpha), rippleColor, Shader.TileMode.MIRROR);
			// Fraction of the way from 35 dp to maxRadius: at density 2 (70 px) with maxRadius
			// 200, a radius of 135 gives 0.5 and a paint alpha of 50.
			float progress = (radius - dpToPx(35)) / (maxRadius - dpToPx(35));
			paint.setAlpha((int)(progress * 100));
			paint.setShader(gradient);
		}
		invalidate();
	}
}
