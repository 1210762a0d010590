/*
 * App-update dialog with a description, a download progress bar and a cancel/confirm pair, plus,
 * when cancelable, a check box whose state is saved when the dialog closes. The constructor sizes
 * the window, sets cancelability from canCancel and inflates the content view once; onCreate
 * attaches that view. Callers switch between the downloading layout (resetDownloadState,
 * setProgress) and the finished layouts (showInstall, showRetry). Confirm clicks go to
 * DialogButtonListener; cancel and check-box clicks go to listener objects that are given this
 * dialog.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.songheng.framework.base.BaseDialog;

public class UpdateDialog extends BaseDialog {
    private ProgressBar progressBar;
    private View dividerView;
    private LinearLayout bottomLayout;
    private LinearLayout checkLayout;
    private TextView cancelView;
    private TextView confirmView;
    private TextView descriptionView;
    /**
     * Content size in pixels, also used as the layout params when onCreate attaches rootView;
     * after a successful constructor the height is -2, which is WRAP_CONTENT.
     */
    private int dialogWidth;
    private int dialogHeight;
    protected Context context;
    protected Resources resources;
    private View rootView;
    ImageView checkImage;
    /**
     * Read by DialogButtonListener; while null, a confirm click only dismisses the dialog.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    /**
     * Check-box state, written to the isNotShowForSevenDay setting on dismiss.
     */
    boolean notShowChecked;
    /**
     * True when canCancel was false: the check box is hidden, the cancel text changes and dismiss
     * saves nothing.
     */
    private boolean forceUpdate;

    public UpdateDialog(Context context, boolean canCancel) {
        super(context, R.style.dialog);
        this.dialogWidth = 0;
        this.dialogHeight = 300;
        this.confirmListener = null;
        this.cancelListener = null;
        this.notShowChecked = false;
        this.forceUpdate = false;

        try {
            this.context = context;
            this.resources = context.getResources();
            Window dialogWindow = this.getWindow();
            int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            this.dialogWidth = dialogWidth;
            int dialogHeight = -2;
            this.dialogHeight = dialogHeight;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dialogWidth;
            lp.height = dialogHeight;
            dialogWindow.setAttributes(lp);
            // Must be set before createView below, which reads it to choose the layout.
            this.forceUpdate = !canCancel;
            this.setCanceledOnTouchOutside(canCancel);
            this.setCancelable(canCancel);
            this.rootView = this.createView(context);
        } catch (Exception e) {
            // Any failure while sizing or inflating shows an error alert instead of throwing, and
            // rootView may then stay null.
            showErrorDialog(context, e.getLocalizedMessage());
        }

    }

    @Override
    public void dismiss() {
        try {
            // In the forced mode the check box is hidden, so its state is not stored.
            if(!this.forceUpdate) {
                if(this.notShowChecked) {
                    Setting.saveParam(this.context, "isNotShowForSevenDay", "true");
                } else {
                    Setting.saveParam(this.context, "isNotShowForSevenDay", "false");
                }
            }

            // Errors from saving or closing are swallowed, so dismiss never throws.
            super.dismiss();
        } catch (Exception e) {
            ;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaches the view built in the constructor; onCreate runs when the dialog is first
        // shown.
        this.addContentView(this.rootView, new ViewGroup.LayoutParams(this.dialogWidth, this.dialogHeight));
    }

    @Override
    public void show() {
        // Requires an Activity context; any other context makes this cast throw.
        Activity activity = (Activity)this.context;
        if(activity != null) {
            // Showing a dialog over a finishing or destroyed Activity fails with a bad window
            // token, so showing is skipped in both cases.
            if(activity.isFinishing()) {
                return;
            }

            // isDestroyed exists only from API 17 on.
            if(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
        }

        super.show();
    }

    private View createView(Context context) {
        this.context = context;
        this.rootView = View.inflate(context, R.layout.dialog_update, (ViewGroup)null);
        this.descriptionView = (TextView)this.rootView.findViewById(R.id.tv_des);
        this.checkLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_check);
        this.checkImage = (ImageView)this.rootView.findViewById(R.id.iv_check);
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.progressbar);
        this.dividerView = this.rootView.findViewById(R.id.view_line);
        this.bottomLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_bottom);
        this.cancelView = (TextView)this.rootView.findViewById(R.id.tv_cancel);
        this.confirmView = (TextView)this.rootView.findViewById(R.id.tv_confirm);
        if(this.forceUpdate) {
            this.checkLayout.setVisibility(View.GONE);
            this.cancelView.setText("退出");
        } else {
            this.cancelView.setText("稍后再说");
            this.checkLayout.setVisibility(View.VISIBLE);
            // Only the exact text "false" leaves the box unchecked; any other saved value checks
            // it.
            String notShowForSevenDate = Setting.getBooleanParam(context, "isNotShowForSevenDay", false);
            if(notShowForSevenDate.equals("false")) {
                this.notShowChecked = false;
            } else {
                this.notShowChecked = true;
            }

            if(this.notShowChecked) {
                this.checkImage.setImageResource(R.drawable.icon_update_check);
            } else {
                this.checkImage.setImageResource(R.drawable.icon_update_uncheck);
            }
        }

        this.checkLayout.setOnClickListener(new CheckToggleListener(this));
        this.cancelView.setOnClickListener(new ConfirmClickListener(this));
        this.confirmView.setOnClickListener(new DialogButtonListener(this));
        return this.rootView;
    }

    /**
     * Switches to the downloading layout: the bar is visible and at 0, while the divider and
     * buttons are hidden.
     */
    public void resetDownloadState() {
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }

        this.progressBar.setProgress(0);
        if(this.dividerView != null) {
            this.dividerView.setVisibility(View.GONE);
        }

        if(this.bottomLayout != null) {
            this.bottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a plain alert with the message and one confirm button; a null context does nothing.
     */
    public static void showErrorDialog(Context context, String errorMsg) {
        if(context == null) {
            return;
        }

        AlertDialog dlg = (new AlertDialog.Builder(context)).setTitle(context.getResources().getString(R.string.Alarm)).setMessage(errorMsg).setIcon(R.drawable.push).setPositiveButton(context.getResources().getString(R.string.Confirm), new CancelOnClickListener()).create();
        // An overlay window type lets the alert show with a context that is not an Activity, but it
        // needs the system-alert-window permission; without it the alert is not shown.
        if(!(context instanceof Activity)) {
            dlg.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dlg.setCanceledOnTouchOutside(true);
        try {
            // A window that cannot be added throws BadTokenException; it is ignored so the caller
            // never sees it.
            dlg.show();
        } catch (WindowManager.BadTokenException e) {
            ;
        }
    }

    public void setDescription(String description) {
        // Empty text keeps the previous description; the text is parsed as HTML, so markup such as
        // line breaks is rendered.
        if(!TextUtils.isEmpty(description) && this.descriptionView != null) {
            this.descriptionView.setText(Html.fromHtml(description));
        }

    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setProgress(int progress) {
        // Ignored when the bar was not found in the layout.
        if(this.progressBar != null) {
            this.progressBar.setProgress(progress);
        }

    }

    /**
     * Switches to the finished layout with the confirm button labelled to download again;
     * showInstall does the same with the install label.
     */
    public void showRetry() {
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

        if(this.dividerView != null) {
            this.dividerView.setVisibility(View.VISIBLE);
        }

        if(this.bottomLayout != null) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.confirmView.setText("重新下载");
        }

    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void showInstall() {
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

        if(this.dividerView != null) {
            this.dividerView.setVisibility(View.VISIBLE);
        }

        if(this.bottomLayout != null) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.confirmView.setText("立即安装");
        }

    }
}
