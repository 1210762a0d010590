/*
 * Confirm dialog with an HTML body, a tip line and two text buttons. The setters only store text
 * and listeners in fields, and onCreate builds the view from them, so they must be called before
 * the first show. The button views run the package-private positiveListener or negativeListener
 * and then dismiss. If window setup fails, the error message is shown instead through showAlert, a
 * plain AlertDialog.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.songheng.framework.base.BaseDialog;

public class ConfirmDialog extends BaseDialog {
	private int dialogWidth;
	private int dialogHeight;
	private CharSequence message;
	private TextView messageView;
	private String messageHtml;
	private CharSequence positiveText;
	private CharSequence negativeText;
	/**
	 * These are package-private so that ConfirmButtonListener and CancelButtonListener can read
	 * them; when one is null, its button only dismisses the dialog.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private View contentView;
	private Object tag;
	private boolean autoDismiss;
	protected Context context;
	protected Resources resources;
	private boolean cancelable;
	private boolean showCancel;
	private String cancelText;

	/**
	 * This constructor always makes the dialog non-cancelable, by back key or by touching outside.
	 */
	public ConfirmDialog(Context context) {
		super(context, R.style.dialog);
		this.dialogWidth = 0;
		// The 300 lasts only if setup fails before the height is set; otherwise it becomes -2,
		// which is WRAP_CONTENT.
		this.dialogHeight = 300;
		this.message = null;
		this.messageView = null;
		this.messageHtml = null;
		this.positiveText = null;
		this.negativeText = null;
		this.positiveListener = null;
		this.negativeListener = null;
		this.contentView = null;
		this.tag = null;
		this.autoDismiss = true;
		this.cancelable = true;
		this.showCancel = true;
		this.cancelText = "Cancel";
		try {
			this.context = context;
			this.resources = context.getResources();
			Window window = this.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The window width comes from the dialog_width dimension, so the layout fixes the
			// width while the height follows the content.
			this.dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
			this.dialogHeight = -2;
			layoutParams.width = this.dialogWidth;
			layoutParams.height = this.dialogHeight;
			window.setAttributes(layoutParams);
			this.setCanceledOnTouchOutside(false);
			this.setCancelable(false);
		} catch (Exception e) {
			// Setup exceptions are reported in an alert carrying their localized message rather
			// than being thrown from the constructor.
			ConfirmDialog.showAlert(context, e.getLocalizedMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The inflated content takes the same width and height as the window set in the
		// constructor.
		this.addContentView(this.createContentView(this.context), new ViewGroup.LayoutParams(this.dialogWidth,
                this.dialogHeight));
	}

	@Override
	public void show() {
		// show needs an Activity context. If the activity is finishing, or on API 17+ already
		// destroyed, the dialog is never shown, which avoids a window BadTokenException.
		Activity activity = (Activity) this.context;
		if (activity != null) {
			if (activity.isFinishing()) {
				return;
			} else if (Build.VERSION.SDK_INT >= 17 && (activity.isDestroyed())) {
				return;
			}
		}
		super.show();
	}

	/**
	 * A null context is ignored. For a non-Activity context the alert uses an overlay window type,
	 * TYPE_APPLICATION_OVERLAY on API 26+ and TYPE_SYSTEM_ALERT before that, and a
	 * BadTokenException from show is swallowed.
	 */
	public static void showAlert(Context context, String message) {
		if (context == null) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(
				context.getResources().getString(R.string.Alarm)).setMessage(message).setIcon(
				R.drawable.push).setPositiveButton
				(context.getResources().getString(R.string.Confirm), new CancelClickListener()).create();
		if (!(context instanceof Activity)) {
			dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.setCanceledOnTouchOutside(true);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	private View createContentView(Context context) {
		this.context = context;
		// The layout must hold the cancel, tv_tips, sure and content_text views, or the lookups
		// below return null.
		View rootView = View.inflate(context, R.layout.dialog_delete_history_item_layout, null);
		TextView cancelView = (TextView) rootView.findViewById(R.id.cancel);
		TextView tipsView = (TextView) rootView.findViewById(R.id.tv_tips);
		TextView sureView = (TextView) rootView.findViewById(R.id.sure);
		((TextView) rootView.findViewById(R.id.content_text)).setText(Html.fromHtml
				(this.messageHtml));
		// message, set through setMessageRes or setMessage2, fills the tip line; messageHtml fills
		// the body.
		tipsView.setText(this.message);
		cancelView.setOnClickListener(new CancelButtonListener(this));
		sureView.setOnClickListener(new ConfirmButtonListener(this));
		cancelView.setText(this.negativeText);
		sureView.setText(this.positiveText);
		return rootView;
	}

	public ConfirmDialog setMessageHtml(String messageHtml) {
		this.messageHtml = messageHtml;
		return this;
	}

	public ConfirmDialog setMessageHtmlRes(int messageHtmlId) {
		this.messageHtml = this.resources.getString(messageHtmlId);
		return this;
	}

	public ConfirmDialog setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
		this.negativeText = negativeText;
		this.negativeListener = negativeListener;
		return this;
	}

	public ConfirmDialog setPositiveButton2(String positiveText, DialogInterface.OnClickListener postiveListener) {
		this.positiveText = positiveText;
		this.positiveListener = postiveListener;
		return this;
	}

	public ConfirmDialog setMessage2(CharSequence message) {
		this.message = message;
		return this;
	}

	public ConfirmDialog setMessageRes(int messageId) {
		this.message = this.resources.getString(messageId);
		return this;
	}

	/**
	 * Same setup as the one-argument constructor, except that cancelable controls both the back
	 * key and touching outside.
	 */
	public ConfirmDialog(Context context, boolean cancelable) {
		super(context, R.style.dialog);
		this.dialogWidth = 0;
		this.dialogHeight = 300;
		this.message = null;
		this.messageView = null;
		this.messageHtml = null;
		this.positiveText = null;
		this.negativeText = null;
		this.positiveListener = null;
		this.negativeListener = null;
		this.contentView = null;
		this.tag = null;
		this.autoDismiss = true;
		this.cancelable = true;
		this.showCancel = true;
		this.cancelText = "Cancel";
		try {
			this.context = context;
			this.resources = context.getResources();
			Window window = this.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			this.dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
			this.dialogHeight = -2;
			layoutParams.width = this.dialogWidth;
			layoutParams.height = this.dialogHeight;
			window.setAttributes(layoutParams);
			this.setCanceledOnTouchOutside(cancelable);
			this.setCancelable(cancelable);
		} catch (Exception e) {
			ConfirmDialog.showAlert(context, e.getLocalizedMessage());
		}
	}

	public ConfirmDialog setTitleRes(int id) {
		return this;
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}
}
