/*
 * Fixed-width, non-cancelable dialog that shows an optional title, image, message and button. The
 * chained setters store strings, onCreate builds the view from them on the first show, and it
 * hides each part whose string is null or empty. The button triggers SignInConfirmListener and the
 * close icon SignInDismissListener. show() refuses a finishing or destroyed activity, and
 * dismiss() swallows failures.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.util.FontSizeTagHandler;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;

public class SignInDialog extends Dialog {
    private String buttonText;
    /**
     * show(), the image load and the confirm listener all cast this to Activity, so it must be
     * one.
     */
    protected Context context;
    private String imageUrl;
    private String message;
    private String title;
    /**
     * Width and height are set in the constructor and reused in onCreate, so the window and its
     * content share one size.
     */
    private int width;
    private int height;

    public SignInDialog(@NonNull Context paramContext) {
        super(paramContext, R.style.dialog);
        // On any exception the rest of the block is skipped, so the dialog may keep its theme size
        // and stay cancelable.
        try {
            this.context = paramContext;
            Window localWindow = getWindow();
            this.width = paramContext.getResources().getDimensionPixelSize(R.dimen.dp_272);
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams params = localWindow.getAttributes();
            params.width = width;
            params.height = height;
            localWindow.setAttributes(params);
            // Neither an outside tap nor the back key closes it; only the button or the close icon
            // does.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception localException) {
        }
    }

    private View createView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_sign_in, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // The image scales with BaseApplication.screenWidth2 at a 145:101 ratio, using integer
        // division. For example, 720 gives 290 by 202.
        JsonUtils.setViewSize(iv, (145 * BaseApplication.screenWidth2) / 360, (101 * BaseApplication.screenWidth2) / 360);
        TextView messageText = (TextView) view.findViewById(R.id.tv_des);
        TextView buttonTv = (TextView) view.findViewById(R.id.tv_button);
        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
        if ((this.title == null) || (TextUtils.isEmpty(this.title))) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            // Title and message are parsed as HTML, with FontSizeTagHandler given 26 for the title
            // and 17 for the message.
            titleTv.setText(Html.fromHtml(this.title, null, new FontSizeTagHandler(26)));
        }
        if ((this.imageUrl == null) || (TextUtils.isEmpty(this.imageUrl))) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            ImageLoader.loadImage((Activity) context, this.imageUrl, iv);
        }
        if ((this.message == null) || (TextUtils.isEmpty(this.message))) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(Html.fromHtml(this.message, null, new FontSizeTagHandler(17)));
        }
        if ((this.buttonText == null) || (TextUtils.isEmpty(this.buttonText))) {
            buttonTv.setVisibility(View.GONE);
        } else {
            buttonTv.setVisibility(View.VISIBLE);
            // The button text is parsed as HTML without a tag handler.
            buttonTv.setText(Html.fromHtml(this.buttonText));
        }
        // Both listeners are attached even when the button is hidden.
        buttonTv.setOnClickListener(new SignInConfirmListener(this, context));
        closeIv.setOnClickListener(new SignInDismissListener(this));
        return view;
    }

    public SignInDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public SignInDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SignInDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public SignInDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void dismiss() {
        try {
            // Any exception from Dialog.dismiss is swallowed.
            super.dismiss();
        } catch (Exception localException) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Runs once, on the first show, so strings set after that do not reach the view.
        View view = createView(this.context);
        addContentView(view, new ViewGroup.LayoutParams(width, height));
    }

    public void show() {
        // A null context skips the check and shows anyway. isDestroyed exists only from API 17, so
        // older versions check isFinishing alone.
        Activity activity = (Activity) this.context;
        // never show on top of a finishing or destroyed activity
        if ((activity == null) || ((!activity.isFinishing()) && ((Build.VERSION.SDK_INT < 17) || (!activity.isDestroyed())))) {
            super.show();
        }
    }
}
