/*
 * Static helpers for the browser's settings screens: a clear-cache dialog whose eight checkable
 * rows write into one boolean array, a bottom dialog that turns no-picture mode on or, when it is
 * already on, turns it off, an HTML alert dialog, a launcher for IntegralActivity, and recursive
 * deletion of WebView databases and cache folders. The toggle listeners and the confirm listener
 * share the same array, so whatever the user ticks before confirming is what the confirm listener
 * reads. The static handler lets any caller schedule work on the main thread.
 */
package com.oa.prirolin.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.message.IntegralActivity;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.ui.widget.WaterRelativeLayout;

import java.io.File;

public class CacheManager {
	/**
	 * Bound to the main looper, so runnables given to postDelayed run on the UI thread whichever
	 * thread calls it.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Walks the tree depth first and deletes only plain files, so the directories themselves stay
	 * behind, emptied. Context c is only passed down unchanged.
	 */
	static void clearDirectory(Context c, File d) {
		if (d == null || !d.exists() || !d.isDirectory() )
			return;
		File[] files = d.listFiles();
		for (File f : files) {
			if (f.isDirectory()) {
				clearDirectory(c, f);
			} else {
				// Any file whose name contains "refresh", such as "refresh.dat", is kept at every
				// depth.
				if (!f.getName().contains("refresh")) {
					f.delete();
				}
			}
		}
	}


	public static void postDelayed(Runnable r, long delay){
		mainHandler.postDelayed(r,delay);
	}

	public static void showClearCacheDialog(Context context) {

		TextView cancel, sure, tvhistory, tvsearch, tvbook, tvfavor, tvcookie, textCache, tvlogin, tvnet;
		// One flag per row, indexed by the position given to setupToggle. The array is shared with
		// every ToggleClickListener and with ClearCacheClickListener, so the confirm handler sees
		// the state at click time.
		boolean[] clean_item = {false,false,false,false,
				false,false,false,false};

			View dialogview = View.inflate(context, R.layout.dialog_clearcache_layout,
                    null);
			cancel = (TextView) dialogview.findViewById(R.id.cancel);
			sure = (TextView) dialogview.findViewById(R.id.sure);
			tvhistory = (TextView) dialogview.findViewById(R.id.tv_history);
			tvsearch = (TextView) dialogview.findViewById(R.id.tv_search);
			tvbook = (TextView) dialogview.findViewById(R.id.tv_book);
			tvfavor = (TextView) dialogview.findViewById(R.id.tv_fav);
			tvcookie = (TextView) dialogview.findViewById(R.id.tv_cookies);
			textCache = (TextView) dialogview.findViewById(R.id.text_file);
			tvlogin = (TextView) dialogview.findViewById(R.id.tv_login);
			tvnet = (TextView) dialogview.findViewById(R.id.tv_net);
			//浏览历史
			setupToggle(context, clean_item, tvhistory, 0, true);
			//搜索历史
			setupToggle(context, clean_item, tvsearch, 1, true);
			//最近书签
			setupToggle(context, clean_item, tvbook, 2, true);
			// Rows 0 to 3 start checked, and rows 4 to 7 start unchecked.
			setupToggle(context, clean_item, tvfavor, 3, true);
			//cookie
			setupToggle(context, clean_item, tvcookie, 4, false);
			// The file cache row is index 5 and starts unchecked, like the cookie, login and
			// web-database rows around it.
			setupToggle(context, clean_item, textCache, 5, false);
			//登录数据
			setupToggle(context, clean_item, tvlogin, 6, false);
			//网页数据库
			setupToggle(context, clean_item, tvnet, 7, false);



			Dialog builder = new Dialog(context,R.style.dialog);
			builder.setContentView(dialogview);
			// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes itself to its content
			// in both directions.
			builder.getWindow().setLayout(-2,-2);
			cancel.setOnClickListener(new DismissDialogClickListener(builder));

			// It gets the same array the toggles mutate, not a copy taken now, so later taps are
			// reflected.
			sure.setOnClickListener(new ClearCacheClickListener(context, clean_item, builder));

			builder.show();
		}

