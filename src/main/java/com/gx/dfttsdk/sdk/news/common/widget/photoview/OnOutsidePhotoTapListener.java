/*
 * Callback for a tap that lands inside an ImageView but outside its picture; it receives the view
 * and the tap coordinates.
 */
package com.gx.dfttsdk.sdk.news.common.widget.photoview;

import android.widget.ImageView;

/**
 * 点在图片以外（留白处）
 */
public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView view, float x, float y);
}
