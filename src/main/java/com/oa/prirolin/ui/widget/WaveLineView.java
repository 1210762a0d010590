/*
 * Surface-backed view that draws four weighted copies of a damped sine wave across its width,
 * animated by elapsed time. The constructor builds the paths and weights and reads the attributes.
 * onRenderWithTime builds the sample layout lazily, optionally plays an intro and fade-in, eases
 * the current amplitude toward the value given to setTargetAmplitude, and strokes the paths.
 * resume() clears the cached layout so it is rebuilt on the next frame, and pause() repaints the
 * surface through ensureThreadStarted.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.dorlatra.wnbrowser.R;

import java.util.ArrayList;
import java.util.List;

// ---- Animated wave line view ----
public class WaveLineView extends RenderView {

    /**
     * Paint for the wave lines
     */
    private final Paint paint;

    /**
     * Default number of display points
     */
    private final int defaultPointCount = 64;

    /**
     * Default time divisor for the wave phase
     */
    private final float defaultPeriod = 250.0f;

    /**
     * Default wave count
     */
    private final int defaultWaveCount = 5;

    /**
     * Path is declared at class level to allow memory reuse during rendering.
     */
    private List<Path> paths;

    /**
     * Width. Same as canvas width.
     */
    private int viewWidth;

    /**
     * Height. Same as canvas height.
     */
    private int viewHeight;

    /**
     * Vertical center of the view
     */
    private int centerY;

    /**
     * Maximum amplitude is a function of view height
     */
    private float maxAmplitude;

    /**
     * Step by which the current amplitude eases toward the target
     */
    private float amplitudeStep;

    /**
     * Current amplitude (immediate state)
     */
    private float currentAmplitude = 0 ;

    /**
     * Future amplitude (immediate state moves towards future state if they differ)
     */
    private int targetAmplitude    = 50;

    /**
     * Time divisor for the wave phase
     */
    private float        period;

    /**
     * Line color (waves color)
     */
    private int          lineColor;

    /**
     * Background color, possibly transparent
     */
    private int          backgroundColor = Color.WHITE;

    /**
     * Number of segments along the line
     */
    private int          pointCount;

    /**
     * Offsets from -2 to 2 (avoids recalculating same values every time)
     */
    private float        yOffsets[];

    /**
     * X-coordinates for the displayed points.
     */
    private float        xCoords[];

    /**
     * Number of waves (1-10)
     */
    private int          waveCount;

    /**
     * Mixing coefficients for the individual waves
     */
    private float[]      waveWeights;

    /**
     * Thickness of the main wave
     */
    private int          strokeWidth;

    /**
     * Accessory waves' stroke width
     */
    private int secondaryStrokeWidth;

    /**
     * Cache of damping factors keyed by the scaled x offset
     */
    private SparseArray<Double> dampingCache;

    /**
     * Assists with drawing intro
     */
    private boolean introDone;

    /**
     * Assists with drawing intro
     */
    private int introProgress;

    /**
     * Paused flag
     */
    private boolean paused;

    /**
     * Fade-in progress
     */
    private float alphaProgress;

    /**
     * Enables the intro and the fade-in
     */
    private boolean animating;

    /**
     * Avoid checking the alpha value on backgroundColor by precomputing this
     */
    private boolean transparentBackground;

    private void readAttributes( final AttributeSet attrs )
    {
        TypedArray item = this.getContext()
                .obtainStyledAttributes(attrs, R.styleable.WaveLineView);
        // Attributes are read by position in the WaveLineView styleable array, so reordering that
        // declaration changes which value each index reads; the stroke defaults are 6 px and 2 px.
        backgroundColor = item.getColor(0, Color.WHITE);
        pointCount      = item.getInt(4, defaultPointCount);
        lineColor       = item.getColor(2, Color.parseColor("#2ED184"));
        strokeWidth = (int) item.getDimension(6, 6.f);
        secondaryStrokeWidth = (int) item.getDimension(1, 2.f);
        period          = item.getFloat(3, defaultPeriod);
        waveCount       = item.getInt(5, defaultWaveCount);
        // Only the color value 0 counts as transparent; that case is cleared with PorterDuff CLEAR
        // instead of being filled.
        transparentBackground = (backgroundColor == 0); // faster transparency detection
        item.recycle();

        clampAmplitude();
        clampWaveCount();

        // Places the surface above the window with a translucent format, so pixels cleared to
        // transparent show the window content behind it.
        setZOrderOnTop(true);
        if (getHolder() != null) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    public WaveLineView( final Context context )
    {
        this( context, null );
    }

    public WaveLineView( final Context context, final AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public WaveLineView( final Context context, final AttributeSet attrs, final int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        paint = new Paint();
        paint.setDither( true );
        paint.setAntiAlias( true );

        paths = new ArrayList<>();
        // Four paths, one per entry of waveWeights; onRenderWithTime indexes waveWeights by path
        // index, so the two must stay the same length.
        for ( int i = 0; i < 4; ++i ) {
            paths.add( new Path() );
        }

        // Path 0 is the main line; the negative weight makes path 3 swing opposite to the others.
        waveWeights     = new float[] { 0.6f, 0.35f, 0.1f, -0.1f };
        dampingCache    = new SparseArray<>();
        introDone       = false;
        introProgress   = 0;
        paused          = false;
        alphaProgress   = 0.0f;
        animating       = false;
        transparentBackground = false;

        readAttributes( attrs );
    }

    private void computeLayout( final Canvas canvas )
    {
        viewWidth   = canvas.getWidth();
        viewHeight  = canvas.getHeight();
        // Worked layout for a 640x300 canvas: centerY is 150 and maxAmplitude is 100, and with 5
        // waves amplitudeStep is 1.75.
        centerY     = viewHeight >> 1;
        maxAmplitude = viewHeight / 3.f;
        amplitudeStep = waveCount * 0.35f;

        xCoords     = new float[ pointCount + 1 ];
        yOffsets    = new float[ pointCount + 1 ];
        // With 64 points on 640 px the step is 10; point 16 sits at x = 160 and gets offset 160 /
        // 640 × 4 − 2 = −1.
        float step  = viewWidth / (float) pointCount;
        for ( int i = 0; i <= pointCount; ++i ) {
            xCoords[i]  = i * step;
            yOffsets[i] = (xCoords[i] / (float) viewWidth) * 4.f - 2; // offsets from -2 to 2
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
    }

    private boolean drawIntro( final Canvas canvas )
    {
        // Runs only while animating is set; otherwise it returns true at once and the wave is
        // drawn immediately.
        if ( !introDone && animating ) {

            paths.get(0).moveTo(0, centerY);
            paths.get(1).moveTo(viewWidth, centerY);

            for ( int i = 1; i <= pointCount; i++ ) {
                // Integer arithmetic, so each segment end is truncated to a whole pixel.
                float x    = introProgress * i / pointCount;

                paths.get( 0 ).lineTo( x, centerY );
                paths.get( 1 ).lineTo( viewWidth - x, centerY );
            }

            paths.get( 0 ).moveTo( viewWidth / 2, centerY );
            paths.get( 1 ).moveTo( viewWidth / 2, centerY );

            // Advances by width / 60 per frame; on 640 px that is 10, so the halfway test passes
            // after 33 frames.
            introProgress += viewWidth / 60;

            canvas.drawPath( paths.get( 0 ), paint );
            canvas.drawPath( paths.get( 1 ), paint );

            if ( introProgress > viewWidth / 2 ) {
                introDone = true;
                return true;
            }

            // false makes onRenderWithTime skip the wave for this frame.
            return false;
        }

        return true;
    }

    private float nextAlpha()
    {
        if ( !animating ) {
            return 1.0f;
        }
        if ( alphaProgress < 1.0f ) {
            // Called once per path, that is four times a frame, so reaching 1 takes about 50 calls
            // or 13 frames.
            alphaProgress += 0.02f;
        }
        else {
            alphaProgress = 1.0f;
        }
        return alphaProgress;
    }

    private void clampWaveCount()
    {
        if ( waveCount > 10 ) {
            waveCount = 10;
        }
        if ( waveCount < 1 ) {
            waveCount = 1;
        }
    }

    private void clampAmplitude()
    {
        if ( targetAmplitude > 100 ) {
            targetAmplitude = 100;
        }
    }

    private void resetIntro()
    {
        introProgress = 0;
        alphaProgress   = 0;
        introDone     = false;
        paused          = false;
        // Nulling xCoords forces computeLayout on the next rendered frame, which also reapplies
        // lineColor and strokeWidth to the paint.
        xCoords          = null;
    }

    private void rewindPaths()
    {
        for ( int i = 0; i < paths.size(); i++ ) {
            paths.get( i ).rewind();
            // Each path restarts as a lone point at the left end of the centre line, which strokes
            // as nothing.
            paths.get( i ).moveTo( 0, centerY );
        }
    }

    private void easeAmplitude()
    {
        // Steps toward the target by amplitudeStep and snaps to it once within one step: from 0
        // toward 50 with a step of 1.75, it reaches 49 after 28 frames and becomes 50 on the next.
        if ( currentAmplitude < targetAmplitude - amplitudeStep ) {
            currentAmplitude += amplitudeStep;
        }
        else if ( currentAmplitude > targetAmplitude + amplitudeStep ) {
            if ( currentAmplitude < amplitudeStep * 2 ) {
                currentAmplitude = amplitudeStep * 2;
            }
            else {
                currentAmplitude -= amplitudeStep;
            }
        }
        else {
            currentAmplitude = targetAmplitude;
        }
    }

    public void setTargetAmplitude( final int amplitude )
    {
        // Changes no larger than amplitudeStep are ignored; before the first layout the step is 0,
        // so any different value is taken. Values above 100 are capped, and values below 0 are
        // not.
        if ( Math.abs( targetAmplitude - amplitude ) > amplitudeStep ) {
            targetAmplitude = amplitude;
            clampAmplitude();
        }
    }

    @Override
    public void resume() {
        // The reset runs before the superclass resumes, so the first frame after resuming sees a
        // null layout and a restarted intro.
        resetIntro();
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
        ensureThreadStarted();
    }

    public void ensureThreadStarted()
    {
        Canvas c=null;
        try {
            // If the surface is not ready, the lock gives null and the resulting exception is
            // swallowed by the catch below.
            c = getHolder().lockCanvas(null);

            if (transparentBackground) {
                c.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);
            } else {
                c.drawColor(backgroundColor);
            }

            rewindPaths();

            for (int i = 0; i < paths.size(); i++) {
                c.drawPath(paths.get(i), paint);
            }

        }catch (Exception error) {
            // drawing the idle line is best effort
        }finally {
            if(c!=null) {
                // Posted only when a canvas was locked, so a failed lock never reaches
                // unlockCanvasAndPost.
                getHolder().unlockCanvasAndPost(c);
            }
        }
    }

    @Override
    protected void onRender( final Canvas canvas )
    {
        if ( transparentBackground ) {
            canvas.drawColor( backgroundColor, PorterDuff.Mode.CLEAR );
        }
        else {
            canvas.drawColor( backgroundColor );
        }
    }

    @Override
    protected void onRenderWithTime( final Canvas canvas, long elapsed )
    {
        // With period 250, time grows by 1 every 250 ms; waveValue uses time modulo 2, so the wave
        // repeats every 500 ms.
        float time = elapsed / period;

        // The layout is rebuilt whenever resetIntro has cleared xCoords, so size and paint
        // settings are read from the current canvas.
        if ( xCoords == null || yOffsets == null || waveWeights == null ) {
            computeLayout( canvas );
        }

        if ( !drawIntro( canvas ) ) {
            return;
        }

        rewindPaths();
        easeAmplitude();

        for ( int i = 0; i <= pointCount; ++i ) {

            double waveValue = waveValue( yOffsets[i], time );

            float x = xCoords[i];
            // Example: maxAmplitude 100 and a wave value of 0.5 give y = 50.
            float y = (float) (maxAmplitude * waveValue);

            for ( int pathIndex = 0; pathIndex < paths.size(); pathIndex++ ) {
                // Continuing the example with amplitude 50, path 0 (weight 0.6) lands 0.6 × 50 ×
                // 50 × 0.01 = 15 px from the centre line, with y growing downward on the canvas.
                float nextY = centerY + waveWeights[pathIndex] * y * currentAmplitude * 0.01f;
                paths.get( pathIndex ).lineTo( x, nextY );
            }
        }

        for ( int i = 0; i < paths.size(); i++ ) {
            paths.get( i ).moveTo( viewWidth, centerY );
        }

        for ( int i = 0; i < paths.size(); i++ ) {
            if ( i == 0 )   {
                 paint.setStrokeWidth( strokeWidth );
                 // The main path is drawn opaque and thick, the others at alpha up to 100 with the
                 // secondary width; strokeWidth is set again here because the previous frame left
                 // the secondary width on the shared paint.
                 paint.setAlpha((int) (255 * nextAlpha()));
            }
            else            {
                paint.setStrokeWidth( secondaryStrokeWidth );
                paint.setAlpha((int) (100 * nextAlpha()));
            }
            canvas.drawPath( paths.get( i ), paint );
        }
    }

    private double waveValue( final float x, final float time )
    {
        double values;
        double damping;

        // damping factors are cached per x offset
        int keyX = (int) (x * 1000);
        // The phase subtracts π × (time mod 2), so the wave travels rightward as time grows.
        double degree = 3.141592653589793d * x / 1.0d - 3.141592653589793d * (time % 2.0d);
        // Offsets are fixed per layout and samples lie 0.0625 apart, so truncating x × 1000 to an
        // int gives each sample its own key; −1.0 maps to −1000.
        if ( dampingCache.indexOfKey( keyX ) >= 0 ) {
            damping = dampingCache.get( keyX );
        }
        else {
            // Envelope 4 / (x⁴ + 4): 1 at the centre, 0.8 at x = ±1 and 0.2 at the edges x = ±2.
            damping = 4.0d / (Math.pow( x, 4.0d ) + 4.0d);
            dampingCache.put( keyX, damping );
        }
        values = Math.sin( degree ) * damping;

        return values * 1;
    }

    public void setLineColor( final int lineColor )
    {
        // Takes effect at the next computeLayout, not immediately.
        this.lineColor = lineColor;
    }

}
