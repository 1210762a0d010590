/*
 * Immutable image and title settings, copied from a DisplayOptionsBuilder at build time, so later
 * builder changes do not touch options already built. Some names are aliases: placeholder and
 * placeholderResId share one field, as do error and errorResId. Unset resource ids stay 0, an id
 * Android never gives a resource.
 */
package com.gx.dfttsdk.sdk.news.common.image;

/**
 * How a news image is shown: the drawable while it loads (placeholder/loading), when its url is
 * empty (fallback) and when it fails (error), plus the title text settings of a news item.
 * Built with DisplayOptionsBuilder.
 */
public class DisplayOptions {

    private final int placeholderResId;
    private final int loadingResId;
    private final int fallbackResId;
    private final int errorResId;
    private final boolean textSize;
    private final float minTextSize;
    private final float maxTextSize;
    private final boolean timeStyle;

    /**
     * Copies every field, so one builder can go on to make further options.
     */
    private DisplayOptions(DisplayOptionsBuilder builder) {
        placeholderResId = builder.placeholderResId;
        loadingResId = builder.loadingResId;
        fallbackResId = builder.fallbackResId;
        errorResId = builder.errorResId;
        textSize = builder.textSize;
        minTextSize = builder.minTextSize;
        maxTextSize = builder.maxTextSize;
        timeStyle = builder.timeStyle;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    /**
     * Returns the same field as getPlaceholderResId.
     */
    public int getPlaceholder() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Returns the same field as getErrorResId.
     */
    public int getError() {
        return errorResId;
    }

    /**
     * Whether the title text is scaled (between getMinTextSize and getMaxTextSize).
     */
    public boolean getTextSize() {
        return textSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Whether the item shows its time.
     */
    public boolean getTimeStyle() {
        return timeStyle;
    }

    /**
     * Fields start at Java defaults: ids at 0, switches false and sizes 0 until set.
     */
    public static class DisplayOptionsBuilder {
        private int placeholderResId;
        private int loadingResId;
        private int fallbackResId;
        private int errorResId;
        private boolean textSize;
        private float minTextSize;
        private float maxTextSize;
        private boolean timeStyle;

        public DisplayOptionsBuilder placeholderResId(int resId) {
            placeholderResId = resId;
            return this;
        }

        public DisplayOptionsBuilder placeholder(int resId) {
            // Writes the same field as placeholderResId.
            return placeholderResId(resId);
        }

        public DisplayOptionsBuilder loadingResId(int resId) {
            loadingResId = resId;
            return this;
        }

        public DisplayOptionsBuilder fallback(int resId) {
            fallbackResId = resId;
            return this;
        }

        public DisplayOptionsBuilder errorResId(int resId) {
            errorResId = resId;
            return this;
        }

        public DisplayOptionsBuilder error(int resId) {
            // Writes the same field as errorResId.
            return errorResId(resId);
        }

        /**
         * Sets the switch and both bounds together, so a later call replaces all three.
         */
        public DisplayOptionsBuilder textSize(boolean scaled, float min, float max) {
            textSize = scaled;
            minTextSize = min;
            maxTextSize = max;
            return this;
        }

        public DisplayOptionsBuilder timeStyle(boolean showTime) {
            timeStyle = showTime;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
