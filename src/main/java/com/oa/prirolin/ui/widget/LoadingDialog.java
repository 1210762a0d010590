/*
 * Centred loading dialog made by a static factory that stores the most recently created dialog in
 * a shared static field. dismiss, focus changes and setMessage all look up views on that shared
 * instance rather than on this. They therefore assume create has been called first.
 */
package com.oa.prirolin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Holds only the latest dialog made by create. Each call replaces it.
	 */
	private static LoadingDialog instance;
	public static LoadingDialog create(Context context) {
		instance = new LoadingDialog(context, R.style.WeslyDialog);
		instance.setContentView(R.layout.widget_progressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	/**
	 * Dismisses first, then hides the indicator. Any exception, such as a null view lookup, is
	 * swallowed.
	 */
	public void dismiss() {
		try {
			super.dismiss();
			AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) instance.findViewById(R.id.loadingImageView);
			loadingView.setVisibility(View.GONE);
		}catch (Exception e){}
	}
	/**
	 * Shows the indicator again on any focus change, gained or lost. It returns early if create
	 * was never called.
	 */
	public void onWindowFocusChanged(boolean hasFocus){
		if(instance == null){
			return;
		}
		AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) instance.findViewById(R.id.loadingImageView);
		loadingView.setVisibility(View.VISIBLE);
	}
	/**
	 * Returns the shared instance for chaining. If the message view isn't found, the text is
	 * simply not set.
	 */
	public LoadingDialog setMessage(String msg) {
		TextView tipTextView = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
		if(tipTextView != null){
			tipTextView.setText(msg);
		}
		return instance;
	}

}
