/*
 * Exit-confirmation dialog that can also show a feed ad. The constructor sizes the window and
 * inflates the layout, and onCreate attaches that layout. show refuses to display on a finishing
 * or destroyed activity, and bindAd fills the ad area once an ad is available. The confirm and
 * cancel buttons get DialogOkClickListener and DialogExitListener, each given this dialog. Errors
 * during construction are reported through showErrorDialog instead of being thrown.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.signin.AdManager;
import com.songheng.framework.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 关闭应用的确认提示对话框
 */

public class ExitDialog extends BaseDialog {
    /**
     * The context passed in. show and bindAd cast it to Activity, so it is expected to be one.
     */
    protected Context		context;
    protected Resources		resources;
    private View            contentView;
    private RelativeLayout contentLayout;
    private TextView	cancelButton;
    private TextView	confirmButton;
    /**
     * Window and content width in pixels, computed in the constructor. bindAd derives the ad size
     * from it.
     */
    private int					dialogWidth		= 0;
    /**
     * Replaced by WRAP_CONTENT in the constructor. The value 300 only remains if construction
     * fails before that step.
     */
    private int					dialogHeight	= 300;
    /**
     * Package-private, unlike the cancel listener field, and set by setConfirmListener.
     */
    DialogInterface.OnClickListener confirmListener	= null;
    private DialogInterface.OnClickListener cancelListener	= null;
    private TextView titleView;
    private RelativeLayout adContainer;
    private ImageView adImage;
    private TextView adTitle;
    private TextView detailView;

    public ExitDialog(Context context) {
        super(context, R.style.dialog);
        try {
            this.context = context;
            resources = context.getResources();
            Window window = getWindow();
            int scrreenWidth = BaseApplication.screenWidth2;
            float dimension = context.getResources().getDimension(R.dimen.dp_30);
            // Leaves a dp_30 margin on each side; for example, a 1080 px screen with dp_30 at 90
            // px gives 1080 - 180 = 900 px.
            dialogWidth = (int) (scrreenWidth - 2 * dimension);
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.width = dialogWidth;
            localLayoutParams.height = dialogHeight;
            window.setAttributes(localLayoutParams);
            // Outside touches do not close the dialog, while setCancelable(true) below still lets
            // the back key cancel it.
            setCanceledOnTouchOutside(false);
            // The view is built here but only attached in onCreate, which runs when the dialog is
            // first shown.
            contentView = buildContentView(context);
            setCancelable(true);
        } catch (Exception e) {
            // Any failure during setup is shown to the user as an alert carrying the exception
            // message.
            showErrorDialog(context, e.getLocalizedMessage());
        }
    }

