// Stand-in for the Android support library's dynamic-animation (com.android.support:support-dynamic-animation 28),
// which is not served on Maven Central: a physics animation of one view property, run on the framework's animator.
package android.support.animation;

import android.view.View;

/**
 * An animation of one property of a view, driven by physics rather than by a fixed duration.
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /**
     * A float property of a view that an animation can drive.
     */
    public abstract static class ViewProperty {
        /**
         * Package-private here, so only this package can define a property; in the support library
         * ViewProperty gets public setValue and getValue from FloatPropertyCompat.
         */
        abstract void setValue(View view, float value);

        abstract float getValue(View view);
    }

    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setTranslationX(value);
        }

        @Override
        float getValue(View view) {
            return view.getTranslationX();
        }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }
    };

    public static final ViewProperty ROTATION = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setRotation(value);
        }

        @Override
        float getValue(View view) {
            return view.getRotation();
        }
    };

    public static final ViewProperty ALPHA = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setAlpha(value);
        }

        @Override
        float getValue(View view) {
            return view.getAlpha();
        }
    };

    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleY();
        }
    };

    public abstract void start();

    public abstract void cancel();

    public abstract boolean isRunning();
}
