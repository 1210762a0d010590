/*
 * TextView that, while sinking, paints its text through a repeating sine-wave bitmap, so only
 * letter pixels below the line show the text colour. onSizeChanged builds the bitmap and fires the
 * setup callback once. The animator then moves the wave by setting maskX and maskY, and each
 * setter invalidates so onDraw redraws with the shader shifted by those offsets.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Loading text whose letters fill with a moving wave of the text colour; TitanicAnimator drives it.
 */
public class TitanicTextView extends TextView {

    /**
     * Told once the view has a size, so the wave can be built and the animation can start.
     */
    interface AnimationSetupCallback {
        void onSetupAnimation(TitanicTextView target);
    }

    /** Width in pixels of one wave period; the wave texture repeats along x. */
    static final int WAVE_PERIOD = 200;

    /**
     * Called only on the first usable size, so it must be set before layout, or isSetUp checked
     * first as TitanicAnimator does.
     */
    private AnimationSetupCallback setupCallback;
    private BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private float maskX;
    private float maskY;
    /**
     * Switches onDraw between the wave shader and the plain text colour.
     */
    private boolean sinking;
    /**
     * Becomes true on the first non-zero size and never goes back.
     */
    private boolean setUp;

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitanicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void setAnimationSetupCallback(AnimationSetupCallback callback) {
        this.setupCallback = callback;
    }

    boolean isSetUp() {
        return setUp;
    }

    void setSinking(boolean sinking) {
        this.sinking = sinking;
    }

    /** Horizontal offset of the wave; animated by name through ObjectAnimator. */
    public float getMaskX() {
        return maskX;
    }

    public void setMaskX(float maskX) {
        this.maskX = maskX;
        invalidate();
    }

    /** Vertical offset of the wave line from the middle of the text; animated by name too. */
    public float getMaskY() {
        return maskY;
    }

    public void setMaskY(float maskY) {
        this.maskY = maskY;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so a zero size builds nothing and
        // setup keeps waiting.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The text colour is read here, so a later text colour change reaches the wave only on the
        // next size change.
        shader = new BitmapShader(createWave(h, getCurrentTextColor()), Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        if (!setUp) {
            setUp = true;
            if (setupCallback != null) {
                setupCallback.onSetupAnimation(this);
            }
        }
    }

    /**
     * One period of the wave: transparent above a sine line through the middle, the text colour below it.
     * With CLAMP in y, the top row repeats above the texture and the bottom row below it.
     */
    private static Bitmap createWave(int height, int color) {
        Bitmap wave = Bitmap.createBitmap(WAVE_PERIOD, height, Bitmap.Config.ARGB_8888);
        // At least 2 px: height 48 gives 4, and height 12 gives 2 rather than 1.
        float amplitude = Math.max(2f, height / 12f);
        int[] pixels = new int[WAVE_PERIOD * height];
        for (int x = 0; x < WAVE_PERIOD; x++) {
            // Gives the line's y for this column. With height 48 and x = 50, it is 24 + 4·sin(π/2)
            // = 28, so rows 28 to 47 take the colour.
            float line = height / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / WAVE_PERIOD);
            for (int y = 0; y < height; y++) {
                pixels[y * WAVE_PERIOD + x] = y >= line ? color : 0;
            }
        }
        wave.setPixels(pixels, 0, WAVE_PERIOD, 0, 0, WAVE_PERIOD, height);
        return wave;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        if (sinking && shader != null) {
            shaderMatrix.setTranslate(maskX, maskY);
            shader.setLocalMatrix(shaderMatrix);
            paint.setShader(shader);
        } else {
            // getPaint is the TextView's own paint, so the shader must be cleared or it would stay
            // after the wave stops.
            paint.setShader(null);
        }
        super.onDraw(canvas);
    }
}
