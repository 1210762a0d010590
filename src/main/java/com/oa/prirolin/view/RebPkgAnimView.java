/*
 * Plays a burst of falling image particles on a transparent SurfaceView placed above the window.
 * start() spawns 50 particles at the top centre and runs DrawLoop on TaskExecutor, which redraws
 * while running is true. Each draw paints every particle and then moves it by its velocity,
 * dropping those that leave the screen. When the list empties during a run, onDraw calls
 * stopAnimation. That call clears the list, ends the loop, posts one last clearing frame through
 * the handler and recycles the decoded bitmaps.
 */
package com.oa.prirolin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.signin.TaskExecutor;
import com.oa.prirolin.util.WeakMessageHandler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class RebPkgAnimView extends SurfaceView implements
        SurfaceHolder.Callback, WeakMessageHandler.MessageListener {
    private int[] frameResIds;
    private Bitmap[] frames;
    /**
     * Position is in pixels from the top-left of the surface; velocity is the number of pixels
     * added per frame.
     */
    class Particle {
        public float scale = 1.0f;
        public float y = 0.f;
        public float x = 0.f;
        public int rotation = 0;
        public int alpha = 255;
        public float velocityX = 10;
        public float velocityY = 10;
        private boolean visible = true;
        public Bitmap bitmap = null;

        public Particle() {
            this.bitmap = randomFrame();
        }
    }

    private boolean finished = false;

    /**
     * The loop thread iterates this list while stopAnimation may clear it from the UI thread, so
     * onDraw also holds its lock for the whole pass.
     */
    private List<Particle> particles = Collections
            .synchronizedList(new LinkedList<Particle>());

    private Random random = new Random();

    private boolean running = false;

    private Handler handler = new WeakMessageHandler(this);

    public RebPkgAnimView(Context context) {
        this(context, null);

    }

    private int screenWidth;
    private int screenHeight;

    public RebPkgAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the surface above the window; the transparent format leaves only the particles
        // visible.
        setZOrderOnTop(true);
        holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        paint = new Paint();
        frameResIds = new int[]{R.drawable.praise_eight, R.drawable.praise_one, R.drawable.praise_three,
                R.drawable.praise_two, R.drawable.praise_five, R.drawable.praise_four,
                R.drawable.praise_seven, R.drawable.praise_six, R.drawable.praise_nine,
                R.drawable.praise_ten};
        frames = new Bitmap[frameResIds.length];
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = winManager.getDefaultDisplay();
        screenWidth = mDisplay.getWidth();
        screenHeight = mDisplay.getHeight();
    }

    /**
     * 随机获取礼物图标
     */
    private Bitmap randomFrame() {
        // Picks one image uniformly at random. It is decoded on first use, or again after stop()
        // has recycled it, and cached in frames.
        int index = random.nextInt(frameResIds.length);
        Bitmap frame = frames[index];
        if (frame == null || frame.isRecycled()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inMutable = true;
            frame = BitmapFactory.decodeResource(getResources(), frameResIds[index], opts);
            frames[index] = frame;
        }
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // CLEAR mode wipes the previous frame, so moving particles leave no trails on the
        // transparent surface.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        synchronized (particles) {
            // An empty list while running means every particle has left the screen, so the
            // animation ends itself.
            if (particles.size() <= 0) {
                if (running) {
                    stopAnimation();
                }
            } else {
                // Iterates from the end because drawParticle may remove the current element, which
                // does not shift earlier indices. The size check ends the loop if the list is
                // emptied meanwhile.
                for (int i = particles.size() - 1; i >= 0
                        && particles.size() > 0; i--) {
                    drawParticle(canvas, particles.get(i));
                }
            }
        }
    }

    private void drawParticle(Canvas canvas, Particle p) {
        // Bounds come from BaseApplication rather than this view's fields. At height 2000, a
        // particle at y=1950 with velocityY 100 is drawn, moves to 2050, and is removed on the
        // next frame.
        if (Math.abs(p.y) >= BaseApplication.screenHeight ||Math.abs(p.x) >= BaseApplication.screenWidth) {
            particles.remove(p);
            return;
        }
        canvas.save();
        canvas.drawBitmap(p.bitmap, p.x, p.y, paint);
        canvas.restore();
        // Moves the particle after drawing, so its spawn position is shown once.
        p.x += p.velocityX;
        p.y += p.velocityY;
    }

    private SurfaceHolder holder = null;
    private SurfaceHolder surfaceHolder;
    @SuppressLint("WrongCall")
    private void stop() {
        // Ends DrawLoop after its current pass and drops pending handler work before queueing the
        // final frame.
        running = false;
        handler.removeCallbacksAndMessages(null);
        // Running is already false here, so this final draw clears the surface and does not call
        // stopAnimation again.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (surfaceHolder == null) {
                    return;
                }
                Canvas canvas = null;
                try {
                    canvas = surfaceHolder.lockCanvas();
                    synchronized (surfaceHolder) {
                        onDraw(canvas);
                    }
                } finally {
                    if (canvas != null) {
                        try {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {

                        }
                    }
                }
            }

        });
        // Bitmaps recycled here are decoded again by randomFrame on the next start.
        for (Bitmap bitmap : frames) {
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            bitmap.recycle();
        }
    }

    public void start() {
        setVisibility(VISIBLE);
        spawnParticles(50);
        finished = false;
        // Particles are spawned before running is set, so the loop's first pass already has
        // something to draw.
        running = true;

        // The same DrawLoop is reused and resubmitted to TaskExecutor on every start.
        if (drawLoop == null) {
            drawLoop = new DrawLoop(RebPkgAnimView.this);
        }
        TaskExecutor.getInstance().execute(drawLoop);
    }

    private DrawLoop drawLoop;

    private void spawnParticles(int count) {
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            p.bitmap = randomFrame();
            p.scale = 0.4f;
            p.rotation = 360 - random.nextInt(360);
            // Centres on scale times bitmap width: on a 1080-wide screen a 200-pixel bitmap gives
            // x = 540 - 40 = 500.
            p.x = (screenWidth / 2 - p.scale * p.bitmap.getWidth() / 2);
            p.y = 0;
            // velocityX falls in (-50, 50] and velocityY in (0, 200], so particles spread sideways
            // and always move down.
            p.velocityX = 100.F * (0.5f - random.nextFloat());
            p.velocityY = 200.F * (1 - random.nextFloat());
            particles.add(i, p);
        }
    }

    private Paint paint;

    public void stopAnimation() {
        particles.clear();
        stop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Until this is set, DrawLoop skips drawing and only sleeps.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and frees the bitmaps when the surface goes away.
        stopAnimation();
    }

    /**
     * The handler is used only to post the final-frame runnable, so messages need no handling.
     */
    @Override
    public void handleMsg(Message msg) {

    }

    class DrawLoop implements Runnable {
        private RebPkgAnimView view;

        
        /**
         * Milliseconds slept between frames, added on top of the time each draw takes.
         */
        int delay = 5;

        public DrawLoop(RebPkgAnimView view) {
            this.view = view;
        }

        @SuppressLint("WrongCall")
        @Override
        public void run() {
            while (running) {
                Canvas canvas = null;
                try {
                    if (surfaceHolder != null) {
                        // lockCanvas returns null when the surface is not valid; onDraw returns
                        // early in that case and nothing is posted.
                        canvas = surfaceHolder.lockCanvas();
                        synchronized (surfaceHolder) {
                            view.onDraw(canvas);
                        }
                    }
                } finally {
                    if (canvas != null) {
                        try {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {

                        }
                    }
                }

                try {
                    // An interruption is only logged; the loop ends only when running becomes
                    // false.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