	/**
	 * Does nothing for a null url. FLAG_ACTIVITY_NEW_TASK is required when context is not an
	 * Activity, for example the application context.
	 */
	public static void openIntegralActivity(Context context,String url,boolean needhidetitle) {
		if (url == null)
			return;
		Intent intent = new Intent(context, IntegralActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		intent.putExtra("singleWindow", needhidetitle);
		context.startActivity(intent);
	}
	  /**
	   * Stores the default in the shared array, attaches a listener holding that array and index,
	   * then draws the checked or unchecked icon as a width by width square, with width taken from
	   * R.dimen.padding_textscan, at the text's left.
	   */
	  private static  void setupToggle(Context context,boolean[] paramArrayOfBoolean, TextView text, int paramInt, boolean check) {

		 int icon = R.drawable.icon_unchecked;
		    int width = context.getResources().getDimensionPixelSize(R.dimen.padding_textscan);
		     text.setOnClickListener(new ToggleClickListener(paramArrayOfBoolean, paramInt,text,context,width));
		    paramArrayOfBoolean[paramInt] = check;
		    if (paramArrayOfBoolean[paramInt] != false)
		      icon = R.drawable.icon_checked;

		     Drawable localDrawable = JsonUtils.getBoundedDrawable(context,icon,width,width);
		    // setCompoundDrawables uses the drawable's own bounds instead of measuring it, which
		    // is why a bounded drawable is built first.
		    text.setCompoundDrawables(localDrawable, null, null, null);
		  }
	/**
	 * Acts as a toggle. With noPicMode 0 it offers a mobile-only or all-network choice. With any
	 * other value it resets the mode to 0, saves 0 under "new_nopicture_toggle" and tells the
	 * activity through onResult("") if one was given.
	 */
	public static void showNoPictureDialog(final Context context, final BaseTaskActivity activity) {

		if (AppConfig.noPicMode == 0) {
	    	final Dialog dialog = new Dialog(context, R.style.dialog);
			final View view = LayoutInflater.from(context).inflate(R.layout.delete_pop_layout,null);
			// The no-title feature must be requested before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			dialog.setCancelable(true);

			Window window =dialog. getWindow();
		    	WindowManager.LayoutParams wl = window.getAttributes();
		    	wl.gravity = Gravity.BOTTOM;
		        wl.windowAnimations = 1;
		    	// Zero decor padding lets the MATCH_PARENT width reach both screen edges at the
		    	// bottom.
		    	window.getDecorView().setPadding(0, 0, 0, 0);
		  	    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		  	    wl.height =context.getResources().getDimensionPixelSize(R.dimen.dp_145);
		    	wl.dimAmount = 0.3f;
		    	window.setAttributes(wl);
		    	// This style replaces the windowAnimations value set above, so it decides the
		    	// enter and exit animation.
		    	window.setWindowAnimations(R.style.dialog_anim);
		    	
		    	WaterRelativeLayout rl_mobilewoniu = (WaterRelativeLayout) view.findViewById(R.id.delete_task);
		    	WaterRelativeLayout rl_alwayswoniu =  (WaterRelativeLayout) view.findViewById(R.id.delete_task_and_file);
		    	WaterRelativeLayout rl_cannelwoniu =  (WaterRelativeLayout) view.findViewById(R.id.cancel);
		        TextView firsttv = (TextView) view.findViewById(R.id.first);
		        TextView secondtv = (TextView) view.findViewById(R.id.second);
	            firsttv.setText("仅移动数据网络下无图");
	            secondtv.setText("所有网络都无图");

		    	// The first row gets the mobile-data listener and the second the all-networks
		    	// listener, matching the two labels set just above.
		    	rl_mobilewoniu.setOnClickListener(new NoPicMobileListener(activity, dialog));
	            rl_alwayswoniu.setOnClickListener(new NoPicAllListener(activity, dialog));
		    	rl_cannelwoniu.setOnClickListener(new DismissDialogClickListener(dialog));
		    	dialog.show();
		   
		} else {
			AppConfig.noPicMode = 0;
			PreferenceHelper.putInt2(UiThreadRunner.getContext(), "new_nopicture_toggle", 0);
			if (activity != null) {
				activity.onResult("");
			}
		}
	 }
	 
    /**
     * The message is rendered as HTML under the alarm title. Confirm goes to
     * SmsVerifyClickListener, and Cancel does nothing beyond closing.
     */
    public static void showAlertDialog(Context paramActivity, String paramString) {
    	ConfirmDialog alertDialog = new ConfirmDialog(paramActivity);
		alertDialog.setMessage2(paramActivity.getString(R.string.Alarm));
		alertDialog.setMessageHtml(paramString);
	    alertDialog.setPositiveButton2(paramActivity.getString(R.string.Confirm), new SmsVerifyClickListener(paramActivity));
	    alertDialog.setNegativeButton(paramActivity.getString(R.string.Cancel), new NoOpDialogClickListener());
	    alertDialog.show();
    }


	/**
	 * Runs every step in one try, so the first exception is printed and the remaining steps are
	 * skipped.
	 */
	public static void clearWebCache()
	{
		try {
			//清除数据缓存
			Setting.getInstance().getApplicationContext().deleteDatabase("webview.db");
			Setting.getInstance().getApplicationContext().deleteDatabase("webviewCache.db");
			//清除网页存储
			String cache = Setting.getInstance().getApplicationContext().getDir("cache", Context.MODE_MULTI_PROCESS).getPath();
			File htmlDir=new File(cache);

			File appCacheDir=new File(Setting.getInstance().getApplicationContext().getCacheDir().getAbsolutePath()+"/webviewCache");

			if(appCacheDir.exists()){
				deleteFile(appCacheDir);
			}
			if (htmlDir.exists()) {
				deleteFile(htmlDir);
			}

			// deleteDatabase above has usually removed these already, and deleteFile does nothing
			// for a missing path.
			final String fileDir = "/data/data/"+ Setting.getInstance().getPackageName()+ "/databases/";
			deleteFile(new File(fileDir+"webview.db"));
			deleteFile(new File(fileDir+"webviewCache.db"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Children are removed before their parent because File.delete fails on a non-empty directory.
	 * A path that does not exist is left alone.
	 */
	public static void deleteFile(File file) {

		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}
			else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}

	}


}
