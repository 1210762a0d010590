package com.oa.prirolin.util;

import a.a.a.f_2;
import a.a.a.d.b.a.c_2;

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

import com.bumptech.glide.load.resource.bitmap.d_2;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.NetworkHelper;

import java.io.File;

/**
 * Image loading helpers. Most skip work for a finishing or destroyed activity, because loading
 * into a dead activity throws. On any exception they clear the request for the target view.
 */
public class ImageLoader {


    public static void loadImage( Activity context, String url, ImageView imageView) {

        try {

            // isDestroyed() exists only from API 17, so it is checked only on newer devices.
            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;

            f_2 requestBuilder =  a.a.a.k.a(context).a(url);
            requestBuilder.c_5(R.color.detail_icon_color);
            requestBuilder.e();
            requestBuilder.d();
            requestBuilder.a(imageView);
        } catch (Exception e) {
            a.a.a.k.a(imageView);
        }
    }

    public static void loadImageNoCrossFade( Activity context, String url, ImageView imageView) {

        try {

            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;

            f_2 requestBuilder =  a.a.a.k.a(context).a(url);
            requestBuilder.e();
            requestBuilder.d();
            requestBuilder.a(imageView);
        } catch (Exception e) {
            a.a.a.k.a(imageView);
        }
    }


    /**
     * Unlike the helpers above, this one and the next few do not check whether the activity is
     * finishing.
     */
    public static void loadImageWithBorder(Activity context, String url, ImageView imageView) {
        try {
            f_2 requestBuilder =  a.a.a.k.a(context).a(url);
            requestBuilder.c_5(R.color.line);
            requestBuilder.b(new ImageLoader.RoundedCornersTransform(context));
            requestBuilder.a(imageView);
        } catch (Exception e) {
            a.a.a.k.a(imageView);
        }
    }

    public static void loadImageWithPlaceholder(Activity paramActivity, String paramString, int resId, ImageView paramImageView) {
        try {

            f_2 localRequestBuilder = a.a.a.k.a(paramActivity).a(paramString);
            localRequestBuilder.e();
            localRequestBuilder.c_5(resId);
            localRequestBuilder.b(new RoundedCornersTransform(paramActivity));
            localRequestBuilder.a(paramImageView);
        } catch (Exception localException) {
            a.a.a.k.a(paramImageView);
        }
    }

    public static void loadImageFromFile(Activity context, File url, ImageView imageView) {

        try {
            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;
            f_2 localRequestBuilder = a.a.a.k.a(context).a(url);
            localRequestBuilder.e();
            localRequestBuilder.a(imageView);
        } catch (Exception localException) {
            a.a.a.k.a(imageView);
        }
    }

