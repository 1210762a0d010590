// Stand-in for the Android support library's dynamic-animation (com.android.support:support-dynamic-animation 28),
// which is not served on Maven Central: a physics animation of one view property, run on the framework's animator.
package android.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Moves a property of a view to the spring's final position the way a spring would, from the
 * start value (the property's value when none is set).
 */
public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private final View view;
    private final ViewProperty property;
    private final SpringForce spring;
    private Float startValue;
    private ValueAnimator animator;

    public SpringAnimation(View view, ViewProperty property) {
        // The support library leaves the spring unset here, so start throws until one is set; this
        // stub makes a spring ending at the current value.
        this(view, property, property.getValue(view));
    }

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this.view = view;
        this.property = property;
        this.spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring.setFinalPosition(force.getFinalPosition()).setStiffness(force.getStiffness())
                .setDampingRatio(force.getDampingRatio());
        return this;
    }

    public SpringAnimation setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    @Override
    public void start() {
        cancel();
        final float start = startValue != null ? startValue : property.getValue(view);
        final long duration = spring.settleMillis();
        property.setValue(view, start);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double seconds = animation.getAnimatedFraction() * duration / 1000.0;
                property.setValue(view, spring.positionAt(start, seconds));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                property.setValue(view, spring.getFinalPosition());
            }
        });
        animator.start();
    }

    @Override
    public void cancel() {
        if (animator != null) {
            // Cancelling fires the end listener, which jumps the property to the final position;
            // the support library's cancel leaves it where it stopped.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }
}