    private View buildContentView(Context context) {
        this.context = context;
        View inflater = View.inflate(context, R.layout.dialog_exit, null);
        titleView = (TextView) inflater.findViewById(R.id.tv_title);
        contentLayout = (RelativeLayout) inflater.findViewById(R.id.rl_content);
        adContainer = (RelativeLayout) inflater.findViewById(R.id.rl_ad);
        adImage = (ImageView) inflater.findViewById(R.id.iv_ad);
        adTitle = (TextView) inflater.findViewById(R.id.tv_ad_title);
        confirmButton = (TextView) inflater.findViewById(R.id.tv_confirm);
        detailView = (TextView) inflater.findViewById(R.id.tv_detail);
        cancelButton = (TextView) inflater.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(new DialogOkClickListener(this));
        cancelButton.setOnClickListener(new DialogExitListener(this));
        return inflater;
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are swallowed, so callers can dismiss without checking the
        // window state first.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the same width and height as the window, so the layout wraps its content at the
        // computed dialog width.
        addContentView(contentView, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }

    @Override
    public void show() {
        // A context that is not an Activity throws ClassCastException here. A null context skips
        // the checks.
        Activity activity = (Activity) context;
        if (activity != null) {
            // Despite its name, isValid is true when the dialog must not show: the activity is
            // finishing or, on API 17 and up, destroyed. Showing a dialog on such an activity
            // would fail.
            boolean isValid = activity.isFinishing();
            if (Build.VERSION.SDK_INT >= 17) {
                isValid = isValid || activity.isDestroyed();
            }
            if (isValid) {
                return;
            }
        }
        super.show();
    }

    public static void showErrorDialog(Context context, String message) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.Alarm))
                .setMessage(message)
                .setIcon(R.drawable.push)
                .setPositiveButton(
                        context.getResources().getString(R.string.Confirm),
                        new CancelClickListener())
                .create();
        Window window = dialog.getWindow();
        // An activity context shows the dialog in its own window; other contexts need an overlay
        // window type, which needs the system-alert-window permission.
        if (!(context instanceof Activity)) {
            // From API 23 the overlay permission must be granted at runtime. Without it the alert
            // is silently dropped.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                return;
            }
            // From API 26 only TYPE_APPLICATION_OVERLAY is accepted for app overlays, so older
            // versions fall back to TYPE_SYSTEM_ALERT.
            window.setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Stores the listener and returns this dialog so calls can be chained.
     */
    public ExitDialog setConfirmListener(String confirmText, DialogInterface.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Shows the given ad in the content area, or hides that area when ad is null. Does nothing
     * when the layout was never built.
     */
    public void bindAd(TTFeedAd ad) {
        if (contentLayout != null) {
            if (ad != null) {
                // Ad width is the dialog width minus a dp_12 margin on each side; for example, 900
                // - 2 * 36 = 828 px, so image ads get an 828 x 414 box (2:1).
                int with = (int) (dialogWidth - 2 * context.getResources().getDimension(R.dimen.dp_12));
                int halfWidth = with / 2;
                contentLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    adTitle.setText(ad.getDescription());
                }
                // picture ads show the first image, mode 5 shows the ad's own view
                if (ad.getImageMode() == 2 || ad.getImageMode() == 4 || ad.getImageMode() == 3) {
                    adImage.setVisibility(View.VISIBLE);
                    JsonUtils.setViewSize(contentLayout, with, halfWidth);
                    JsonUtils.setViewSize(adContainer, with, halfWidth);
                    JsonUtils.setViewSize(adImage, with, halfWidth);
                    // The image list must have at least one entry here, and context must be an
                    // Activity for the image loader call.
                    if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                        ImageLoader.loadImage((Activity) context, ad.getImageList().get(0).getImageUrl(), adImage);
                    }
                } else if (ad.getImageMode() == 5) {
                    adImage.setVisibility(View.GONE);
                    // This mode uses a 16:9 box; for example, 828 * 9 / 16 = 465 px after integer
                    // division.
                    int height = with * 9 / 16;
                    JsonUtils.setViewSize(contentLayout, with, height);
                    JsonUtils.setViewSize(adContainer, with, height);
                    JsonUtils.setViewSize(adImage, with, height);
                    // A view can have only one parent, so the ad view is taken out of any earlier
                    // container before being added. This removes every child of that old parent.
                    if (ad.getAdView().getParent() != null) {
                        ((ViewGroup) ad.getAdView().getParent()).removeAllViews();
                    }
                    adContainer.addView(ad.getAdView());
                }
                // Only detailView is registered as a click view, while the content area plus
                // detailView count as interaction views. AdClickListener receives this dialog.
                List<View> clickView = new ArrayList<>();
                clickView.add(detailView);
                List<View> interactionView = new ArrayList<>();
                interactionView.add(contentLayout);
                interactionView.add(detailView);
                AdManager.getInstance().bindInteraction("YOUR_AD_SLOT_ID", (Activity) context, ad, adContainer, clickView, interactionView, new AdClickListener(this));
            } else {
                // A null ad collapses the whole ad section.
                contentLayout.setVisibility(View.GONE);
            }
        }
    }
}