    public static void loadImageFromResource(Activity context, int drawableId, ImageView imageView) {

        try {
            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()))
                return;
            f_2 localRequestBuilder = a.a.a.k.a(context).a(Integer.valueOf(drawableId));
            localRequestBuilder.e();
            localRequestBuilder.a(imageView);
        } catch (Exception localException) {
            a.a.a.k.a(imageView);
        }
    }


    public static void loadFragmentImage(Fragment fragment, String paramString, int resUrl, ImageView paramImageView) {
        try {

            // No-picture mode: an empty URL leaves only the placeholder
            if (AppConfig.noPicMode != 0 && (AppConfig.noPicMode != 1 || !NetworkHelper.wifiConnected)) {
                f_2 localRequestBuilder = a.a.a.k.a(fragment).a("");
                localRequestBuilder.c();
                localRequestBuilder.b_5(resUrl);
                localRequestBuilder.c_5(resUrl);
                localRequestBuilder.d();
                localRequestBuilder.a(paramImageView);
            } else {
                f_2 localRequestBuilder = a.a.a.k.a(fragment).a(paramString);
                localRequestBuilder.c();
                localRequestBuilder.b_5(resUrl);
                localRequestBuilder.c_5(resUrl);
                localRequestBuilder.d();
                localRequestBuilder.a(paramImageView);
            }
        } catch (Exception localException) {
            a.a.a.k.a(paramImageView);
        }
    }



    public static void loadImageWithColor(Activity paramActivity, String paramString, int resId, ImageView paramImageView) {
        try {

            f_2 localRequestBuilder = a.a.a.k.a(paramActivity).a(paramString);
            localRequestBuilder.c();
            localRequestBuilder.b_5(resId);
            localRequestBuilder.c_5(resId);
            localRequestBuilder.d();
            localRequestBuilder.a(paramImageView);
        } catch (Exception localException) {
            a.a.a.k.a(paramImageView);
        }
    }

    public static void loadImageOptionalRound(Activity activity, String url, int drawable, boolean isRound, ImageView imageView) {
        try {
            if (isRound) {
                f_2 requestBuilder =  a.a.a.k.a(activity).a(url);
                requestBuilder.c_5(drawable);
                // The rounded variant applies the circle crop and then the rounded-corner pass.
                requestBuilder.b(new CircleCropTransform(activity), new ImageLoader.RoundedCornersTransform(activity));
                requestBuilder.a(imageView);
            } else {
                f_2 requestBuilder =  a.a.a.k.a(activity).a(url);
                requestBuilder.c_5(drawable);
                requestBuilder.b(new CircleCropTransform(activity));
                requestBuilder.a(imageView);
            }
        } catch (Exception e) {
            a.a.a.k.a(imageView);
        }
    }

    public static void loadCircleImage(Context context, String url, int drawable, ImageView imageView) {
        try {
            CircleCropTransform transform = new CircleCropTransform(context);
            f_2 requestBuilder =  a.a.a.k.b(context).a(url);
            requestBuilder.c_5(drawable);
            requestBuilder.a_8(drawable);
            requestBuilder.d();
            requestBuilder.c();
            requestBuilder.a(new d_2[]{transform});
            requestBuilder.a(imageView);
        } catch (Exception e) {
            a.a.a.k.a(imageView);
        }

    }

    /**
     * Crops the centred square of the source into a circle. The ID is constant, so every instance
     * shares cached results.
     */
    public static class CircleCropTransform extends d_2 {
        public CircleCropTransform(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected Bitmap a(c_2 paramBitmapPool,
                           Bitmap paramBitmap, int paramInt1, int paramInt2) {

            return circleCrop(paramBitmapPool, paramBitmap);
        }

        @Override
        public String getId() {
            return CircleCropTransform.class.getName();
        }

        private static Bitmap circleCrop(c_2 paramBitmapPool, Bitmap source) {
            if (source == null)
                return null;
            // For a 300x200 source, size is 200 and x is 50, so the middle square is used.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;


            Bitmap bitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap when one is available, otherwise allocates a new one.
            Bitmap result = paramBitmapPool.a(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }

    public static class RoundedCornersTransform extends d_2 {
        /**
         * radius is static, so the last instance constructed sets it for every instance. getId()
         * includes the rounded radius to keep cache keys distinct.
         */
        private static float radius;

        public RoundedCornersTransform(Context paramContext) {
            this(paramContext, 4);
        }

        @Override
        protected Bitmap a(c_2 paramBitmapPool,
                           Bitmap paramBitmap, int paramInt1, int paramInt2) {
            return roundCorners(paramBitmapPool, paramBitmap);
        }

        @Override
        public String getId() {
            return RoundedCornersTransform.class.getName() + Math.round(radius);
        }

        public RoundedCornersTransform(Context paramContext, int paramInt) {
            super(paramContext);
            // The radius is in dp converted with system density; 4 dp at density 3 gives 12 px.
            radius = Resources.getSystem().getDisplayMetrics().density * paramInt;
        }

        private static Bitmap roundCorners(c_2 paramBitmapPool, Bitmap source) {
            if (source == null)
                return null;
            Bitmap result = paramBitmapPool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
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
