/*
 * When run, sets the bitmap given at construction as the background image of the activity reached
 * through the BlurBackgroundTask it was built with.
 */
package com.prirolin.activity;

import android.graphics.Bitmap;

class BitmapSetTask implements Runnable {
	final BlurBackgroundTask outer;
	final Bitmap bitmap;

	BitmapSetTask(BlurBackgroundTask outer, Bitmap bitmap) {
		this.outer = outer;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		outer.activity.iv_bkg.setImageBitmap(bitmap);
	}
}
