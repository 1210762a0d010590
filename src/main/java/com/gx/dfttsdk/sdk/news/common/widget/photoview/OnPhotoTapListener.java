/*
 * Callback fired when a single tap lands on the shown image.
 */
package com.gx.dfttsdk.sdk.news.common.widget.photoview;

import android.widget.ImageView;

/**
 * 点在图片上
 */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view);
}
