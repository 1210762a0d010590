/*
 * Wraps Glide image loading into ImageViews for activity, fragment and context hosts, plus two
 * bitmap transformations, rounded corners and a centred circle crop. Each loader returns quietly
 * on a null view, an empty url or path, or a zero resource id, and most activity and fragment
 * variants also skip a host whose activity is finishing. Any exception thrown while building a
 * request is caught and dropped. Remote urls are cached on disk except for the user image and the
 * activity and fragment circle crops, while local files and resources skip the disk cache.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.signature.StringSignature;
import com.lornelia.gamestream.core.utils.PlaceHolderIconFactory;

import java.io.File;

public class GlideUtil {
    /**
     * 圆角效果
     */
    static class RoundedCornersTransform extends BitmapTransformation {

        /**
         * Corner radius in pixels, from the dp value times the display density; for example 8 dp
         * at density 2.0 gives 16 px.
         */
        private float radius = 0f;

        public RoundedCornersTransform(Context context, int dp) {
            super(context);
            // The passed context only feeds the Glide base class; density is read from the system
            // resources.
            radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        /**
         * outWidth and outHeight are ignored, so the result always has the source's own width and
         * height.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            return roundCorners(pool, source);
        }

        private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // A pooled bitmap of matching size is reused when Glide has one; otherwise a new one
            // is allocated.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The clamped shader paints the source pixels at their own positions, so the rounded
            // rectangle over the full bounds shows the image with only the corners cut.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // 圆角位图
            canvas.drawRoundRect(rectF, radius, radius, paint);

            return result;
        }

        /**
         * The id forms part of Glide's cache key, so the rounded radius is included to keep
         * results for different radii apart; radii of 16.4 and 15.6 px both round to 16 and share
         * one key.
         */
        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }


    /**
     * 圆形效果
     */
    static class CircleCropTransform extends BitmapTransformation {

        public CircleCropTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropToCircle(pool, toTransform);
        }

        private Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Centre crop to a square: for a 300x200 source, size is 200, x is 50 and y is 0, so
            // columns 50 to 249 are kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            // This copies only the square region, which the shader then draws from its own origin.
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // The result is size by size, so for a non-square source it is smaller than the input.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // A circle of radius size/2 centred in the square touches all four edges; with size
            // 200 it sits at (100,100) with radius 100.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * No parameter changes the output, so the class name alone serves as the cache id.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }

    }

    /**
     * Unlike the other loaders this one has no finishing check and no placeholder, and it loads
     * into an ImageViewDrawableTarget wrapping the view instead of the view itself.
     */
    public static void loadBg(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new ImageViewDrawableTarget(view));
        } catch (Exception e) {

        }
    }

    /**
     * The timestamp signature gives every call a new cache key and disk caching is off, so the
     * image is fetched again each time, which picks up a changed picture at an unchanged url.
     */
    public static void loadUserImg(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .placeholder(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .transform(new CircleCropTransform(activity))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new StringSignature("" + System.currentTimeMillis()))
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * Files load with disk caching off, so no copy of the local image is written to Glide's disk
     * cache.
     */
    public static void loadFile(Activity activity, ImageView view, String path) {
        try {
            if (activity == null || activity.isFinishing() || view == null || path == null || "".equals(path)) {
                return;
            }
            Glide.with(activity)
                    .load(new File(path))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * Fragment variants check the host activity, since getActivity() returns null once the
     * fragment is detached.
     */
    public static void loadFile(Fragment fragment, ImageView view, String path) {
        try {
            if (fragment == null || view == null || path == null || "".equals(path) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            Glide.with(fragment)
                    .load(new File(path))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * The Context overloads have no isFinishing check.
     */
    public static void loadFile(Context activity, ImageView view, String path) {
        try {
            if (activity == null || view == null || path == null || "".equals(path)) {
                return;
            }
            Glide.with(activity)
                    .load(new File(path))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk for
     * later loads of the same url.
     */
    public static void loadUrl(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片，圆角
     */
    public static void loadUrl(Activity activity, ImageView view, String url, int raduis) {
        // raduis is in dp; RoundedCornersTransform turns it into pixels with the display density.
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .transform(new RoundedCornersTransform(activity, raduis))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
        }
    }

    public static void loadUrl(Context activity, ImageView view, String url) {
        try {
            if (activity == null || view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片，圆角
     */
    public static void loadUrl(Context activity, ImageView view, String url, int raduis) {
        try {
            if (view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .transform(new RoundedCornersTransform(activity, raduis))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
        }
    }

    public static void loadUrl(Fragment fragment, ImageView view, String url) {
        try {
            if (fragment == null || view == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            Glide.with(fragment)
                    .load(url)
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片，圆角
     */
    public static void loadUrl(Fragment fragment, ImageView view, String url, int raduis) {
        // The transform takes the host activity as its Context because a support Fragment is not a
        // Context.
        try {
            if (fragment == null || view == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            Glide.with(fragment)
                    .load(url)
                    .transform(new RoundedCornersTransform(fragment.getActivity(), raduis))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * Zero is never a valid Android resource id, so it is treated as no image.
     */
    public static void loadRes(Activity activity, ImageView view, int id) {
        try {
            if (activity == null || activity.isFinishing() || view == null || id == 0) {
                return;
            }
            // The id is passed as an Integer, which Glide treats as a resource id rather than a
            // url or path.
            Glide.with(activity)
                    .load(Integer.valueOf(id))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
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
            Glide.with(activity)
                    .load(Integer.valueOf(id))
                    .transform(new RoundedCornersTransform(activity, raduis))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * Here the checks sit outside the try block and no placeholder is set.
     */
    public static void loadRes(Context activity, ImageView view, int id) {
        if (activity == null || view == null || id == 0) {
            return;
        }
        try {
            Glide.with(activity)
                    .load(Integer.valueOf(id))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    public static void loadRes(Fragment fragment, ImageView view, int id) {
        try {
            if (fragment == null || view == null || id == 0 || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            Glide.with(fragment)
                    .load(Integer.valueOf(id))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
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
            Glide.with(fragment)
                    .load(Integer.valueOf(id))
                    .transform(new RoundedCornersTransform(fragment.getActivity(), raduis))
                    .placeholder(PlaceHolderIconFactory.provideDefPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * Circle crops from activities and fragments skip the disk cache, while the Context variant
     * below caches on disk.
     */
    public static void loadCicleUrl(Activity activity, ImageView view, String url) {
        try {
            if (activity == null || activity.isFinishing() || view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .transform(new CircleCropTransform(activity))
                    .placeholder(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    public static void loadCicleUrl(Fragment fragment, ImageView view, String url) {
        try {
            if (fragment == null || view == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            Glide.with(fragment)
                    .load(url)
                    .transform(new CircleCropTransform(fragment.getActivity()))
                    .placeholder(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } catch (Exception e) {
        }
    }

    public static void loadCicleUrl(Context context, ImageView view, String url) {
        try {
            if (context == null || view == null || url == null || "".equals(url)) {
                return;
            }
            Glide.with(context)
                    .load(url)
                    .transform(new CircleCropTransform(context))
                    .placeholder(PlaceHolderIconFactory.provideDefCirclePlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
        }
    }
}
