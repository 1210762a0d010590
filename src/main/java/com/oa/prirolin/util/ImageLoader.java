/*
 * Wraps Glide loads for ImageViews. Each call builds a DrawableRequestBuilder, sets a placeholder,
 * error image, scaling and optional bitmap transformations, then starts the load with into(). Any
 * exception clears the view's pending request instead of propagating. Several entry points first
 * skip finishing or destroyed activities, because Glide.with rejects a destroyed Activity. Two
 * nested transformations draw the source through a BitmapShader into a pooled bitmap, one as a
 * centred circle and one as a rounded rectangle.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.NetworkHelper;

import java.io.File;

public class ImageLoader {


    public static void loadImage( Activity context, String url, ImageView imageView) {

        try {

            // Activity.isDestroyed exists only from API 17, so older devices are checked with
            // isFinishing alone.
            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;

            DrawableRequestBuilder<?> requestBuilder =  Glide.with(context).load(url);
            // The colour shows while loading, and dontAnimate removes Glide's default cross-fade
            // so the image appears at once.
            requestBuilder.placeholder(R.color.detail_icon_color);
            requestBuilder.fitCenter();
            requestBuilder.dontAnimate();
            requestBuilder.into(imageView);
        } catch (Exception e) {
            // Clearing cancels any request already tied to the view, so a stale image is not
            // loaded into it later.
            Glide.clear(imageView);
        }
    }

    public static void loadImageNoCrossFade( Activity context, String url, ImageView imageView) {

        try {

            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;

            DrawableRequestBuilder<?> requestBuilder =  Glide.with(context).load(url);
            requestBuilder.fitCenter();
            requestBuilder.dontAnimate();
            requestBuilder.into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }


    /**
     * Unlike loadImage there is no lifecycle check here. The one-argument transform constructor
     * gives 4 dp corners.
     */
    public static void loadImageWithBorder(Activity context, String url, ImageView imageView) {
        try {
            DrawableRequestBuilder<?> requestBuilder =  Glide.with(context).load(url);
            requestBuilder.placeholder(R.color.line);
            requestBuilder.bitmapTransform(new ImageLoader.RoundedCornersTransform(context));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    /**
     * The caller picks the placeholder resource, and corners are rounded by 4 dp.
     */
    public static void loadImageWithPlaceholder(Activity paramActivity, String paramString, int resId, ImageView paramImageView) {
        try {

            DrawableRequestBuilder<?> localRequestBuilder = Glide.with(paramActivity).load(paramString);
            localRequestBuilder.fitCenter();
            localRequestBuilder.placeholder(resId);
            localRequestBuilder.bitmapTransform(new RoundedCornersTransform(paramActivity));
            localRequestBuilder.into(paramImageView);
        } catch (Exception localException) {
            Glide.clear(paramImageView);
        }
    }

    /**
     * Same lifecycle guard as loadImage, loading a local File with fitCenter and no placeholder.
     */
    public static void loadImageFromFile(Activity context, File url, ImageView imageView) {

        try {
            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;
            DrawableRequestBuilder<?> localRequestBuilder = Glide.with(context).load(url);
            localRequestBuilder.fitCenter();
            localRequestBuilder.into(imageView);
        } catch (Exception localException) {
            Glide.clear(imageView);
        }
    }

    public static void loadImageFromResource(Activity context, int drawableId, ImageView imageView) {

        try {
            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;
            // Boxing to Integer selects Glide's resource-id load, not a string or path load.
            DrawableRequestBuilder<?> localRequestBuilder = Glide.with(context).load(Integer.valueOf(drawableId));
            localRequestBuilder.fitCenter();
            localRequestBuilder.into(imageView);
        } catch (Exception localException) {
            Glide.clear(imageView);
        }
    }


    /**
     * noPicMode 0 always loads, 1 loads only while wifiConnected, and any other value never loads.
     * Loading an empty string makes the request fail, so only resUrl, the placeholder and error
     * image, is shown. For example, mode 1 without Wi-Fi makes the condition true and shows
     * resUrl.
     */
    public static void loadFragmentImage(Fragment fragment, String paramString, int resUrl, ImageView paramImageView) {
        try {

            // No-picture mode: an empty URL leaves only the placeholder
            if (AppConfig.noPicMode != 0 && (AppConfig.noPicMode != 1 || !NetworkHelper.wifiConnected)) {
                DrawableRequestBuilder<?> localRequestBuilder = Glide.with(fragment).load("");
                localRequestBuilder.centerCrop();
                localRequestBuilder.error(resUrl);
                localRequestBuilder.placeholder(resUrl);
                localRequestBuilder.dontAnimate();
                localRequestBuilder.into(paramImageView);
            } else {
                DrawableRequestBuilder<?> localRequestBuilder = Glide.with(fragment).load(paramString);
                localRequestBuilder.centerCrop();
                localRequestBuilder.error(resUrl);
                localRequestBuilder.placeholder(resUrl);
                localRequestBuilder.dontAnimate();
                localRequestBuilder.into(paramImageView);
            }
        } catch (Exception localException) {
            Glide.clear(paramImageView);
        }
    }



    /**
     * Same settings as the loading branch of loadFragmentImage, but with an Activity and no
     * no-picture check.
     */
    public static void loadImageWithColor(Activity paramActivity, String paramString, int resId, ImageView paramImageView) {
        try {

            DrawableRequestBuilder<?> localRequestBuilder = Glide.with(paramActivity).load(paramString);
            localRequestBuilder.centerCrop();
            localRequestBuilder.error(resId);
            localRequestBuilder.placeholder(resId);
            localRequestBuilder.dontAnimate();
            localRequestBuilder.into(paramImageView);
        } catch (Exception localException) {
            Glide.clear(paramImageView);
        }
    }

    /**
     * Both branches circle-crop. isRound true also applies the 4 dp rounded-corner pass, in that
     * order, to the circular result.
     */
    public static void loadImageOptionalRound(Activity activity, String url, int drawable, boolean isRound, ImageView imageView) {
        try {
            if (isRound) {
                DrawableRequestBuilder<?> requestBuilder =  Glide.with(activity).load(url);
                requestBuilder.placeholder(drawable);
                requestBuilder.bitmapTransform(new CircleCropTransform(activity), new ImageLoader.RoundedCornersTransform(activity));
                requestBuilder.into(imageView);
            } else {
                DrawableRequestBuilder<?> requestBuilder =  Glide.with(activity).load(url);
                requestBuilder.placeholder(drawable);
                requestBuilder.bitmapTransform(new CircleCropTransform(activity));
                requestBuilder.into(imageView);
            }
        } catch (Exception e) {
            Glide.clear(imageView);
        }
    }

    public static void loadCircleImage(Context context, String url, int drawable, ImageView imageView) {
        try {
            // Unlike the other helpers this one takes any Context, so Glide ties the request to
            // whatever lifecycle that context has.
            CircleCropTransform transform = new CircleCropTransform(context);
            DrawableRequestBuilder<?> requestBuilder =  Glide.with(context).load(url);
            requestBuilder.placeholder(drawable);
            requestBuilder.error(drawable);
            requestBuilder.dontAnimate();
            requestBuilder.centerCrop();
            requestBuilder.transform(new BitmapTransformation[]{transform});
            requestBuilder.into(imageView);
        } catch (Exception e) {
            Glide.clear(imageView);
        }

    }

    /**
     * Ignores the requested target size. The output is a square with side min(width, height), with
     * everything outside the inscribed circle left transparent.
     */
    public static class CircleCropTransform extends BitmapTransformation {
        public CircleCropTransform(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected Bitmap transform(BitmapPool paramBitmapPool,
                           Bitmap paramBitmap, int paramInt1, int paramInt2) {

            return circleCrop(paramBitmapPool, paramBitmap);
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key. It is the same for every instance, so
            // circle-cropped results are shared across them.
            return CircleCropTransform.class.getName();
        }

        private static Bitmap circleCrop(BitmapPool paramBitmapPool, Bitmap source) {
            if (source == null)
                return null;
            int size = Math.min(source.getWidth(), source.getHeight());

            // Offsets centre the crop. A 300x200 source gives size 200, x 50 and y 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;


            Bitmap bitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of the right size when one exists, otherwise allocates a new
            // one.
            Bitmap result = paramBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader's origin matches the cropped square, so drawing a circle at (r, r) with
            // radius r shows the middle of the crop.
            paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }

    /**
     * Draws the whole source at its own size into a rounded rectangle. The radius is the dp value
     * times the system display density.
     */
    public static class RoundedCornersTransform extends BitmapTransformation {
        private static float radius;

        public RoundedCornersTransform(Context paramContext) {
            this(paramContext, 4);
        }

        @Override
        protected Bitmap transform(BitmapPool paramBitmapPool,
                           Bitmap paramBitmap, int paramInt1, int paramInt2) {
            return roundCorners(paramBitmapPool, paramBitmap);
        }

        @Override
        public String getId() {
            // Adding the rounded radius to the id keeps results with different radii apart in
            // Glide's cache.
            return RoundedCornersTransform.class.getName() + Math.round(radius);
        }

        public RoundedCornersTransform(Context paramContext, int paramInt) {
            super(paramContext);
            // At density 2.0 the default 4 dp gives an 8 px radius.
            radius = Resources.getSystem().getDisplayMetrics().density * paramInt;
        }

        private static Bitmap roundCorners(BitmapPool paramBitmapPool, Bitmap source) {
            if (source == null)
                return null;
            // The output is the same size as the source, so only the corners change.
            Bitmap result = paramBitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF paramBitmap = new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(paramBitmap, radius, radius, paint);
            return result;
        }

    }
}
