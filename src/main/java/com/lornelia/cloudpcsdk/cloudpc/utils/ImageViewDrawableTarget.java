/*
 * A Glide target that sets the drawable it receives straight onto the ImageView it was built with;
 * onResourceReady passes the resource and animation to showDrawable.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Target for loadBg; it puts the loaded drawable straight onto the view.
 */
final class ImageViewDrawableTarget extends SimpleTarget<GlideDrawable> {
    final ImageView view;

    ImageViewDrawableTarget(ImageView view) {
        this.view = view;
    }

    /**
     * The animation is ignored, so the image appears at once without a transition.
     */
    public void showDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        showDrawable(resource, transition);
    }
}
