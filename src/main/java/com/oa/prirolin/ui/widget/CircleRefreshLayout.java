/*
 * Wraps one content view in a pull-to-refresh container. Dragging down while the content is at its
 * top moves the content down with damping and grows a header AnimationView above it. Releasing
 * past a threshold settles into the refreshing state; a shorter pull springs back.
 * createAnimationView creates the header, and the settle and reset animators are built only once
 * both the content child and the header exist. While refreshing is set, the layout intercepts
 * every touch.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.AppUtil;

@SuppressLint("WrongCall")
public class CircleRefreshLayout extends FrameLayout {

    /**
     * 向下滑动时最大的距离(px)
     */
    private float maxDistance;

    /**
     * 释放刷新的最小距离(px)
     */
    float refreshDistance;

    /**
     * 滑动距离
     */
    private float startY, currentY;

    /**
     * 正在刷新的标记位
     */
    private boolean refreshing;

    /**
     * 释放刷新动画执行器
     */
    private ValueAnimator toRefreshAnimator;

    /**
     * 回到初始位置动画执行器
     */
    ValueAnimator resetAnimator;

    private RefreshListener refreshListener;

    private int progressColor = 0xFFFF0000;

    private int ringColor = 0xFFFFFFFF;

    private int ringWidth = 20;
    AnimationView animationView;
    View childView;
    DecelerateInterpolator interpolator = new DecelerateInterpolator(10);

    /**
     * These are dp values converted to pixels in initView; 120 dp at density 3 gives 360 px.
     */
    private static final float DRAG_MAX_DISTANCE = 120;
    private static final float DRAG_REFRESH_DISTANCE = 80;
    private int screenWidth;


    /**
     * When true, downward drags are not intercepted and the content never moves; onTouchEvent only
     * records whether a move went past 15 px.
     */
    private boolean gestureLocked;
    private boolean pulling;
    private float rawStartY;

    public CircleRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void addView(View child) {
        // The header view, once added, is not counted as a content child.
        if (getChildCount() - (animationView != null ? 1 : 0) >= 1) {
            // Throws once one content child is present; the header is left out of the count by
            // subtracting one when it exists.
            throw new RuntimeException("you can only attach one child");
        }
        childView = child;
        super.addView(child);
        // Also called from createAnimationView, so whichever of the two runs second finds both
        // views and builds the animators.
        setupAnimators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every event is taken here, so the content can neither scroll nor be
        // tapped.
        if (refreshing)
            return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // startY is recorded on DOWN because the MOVE events that arrive in onTouchEvent
                // after interception measure their distance from it.
                startY = ev.getY();
                currentY = startY;
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventY = ev.getY();
                float yDiff = eventY - startY;
                // A drag is taken over only when it goes downward and the content cannot scroll
                // any further up.
                if ((yDiff > 0) && !canChildScrollUp() && !gestureLocked) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return super.onTouchEvent(event);
        }
        if (gestureLocked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    rawStartY = event.getRawY();
                    pulling = false;
                    return super.onTouchEvent(event);

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (pulling)
                        return true;
                    else
                        return super.onTouchEvent(event);

                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are compared against a 15 px threshold; a move past
                    // it is consumed, and a later UP is then consumed too.
                    if (Math.abs(event.getRawY() - rawStartY) > 15) {
                        pulling = true;
                    } else {
                        pulling = false;
                    }
                    return pulling;
            }
            return pulling;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                //不断计算拖动的距离，并设置给子视图和进度条
                float targetY = currentY - startY;
                // The drag is clamped to 0..2 × maxDistance and then damped. With maxDistance 120
                // px, a 240 px pull gives t = 1 and a translation of 120 px; a 120 px pull gives t
                // = 0.5, about 60 px. The content therefore moves roughly half the finger
                // distance.
                targetY = Math.max(0, Math.min(2 * maxDistance, targetY));
                if (childView != null) {
                    targetY = interpolator.getInterpolation(targetY / 2 / maxDistance) * targetY / 2;
                    childView.setTranslationY(targetY);
                    // The header's height follows the translation so it fills the gap above the
                    // content.
                    animationView.getLayoutParams().height = (int) targetY;
                    animationView.requestLayout();
                }
                // The finger's horizontal position is passed as a 0..1 fraction of the screen
                // width.
                float degrees = event.getRawX() / screenWidth;
                animationView.setDragRatio(degrees);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //当触摸释放后，需要判断拖动距离是否大于刷新的临界距离：大于则回弹到刷新时的高度；小于则回到初始位置
                if (childView != null) {
                    if (childView.getTranslationY() >= refreshDistance) {
                        // toRefreshAnimator exists only after setupAnimators has run, and
                        // isRunning prevents restarting it mid-run.
                        if (toRefreshAnimator != null && !toRefreshAnimator.isRunning()) {
                            toRefreshAnimator.start();
                        }
                        if (refreshListener != null) {
                            refreshListener.createAnimationView();
                        }
                        refreshing = true;
                        animationView.startRefresh();
                    } else {
                        float targetTop = childView.getTranslationY();
                        ValueAnimator bounceAnimator = ValueAnimator.ofFloat(targetTop, 0);
                        bounceAnimator.addUpdateListener(new CircleRefreshBounceListener(this));
                        // The spring-back time scales with distance: 40 px against an 80 px
                        // threshold takes 150 ms.
                        bounceAnimator.setDuration((long) (300 * targetTop / refreshDistance));
                        bounceAnimator.start();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public CircleRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private boolean canChildScrollUp() {
        if (childView == null) {
            return false;
        }
        // A negative direction asks whether the content can still scroll up, meaning it is not yet
        // at its top.
        return ViewCompat.canScrollVertically(childView, -1);
    }

    private void setupAnimators() {
        if (childView == null || animationView == null) {
            return;
        }
        //下拉释放后恢复到正在刷新状态动画
        toRefreshAnimator = ValueAnimator.ofFloat(maxDistance, refreshDistance);
        toRefreshAnimator.addUpdateListener(new CircleRefreshTranslateListener(this));
        toRefreshAnimator.setDuration(200);

        //正在刷新状态完成后恢复到初始状态
        resetAnimator = ValueAnimator.ofFloat(refreshDistance, 0);
        resetAnimator.addUpdateListener(new CircleRefreshHeightListener(this));
        resetAnimator.setDuration(300);
        // animationView must already exist here; setupAnimators returns early from addView until
        // the header has been created.
        animationView.setStartListener(new CircleRefreshStartListener(this));
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        if (getChildCount() > 1) {
            throw new RuntimeException("you can only attach one child");
        }
        readAttributes(attrs);
        // Converts the dp constants to pixels; at density 2 this gives 240 px and 160 px.
        maxDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_MAX_DISTANCE,
                context.getResources().getDisplayMetrics());
        refreshDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_REFRESH_DISTANCE,
                context.getResources().getDisplayMetrics());
        // The runnable is posted, so it runs on a later pass of the UI thread rather than inside
        // the constructor.
        post(new CircleRefreshInitRunnable(this));
        WindowManager wm = (WindowManager) AppUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width used to turn the finger's x position into a drag ratio.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    private void readAttributes(AttributeSet attributeSet) {
        /**
         * 获取自定义属性
         */
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CirCleRefreshLayout);
        // Styleable entries are read by index 0 to 2, with the field initial values as defaults.
        progressColor = typedArray.getColor(0, progressColor);//进度条
        ringColor = typedArray.getColor(1, ringColor);//外圆弧
        ringWidth = typedArray.getInt(2, ringWidth);//圆弧宽度

        typedArray.recycle(); //注意回收
    }

    final void createAnimationView() {
        animationView = new AnimationView(getContext());
        // Full width and zero height at the top, so the header is invisible until a drag gives it
        // height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.TOP;
        animationView.setLayoutParams(params);
        // Adding through addViewInternal skips the addView override, so the header is neither
        // taken as the content child nor counted by the one-child check.
        addViewInternal(animationView);
        animationView.setProgressColor(progressColor);
        animationView.setRingColor(ringColor);
        animationView.setRingWidth(ringWidth);
        animationView.setDimensions(80, 40);
        setupAnimators();
    }

    private void addViewInternal(View view) {
        super.addView(view);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Called when a pull is released past refreshDistance, before refreshing is set.
     */
    public interface RefreshListener {
        void createAnimationView();
    }
}
