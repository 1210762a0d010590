/*
 * Draws a filled centre dot and two opposite 90-degree arcs, each scaled or rotated by fields that
 * three looping animators update through their listeners. onCreateAnimators builds the animators
 * and attaches those listeners, and draw reads the current scale, arcScale and rotation on each
 * frame.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class SpinnerDrawable extends BaseIndicator {
    float scale;
    float arcScale;
    float rotation;
    public void draw(Canvas canvas, Paint paint) {
      int halfWidth = this.getWidth() / 2;
      int halfHeight = this.getHeight() / 2;
        // save and restore keep the dot's translate and scale out of the arc drawing, which
        // translates again from the original origin.
        canvas.save();
        canvas.translate((float)halfWidth, (float)halfHeight);
        canvas.scale(this.scale, this.scale);
        paint.setStyle(Paint.Style.FILL);
        // The dot radius is halfWidth / 2.5, so a drawable 100 pixels wide gets a radius of 20
        // before scaling.
        canvas.drawCircle(0.0F, 0.0F, (float)halfWidth / 2.5F, paint);
        canvas.restore();
        canvas.translate((float)halfWidth, (float)halfHeight);
        canvas.scale(this.arcScale, this.arcScale);
        canvas.rotate(this.rotation);
        paint.setStrokeWidth(3.0F);
        paint.setStyle(Paint.Style.STROKE);
        // The arcs start at 225 and 45 degrees and each spans 90, so they sit on opposite sides
        // with two equal gaps between them.
        float[] startAngles = new float[]{225.0F, 45.0F};

        for(int index = 0; index < 2; ++index) {
            float startAngle = startAngles[index];

            // The bounds are the centred box inset by 12 pixels on each side. For a 100 by 100
            // drawable this runs from -38 to 38 on both axes.
            RectF bounds = new RectF(-halfWidth + 12.0F,
                    -halfHeight + 12.0F,
                    halfWidth - 12.0F,
                    halfHeight - 12.0F);
            canvas.drawArc(bounds, startAngle, 90.0F, false, paint);
        }

    }
    public ArrayList<ValueAnimator> onCreateAnimators() {
        // The dot shrinks to 0.3 and back once per second, forever.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
        scaleAnimator.setDuration(1000L);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.addUpdateListener(scaleAnimator, new CenterScaleListener(this));
        // The arcs shrink only to 0.6 over the same one-second cycle.
        ValueAnimator arcScaleAnimator = ValueAnimator.ofFloat(1.0F, 0.6F, 1.0F);
        arcScaleAnimator.setDuration(1000L);
        arcScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.addUpdateListener(arcScaleAnimator, new ArcScaleListener(this));
        // One full turn per one-second cycle, starting again from 0 on each repeat.
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0.0F, 180.0F, 360.0F);
        rotateAnimator.setDuration(1000L);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.addUpdateListener(rotateAnimator, new RotationListener(this));
        ArrayList animators = new ArrayList();
        animators.add(scaleAnimator);
        animators.add(arcScaleAnimator);
        animators.add(rotateAnimator);
        return animators;
    }
}
