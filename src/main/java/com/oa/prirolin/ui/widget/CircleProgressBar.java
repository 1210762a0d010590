/*
 * Draws a round badge made of a filled disc, a tinted ring band, a centred icon, optional bold
 * text and a progress arc. The arc starts at twelve o'clock and sweeps clockwise. animateProgress
 * moves the progress value over time and reports the final value to the BaseTaskActivity set with
 * setProgressListener. showText displays a text for 400 ms and then advances progress by one unit.
 * Both methods share one animator field, so a call made while any animation runs is ignored.
 * release disables both methods for good and recycles the icon bitmap.
 */
package com.oa.prirolin.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.mobiletool.Setting;

public class CircleProgressBar extends View {

    private Context context;
    private Paint paint;
    private Paint strokePaint;

    private float strokeWidth;
    private int width, height;

    private int fillColor;
    private int progressColor;

    private int maxProgress;
    /**
     * Measured in units of maxProgress; with the default maximum of 360, one unit equals one
     * degree of arc.
     */
    int progress;

    private Bitmap icon;

    private float innerRadius;
    private float middleRadius;
    private float outerRadius;
    private float centerX;
    private float centerY;
    private float bigPadding;

    /**
     * Added to the icon's y position; it stays 0 in this class.
     */
    float offsetY = 0;

    String text = null;
    ValueAnimator animator;
    boolean enabled = true;

    int defaultTextSize;
    int textSize;

    /**
     * Receives onResult(progress) at the end of every progress animation.
     */
    BaseTaskActivity progressListener;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        strokePaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarStyle);
        // Styleable entries are read by index 1 to 4; the defaults apply when attrs is null or an
        // attribute is absent.
        fillColor = typedArray.getColor(1, Color.WHITE);
        progressColor = typedArray.getColor(2, 0xFFFE5F53);
        maxProgress = typedArray.getInteger(3, 360);
        progress = typedArray.getInteger(4, 0);
        typedArray.recycle();

        width = (int) context.getResources().getDimension(R.dimen.circle_progress_with);
        height = (int) context.getResources().getDimension(R.dimen.circle_progress_height);
        // The icon is scaled 16 px narrower and 19 px shorter than the box, and onDraw offsets it
        // by 8 and 9.5, so it sits centred in the box.
        icon = Setting.loadScaledBitmap(context, R.drawable.praise_two, width - 16, height - 19);
        strokeWidth = context.getResources().getDimension(R.dimen.circle_progress_middle_pading);
        bigPadding = context.getResources().getDimension(R.dimen.circle_progress_big_pading);
        // Half the diagonal of the width × height box puts the whole box inside the inner circle;
        // a 60 × 80 box gives 50. The middle radius adds strokeWidth and the outer radius adds
        // bigPadding on top of that.
        innerRadius = (float) Math.sqrt(Math.pow(height, 2) + Math.pow(width, 2)) / 2;
        middleRadius = (float) Math.sqrt(Math.pow(height, 2) + Math.pow(width, 2)) / 2 + strokeWidth;
        outerRadius = (float) Math.sqrt(Math.pow(height, 2) + Math.pow(width, 2)) / 2 + strokeWidth + bigPadding;

        // The centre sits at outerRadius on both axes, so the outer circle touches the left and
        // top edges, and a view of 2 × outerRadius holds it exactly.
        centerX = outerRadius;
        centerY = outerRadius;
        defaultTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The radius is one pixel short of the edge so the antialiased rim is not clipped.
        canvas.drawCircle(centerX, centerY, outerRadius - 1, paint);

        paint.setColor(0xFFFBEFEC);
        // The inner disc is painted over this middle disc, which leaves a tinted band strokeWidth
        // wide between innerRadius and middleRadius.
        canvas.drawCircle(centerX, centerY, middleRadius, paint);

        paint.setColor(fillColor);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        if (!TextUtils.isEmpty(text)) {
            paint.setColor(0xFFFF820A);
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
            paint.setStrokeWidth(100);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // The text is centred from its measured bounds using integer halves.
            canvas.drawText(text, centerX - (bounds.right - bounds.left) / 2, centerY + (bounds.bottom - bounds.top) / 2, paint);
        }
        // The icon is drawn after the text, so it covers the text where they overlap.
        canvas.drawBitmap(icon, centerX - width / 2 + 8, centerY - height / 2 + 9.5f + offsetY, paint);

        // The rectangle is inset by half the stroke, so the arc's stroke exactly covers the band
        // from innerRadius to middleRadius.
        RectF middleRectF = new RectF(centerX - middleRadius + strokeWidth / 2, centerY - middleRadius + strokeWidth / 2,
                centerX + middleRadius - strokeWidth / 2, centerY + middleRadius - strokeWidth / 2);
        strokePaint.setColor(progressColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The sweep uses integer math: progress 90 of 360 gives 90°, and progress 33 of 100 gives
        // 11880 / 100 = 118°.
        canvas.drawArc(middleRectF, -90, progress * 360 / maxProgress, false, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST the view takes 2 × outerRadius; the cast truncates before doubling, so a
        // radius of 55.7 gives 110. Any other mode takes the given size, and a larger exact size
        // leaves the circle in the top-left corner.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) outerRadius * 2, (int) outerRadius * 2);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) outerRadius * 2, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, (int) outerRadius * 2);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    public void showText(String text, final BaseTaskActivity taskActivity) {
        if (!enabled) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            return;
        }
        this.text = text;
        // The 0 to 1 value only drives redraws while the text is visible; the value itself is
        // never read.
        animator = ValueAnimator.ofFloat(0, 1);
        // Resetting to 0 means the end callback's animateProgress(progress + 1) animates from 0 to
        // 1.
        progress = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                CircleProgressBar.this.invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                CircleProgressBar.this.text = null;
                // The text animator has ended by now, so animateProgress can start. onResult(null)
                // fires only if it did start, which requires release not to have been called.
                if (animateProgress(progress + 1)) {
                    if (taskActivity != null) {
                        taskActivity.onResult(null);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setDuration(400);
        animator.start();
    }


    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Returns true only when a new animation started; it returns false when released or while any
     * animation is running.
     */
    public boolean animateProgress(int progressTo) {
        if (!enabled) {
            return false;
        }
        if (animator != null && animator.isRunning()) {
            return false;
        }
        // progressTo is capped at maxProgress but has no lower bound.
        if (progressTo > maxProgress)
            progressTo = maxProgress;
        // Each unit takes 18000 / maxProgress ms, using integer division. With a maximum of 360
        // that is 50 ms per unit, so a full circle takes 18 s and 0 to 1 takes 50 ms. A maximum
        // above 18000 truncates the duration to 0.
        int duration = 18000 / maxProgress * Math.abs(progress - progressTo);
        animator = ValueAnimator.ofInt(progress, progressTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // progress is updated on every frame, so an interrupted animation leaves the last
                // drawn value in place.
                progress = (int) animator.getAnimatedValue();
                CircleProgressBar.this.invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Animator.cancel also calls onAnimationEnd, so a cancel from release reports the
                // partial progress reached.
                if (progressListener != null) {
                    progressListener.onResult(progress);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(duration);
        animator.start();
        return true;
    }

    public void release() {
        // Once enabled is false, showText and animateProgress return immediately.
        enabled = false;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = null;

        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
    }

    public void setProgressListener(BaseTaskActivity taskActivity) {
        this.progressListener = taskActivity;
    }
}
