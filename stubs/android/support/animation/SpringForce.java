// Stand-in for the Android support library's dynamic-animation (com.android.support:support-dynamic-animation 28),
// which is not served on Maven Central: a physics animation of one view property, run on the framework's animator.
package android.support.animation;

/**
 * The spring of a SpringAnimation: its rest position, stiffness and damping ratio (mass 1).
 */
public final class SpringForce {
    public static final float STIFFNESS_HIGH = 10000f;
    public static final float STIFFNESS_MEDIUM = 1500f;
    public static final float STIFFNESS_LOW = 200f;
    public static final float STIFFNESS_VERY_LOW = 50f;
    public static final float DAMPING_RATIO_HIGH_BOUNCY = 0.2f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;
    public static final float DAMPING_RATIO_LOW_BOUNCY = 0.75f;
    public static final float DAMPING_RATIO_NO_BOUNCY = 1f;

    /**
     * The final position starts at 0 here, while the library's SpringForce keeps it unset until
     * one is given through the constructor or setFinalPosition.
     */
    private float finalPosition;
    private float stiffness = STIFFNESS_MEDIUM;
    private float dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;

    public SpringForce() {
    }

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }

    public float getFinalPosition() {
        return finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
        return this;
    }

    public float getStiffness() {
        return stiffness;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        return this;
    }

    public float getDampingRatio() {
        return dampingRatio;
    }

    /**
     * Where a spring let go at start (at rest) is after seconds: the damped oscillation about the
     * final position.
     */
    float positionAt(float start, double seconds) {
        double omega = Math.sqrt(stiffness);
        double offset = start - finalPosition;
        double value;
        if (dampingRatio < 1) {
            double damped = omega * Math.sqrt(1 - dampingRatio * dampingRatio);
            value = offset * Math.exp(-dampingRatio * omega * seconds)
                    * (Math.cos(damped * seconds) + dampingRatio * omega / damped * Math.sin(damped * seconds));
        } else {
            value = offset * (1 + omega * seconds) * Math.exp(-omega * seconds);
        }
        return (float) (finalPosition + value);
    }

    /**
     * How long, in milliseconds, the spring takes to come within a thousandth of its start offset.
     */
    long settleMillis() {
        double omega = Math.sqrt(stiffness);
        double decay = Math.max(Math.min(dampingRatio, 1.0), 0.05) * omega;
        return (long) Math.ceil(Math.log(1000) / decay * 1000);
    }
}
