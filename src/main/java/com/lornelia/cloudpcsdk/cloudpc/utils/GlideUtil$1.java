package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.widget.ImageView;

/**
 * Target for loadBg; it puts the loaded drawable straight onto the view.
 */
final class GlideUtil$1 extends com.bumptech.glide.f.b.g {
    final ImageView view;

    GlideUtil$1(ImageView view) {
        this.view = view;
    }

    public void showDrawable(com.bumptech.glide.load.resource.a.b drawable,
            com.bumptech.glide.f.a.c_2<? super com.bumptech.glide.load.resource.a.b> transition) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.f.a.c_2 transition) {
        showDrawable((com.bumptech.glide.load.resource.a.b) resource, transition);
    }
}
