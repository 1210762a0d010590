/*
 * Button that grows a translucent circle from the point where a click was released and holds back
 * the real click until the circle covers the button. onTouchEvent records the centre and the
 * target radius. The overridden performClick only invalidates. Each dispatchDraw then draws one
 * circle, enlarges it and schedules the next frame 15 ms later. Once the circle has passed the
 * farthest corner, the superclass performClick runs. stage doubles as the busy flag, because a new
 * ripple can only start while it is 1.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oa.prirolin.control.FontedButton;

public class WaterButton extends FontedButton {

	private float centerX;// 中心点的横坐标
	private float centerY;// 中心点的纵坐标
	private float radius = 1;// 圆的半径
	private int stage = 1;// 第几个圆
	private float maxRadius;
	private Paint paint = new Paint();
	private RefreshStateListener listener;

	public WaterButton(Context context) {
		this(context, null);
	}

	public WaterButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaterButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(0x20000000);
		paint.setAntiAlias(true);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Same as "the radius drawn last frame exceeds maxRadius", because each frame adds stage
		// squared before incrementing stage; before any touch maxRadius is 0 and stage is 1, so
		// nothing is drawn.
		if (radius - (stage - 1) * (stage - 1) > maxRadius) {
			if (stage != 1) {
				stage = 1;
				invalidate();
				super.performClick();// 动画结束后触发点击
				if (listener != null) {
					listener.onRefresh();
				}
			}
			return;
		}
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		canvas.drawCircle(centerX, centerY, radius, paint);
		canvas.restore();
		radius += stage * stage;// 半径越来越大
		stage++;// 每帧增长量递增
		postInvalidateDelayed(15);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null) {
			if (listener.getState() == 0) {
				listener.onInterceptScroll(getId());
			} else if (listener.getState() != getId()) {
				return false;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP && stage == 1) {// 点击了button
			centerX = event.getX();// 点击点的横坐标
			centerY = event.getY();// 点击点的纵坐标
			radius = 1;
			float maxx = Math.max(centerX, getWidth() - centerX);
			float maxy = Math.max(centerY, getHeight() - centerY);
			// Distance to the farthest corner: on a 200x100 button touched at (50, 20), maxx 150
			// and maxy 80 give 170.
			maxRadius = (float) Math.sqrt(maxx * maxx + maxy * maxy);
			if (listener != null) {
				listener.onRefresh();
			}
		}else if (event.getAction() == MotionEvent.ACTION_CANCEL) {// 取消了点击
			if (listener != null) {
				listener.onRefresh();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		invalidate();
		return false;// 交给点击后开始动画的效果
	}
}
