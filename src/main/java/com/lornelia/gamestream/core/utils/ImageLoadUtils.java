/*
 * Thin wrappers over Glide that load a url or a drawable resource into an ImageView, taking the
 * request's lifecycle from the view's context.
 */
package com.lornelia.gamestream.core.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/** Loads the game-stream pictures with Glide. */
public class ImageLoadUtils {

    /**
     * listener receives Glide's success and failure callbacks for this url request.
     */
    public static void loadImage(ImageView view, String url, RequestListener<String, GlideDrawable> listener) {
        Glide.with(view.getContext()).load(url).listener(listener).into(view);
    }

    public static void loadImageFromResId(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }
}
