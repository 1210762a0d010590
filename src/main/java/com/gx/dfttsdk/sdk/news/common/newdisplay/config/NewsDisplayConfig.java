/*
 * Immutable row settings made through Builder. Its getters use names like those of DisplayOptions,
 * and getMaxTextSize is fixed at 17 sp. By default the title and padding scales are 1.0, and the
 * line and divider both show.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.config;

/**
 * How one news row shows: its divider line, the title's size scale (the user's font size), the padding scale and
 * whether the row's info line (time) shows.
 */
public class NewsDisplayConfig {
    /** The title's size in sp before the scale. */
    private static final float TITLE_TEXT_SIZE = 17f;

    private final boolean driverLineShow;
    private final float textSizeScale;
    private final boolean showDivider;
    private final float paddingScale;

    private NewsDisplayConfig(Builder builder) {
        driverLineShow = builder.driverLineShow;
        textSizeScale = builder.textSizeScale;
        showDivider = builder.showDivider;
        paddingScale = builder.paddingScale;
    }

    /** Whether the title is scaled: a scale was given. */
    public boolean getTextSize() {
        // A scale of 0 or below, for example textSizeScale(0f), turns scaling off; the default 1.0
        // leaves it on.
        return textSizeScale > 0;
    }

    /** The title's scale. */
    public float getMinTextSize() {
        return textSizeScale;
    }

    /** The title's size in sp before the scale. */
    public float getMaxTextSize() {
        return TITLE_TEXT_SIZE;
    }

    /** Whether the row's time shows. */
    public boolean getTimeStyle() {
        return showDivider;
    }

    public static class Builder {
        private boolean driverLineShow = true;
        private float textSizeScale = 1.0f;
        private boolean showDivider = true;
        private float paddingScale = 1.0f;

        public Builder driverLineShow(boolean driverLineShow) {
            this.driverLineShow = driverLineShow;
            return this;
        }

        public Builder textSizeScale(float textSizeScale) {
            this.textSizeScale = textSizeScale;
            return this;
        }

        public Builder showDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder paddingScale(float paddingScale) {
            this.paddingScale = paddingScale;
            return this;
        }

        /**
         * Each build copies the current values, so one builder can make several configs.
         */
        public NewsDisplayConfig build() {
            return new NewsDisplayConfig(this);
        }
    }
}
