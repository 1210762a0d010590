/*
 * Renders an activity's window into a bitmap by drawing its decor view onto a canvas. captureView
 * switches to a caller-given view when the window is taller than the height remembered in
 * BaseApplication, and it updates that height on every call.
 */
package com.oa.prirolin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.oa.prirolin.application.BaseApplication;

public class ScreenshotHelper {

	/**
	 * 截取整个activity的截图
	 * @param a Activity对象
	 * @return Bitmap对象
	 */
	@SuppressLint("NewApi")
	public static Bitmap captureScreen(Activity a) {
		View view = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int scrollX = view.getScrollX();
		int scrollY = view.getScrollY();

		// Shifting by the negative scroll offset draws the scrolled content at the bitmap's
		// origin.
		canvas.translate(-scrollX, -scrollY);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * 捕获某个view，如果出现控件变高则会改为传进来的view
	 * @param activity Activity对象
	 * @param v 控件变高时改用的view
	 * @return Bitmap对象
	 */
	public static Bitmap captureView(Activity activity, View v) {
		Bitmap bitmap = null;
		View scrView = activity.getWindow().getDecorView();

		int height = scrView.getHeight();
		// For example, with screenHeight2 at 1920 and launchCount at 0, a 2000-pixel decor view is
		// replaced by v, while a 1920-pixel one is kept.
		if (height > BaseApplication.screenHeight2 + BaseApplication.launchCount) {
			scrView = v;
		}
		// The drawn view's height becomes the baseline for the next call.
		BaseApplication.screenHeight2 = scrView.getHeight();
		bitmap = Bitmap.createBitmap(BaseApplication.screenWidth2,
				scrView.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		int scrollX = scrView.getScrollX();
		int scrollY = scrView.getScrollY();

		canvas.translate(-scrollX, -scrollY);
		scrView.draw(canvas);

		return bitmap;

	}
}
