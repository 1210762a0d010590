package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.b_2;
import com.lornelia.gamestream.core.utils.PlaceHolderIconFactory;

import java.io.File;

/**
 * Glide loading helpers. Every method returns quietly on a null or empty argument, a finishing
 * host, or any exception.
 */
public class GlideUtil {
    /**
     * 圆角效果
     */
    static class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.d {

        /**
         * In pixels: the dp value times the system display density, so 8dp at density 2.0 gives
         * 16px.
         */
        private float radius = 0f;

        public RoundedCornersTransform(Context context, int dp) {
            super(context);
            radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.b.a.c_2 pool, Bitmap source, int outWidth, int outHeight) {
            return roundCorners(pool, source);
        }

        /**
         * Keeps the source size and clips only the corners; the output buffer comes from the pool
         * if possible.
         */
        private Bitmap roundCorners(com.bumptech.glide.load.b.a.c_2 pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // 圆角位图
            canvas.drawRoundRect(rectF, radius, radius, paint);

            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the cache id, so different radii are not mixed up in the
            // cache.
            return getClass().getName() + Math.round(radius);
        }
    }


    /**
     * 圆形效果
     */
    static class CircleCropTransform extends com.bumptech.glide.load.resource.bitmap.d {

        public CircleCropTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.b.a.c_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropToCircle(pool, toTransform);
        }

        private Bitmap cropToCircle(com.bumptech.glide.load.b.a.c_2 pool, Bitmap source) {
            if (source == null) return null;

            // Center-crops the largest square. Example: 200x120 gives size 120, x=40, y=0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Every circle crop shares one cache id, since there are no parameters.
            return getClass().getName();
        }

    }

    /**
     * The custom target sets the drawable directly, with no placeholder or transform.
     */
    public static void loadBg(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.a(activity)
                    .a(url)
                    .a(b_2.ALL)
                    .a(new GlideUtil$1(view));
        } catch (Exception e) {

        }
    }

    public static void loadUserImg(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.a(activity)
                    .a(url)
                    .a(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .a(new CircleCropTransform(activity))
                    .a(b_2.NONE)
                    .a(new com.bumptech.glide.g.c_2("" + System.currentTimeMillis()))
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadFile(Activity activity, ImageView view, String path) {
        try {
            if (activity == null || activity.isFinishing() || view == null || path == null || "".equals(path)) {
                return;
            }
            h_2.a(activity)
                    .a(new File(path))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadFile(Fragment fragment, ImageView view, String path) {
        try {
            if (fragment == null || view == null || path == null || "".equals(path) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            h_2.a(fragment)
                    .a(new File(path))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    /**
     * The Context overloads use h_2.b instead of h_2.a and have no isFinishing check.
     */
    public static void loadFile(Context activity, ImageView view, String path) {
        try {
            if (activity == null || view == null || path == null || "".equals(path)) {
                return;
            }
            h_2.b(activity)
                    .a(new File(path))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadUrl(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.a(activity)
                    .a(url)
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.ALL)
                    .a(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片，圆角
     */
    public static void loadUrl(Activity activity, ImageView view, String url, int raduis) {
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.a(activity)
                    .a(url)
                    .a(new RoundedCornersTransform(activity, raduis))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.ALL)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadUrl(Context activity, ImageView view, String url) {
        try {
            if (activity == null || view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.b(activity)
                    .a(url)
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.ALL)
                    .a(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片，圆角
     */
    public static void loadUrl(Context activity, ImageView view, String url, int raduis) {
        try {
            // The context is not null-checked here, so a null context ends in the swallowed
            // exception.
            if (view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.b(activity)
                    .a(url)
                    .a(new RoundedCornersTransform(activity, raduis))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.ALL)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadUrl(Fragment fragment, ImageView view, String url) {
        try {
            if (fragment == null || view == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            h_2.a(fragment)
                    .a(url)
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.ALL)
                    .a(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片，圆角
     */
    public static void loadUrl(Fragment fragment, ImageView view, String url, int raduis) {
        try {
            if (fragment == null || view == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            h_2.a(fragment)
                    .a(url)
                    .a(new RoundedCornersTransform(fragment.getActivity(), raduis))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.ALL)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadRes(Activity activity, ImageView view, int id) {
        try {
            if (activity == null || activity.isFinishing() || view == null || id == 0) {
                return;
            }
            h_2.a(activity)
                    .a(Integer.valueOf(id))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载res图片，圆角效果
     */
    public static void loadRes(Activity activity, ImageView view, int id, int raduis) {
        try {
            if (activity == null || activity.isFinishing() || view == null || id == 0) {
                return;
            }
            h_2.a(activity)
                    .a(Integer.valueOf(id))
                    .a(new RoundedCornersTransform(activity, raduis))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadRes(Context activity, ImageView view, int id) {
        // The checks come before the try, which covers only the Glide call.
        if (activity == null || view == null || id == 0) {
            return;
        }
        try {
            h_2.b(activity)
                    .a(Integer.valueOf(id))
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadRes(Fragment fragment, ImageView view, int id) {
        try {
            if (fragment == null || view == null || id == 0 || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            h_2.a(fragment)
                    .a(Integer.valueOf(id))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载res图片，圆角效果
     */
    public static void loadRes(Fragment fragment, ImageView view, int id, int raduis) {
        try {
            if (fragment == null || view == null || id == 0 || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            h_2.a(fragment)
                    .a(Integer.valueOf(id))
                    .a(new RoundedCornersTransform(fragment.getActivity(), raduis))
                    .a(PlaceHolderIconFactory.provideDefPlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadCicleUrl(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.a(activity)
                    .a(url)
                    .a(new CircleCropTransform(activity))
                    .a(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadCicleUrl(Fragment fragment, ImageView view, String url) {
        try {
            if (fragment == null || view == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            h_2.a(fragment)
                    .a(url)
                    .a(new CircleCropTransform(fragment.getActivity()))
                    .a(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .a(b_2.NONE)
                    .a(view);
        } catch (Exception e) {
        }
    }

    public static void loadCicleUrl(Context context, ImageView view, String url) {
        try {
            if (context == null || view == null || url == null || "".equals(url)) {
                return;
            }
            h_2.b(context)
                    .a(url)
                    .a(new CircleCropTransform(context))
                    .a(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .a(b_2.ALL)
                    .a(view);
        } catch (Exception e) {
        }
    }
}
