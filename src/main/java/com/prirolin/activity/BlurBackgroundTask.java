/*
 * Makes a blurred, downscaled copy of the lock-screen background drawable and passes it to
 * BitmapSetTask on the UI thread. It first shrinks the image eightfold, then blurs it with
 * RenderScript on API 18 and later, falling back to FastBlur.
 */
package com.prirolin.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.oa.prirolin.util.UiThreadRunner;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

class BlurBackgroundTask implements Runnable {
        final LockActivity activity;
        final Drawable drawable;

         BlurBackgroundTask(LockActivity activity, Drawable drawable) {
            this.activity = activity;
            this.drawable = drawable;
        }

        @Override
        public void run() {
            // The drawable must be a BitmapDrawable or this cast throws.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            float scaleFactor = 8;

            // Sizes are truncated to int: a 1080x1920 bitmap gives a 135x240 overlay, while a side
            // under 8 pixels becomes 0, which createBitmap rejects.
            Bitmap overlay = Bitmap.createBitmap((int) (bitmap.getWidth() / scaleFactor),
                    (int) (bitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            // Scaling the canvas by 1/8 lets drawBitmap at 0,0 fit the whole source into the
            // smaller overlay.
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            // Alpha 100 of 255 draws the image partly transparent onto the empty overlay.
            paint.setAlpha(100);
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            if (Build.VERSION.SDK_INT >= 18) {
                try {
                    // RenderScript blurs the bitmap in place
                    RSBlur.blur(activity, overlay, 15);
                } catch (RSRuntimeException e) {
                    // If RenderScript fails at runtime, FastBlur with the same radius of 15 is
                    // used instead.
                    overlay = FastBlur.blur(overlay, 15, true);
                }
            } else {
                // Below API 18 only FastBlur is used.
                overlay = FastBlur.blur(overlay, 15, true);
            }

            UiThreadRunner.runOnUiThread(new BitmapSetTask(this, overlay));

        }
    }
