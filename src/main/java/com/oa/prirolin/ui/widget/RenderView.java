/*
 * Abstract SurfaceView that draws from a background RenderThread. Each surfaceCreated builds the
 * optional layer list and a new, unstarted thread, and resume() or a focus change starts it. The
 * thread loop locks the canvas about every 16 ms and calls onRender. While the view is running it
 * then draws each layer, or calls onRenderWithTime, with the milliseconds since the thread began.
 * The thread reaches the view only through a weak reference, and both share the static LOCK, held
 * for each frame and by surfaceDestroyed.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so every RenderView and every render thread synchronise on this one object.
     */
    private static final Object LOCK = new Object();
    /**
     * Set from createLayers() in surfaceCreated. Null selects onRenderWithTime for drawing, and an
     * empty list is rejected.
     */
    private List<DrawLayer> layers;
    /**
     * Set by resume() and cleared by pause(). The thread draws layers only while this is true, but
     * onRender runs on every frame regardless.
     */
    private boolean running = false;
    /**
     * Null until the first surfaceCreated, and while null, resume(), pause() and focus changes
     * leave it alone.
     */
    private RenderThread renderThread;

    public interface DrawLayer {
        void draw(Canvas canvas, long deltaTime);
    }

    private static class RenderThread extends Thread {
        /**
         * Set by surfaceDestroyed under LOCK; the outer loop ends after the current pass and its
         * sleep.
         */
        private boolean finished = false;
        private boolean paused = false;
        private boolean running = false;
        /**
         * Weak so the thread does not keep the view alive; once it clears, the loop turns off its
         * running flag.
         */
        private WeakReference<RenderView> viewRef;

        private SurfaceHolder getHolderOrNull() {
            if (getView() != null) {
                return getView().getHolder();
            }
            return null;
        }

        public RenderThread(RenderView view) {
            super("RenderThread");
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Fixed once, so deltaTime is the total time since the loop began, not the time since
            // the last frame. For example, a frame drawn 1000 ms after start gets 1000.
            long startTime = System.currentTimeMillis();
            while (!this.finished) {
                synchronized (RenderView.LOCK) {
                    while (this.paused) {
                        try {
                            RenderView.LOCK.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (this.running) {
                        if (getHolderOrNull() != null && getView() != null) {
                            // lockCanvas may return null when the surface is not ready, and that
                            // frame is then skipped.
                            Canvas canvas = getHolderOrNull().lockCanvas();
                            if (canvas != null) {
                                getView().onRender(canvas);
                                if (getView().running) {
                                    getView().drawLayers(canvas, System.currentTimeMillis() - startTime);
                                }
                                // Posted in the same pass and while LOCK is still held, so each
                                // locked canvas is released before surfaceDestroyed can take the
                                // lock.
                                getHolderOrNull().unlockCanvasAndPost(canvas);
                            }
                        } else {
                            // the view is gone, stop drawing
                            this.running = false;
                        }
                    }
                }
                try {
                    // The sleep sits outside the synchronized block so surfaceDestroyed can get
                    // LOCK between frames. It limits the loop to about 60 passes per second; an
                    // interrupt only ends the sleep early.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private RenderView getView() {
            return this.viewRef.get();
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }

    /**
     * Called after onRender on each frame while the view is running and createLayers() returned
     * null. deltaTime is in milliseconds since the thread started.
     */
    protected abstract void onRenderWithTime(Canvas canvas, long deltaTime);

    /**
     * Called first on every frame the thread draws, whether or not the view is running.
     */
    protected abstract void onRender(Canvas canvas);

    /**
     * Override to draw through layers in place of onRenderWithTime. Returning an empty list makes
     * surfaceCreated throw IllegalStateException.
     */
    protected List<DrawLayer> createLayers() {
        return null;
    }

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registering the callback is what brings surfaceCreated, and with it the render thread.
        getHolder().addCallback(this);
    }

    /**
     * Layers draw in list order, so later ones paint over earlier ones; onRenderWithTime runs only
     * when there are no layers.
     */
    private void drawLayers(Canvas canvas, long delatTime) {
        if (this.layers != null) {
            int size = this.layers.size();
            for (int i = 0; i < size; i++) {
                this.layers.get(i).draw(canvas, delatTime);
            }
            return;
        }
        onRenderWithTime(canvas, delatTime);
    }

    /**
     * Acts only when a thread exists and is not flagged running. The NEW check stops start() being
     * called on a thread that has already started; for such a thread, setting the flag is enough
     * for its loop to draw again.
     */
    private void ensureThreadStarted() {
        if (this.renderThread != null && !this.renderThread.running) {
            this.renderThread.setRunning(true);
            try {
                if (this.renderThread.getState() == Thread.State.NEW) {
                    this.renderThread.start();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        this.running = true;
        ensureThreadStarted();
    }

    /**
     * Drawing stops but the thread keeps looping. The interrupt only cuts short its current sleep,
     * which the loop catches before it goes on.
     */
    public void pause() {
        this.running = false;
        if (this.renderThread != null && this.renderThread.running) {
            this.renderThread.setRunning(false);
            this.renderThread.interrupt();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, or gaining it while not running, only calls ensureThreadStarted, which
        // sets the thread's flag but not this view's running flag. Gaining focus while running
        // goes through resume().
        if (!hasFocus || !this.running) {
            ensureThreadStarted();
        } else if (this.running) {
            resume();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs on every new surface, so layers and the thread are rebuilt each time; the new
        // thread waits for the next resume() or focus change.
        this.layers = createLayers();
        if (this.layers != null && this.layers.isEmpty()) {
            throw new IllegalStateException();
        }
        this.renderThread = new RenderThread(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Taking LOCK waits for any frame in progress to finish, so no pass after this one draws
        // into the destroyed surface.
        synchronized (LOCK) {
            this.renderThread.setRunning(false);
            this.renderThread.finished = true;
        }
    }
}
