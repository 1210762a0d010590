/*
 * Shows app feedback in three forms: toasts with a custom layout, an animated coin badge laid over
 * an activity, and full-screen coin dialogs. Toast calls go through showToastWithGravity, which
 * inflates toast_layout and places the text at the bottom or center. The badge and dialogs need an
 * Activity context. They build views in code or from layout_addcoins, may start the coin sound,
 * and post a runnable (CoinAnimTask, TextFadeRunnable or IconAnimRunnable) that drives the
 * animation after layout. Sound follows the coins_sound setting, which defaults to on.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.view.ShimmerLayout;

/**
 * Toast helpers. Durations are Toast.LENGTH_SHORT or LENGTH_LONG; gravities are Gravity constants.
 */
public class ToastUtils {
    /**
     * Resource-id toasts go through showToastRes and so appear at the bottom; the string variants
     * below are centered.
     */
    public static void showLongToast(Context context, int i) {
        showToastRes(context, Toast.LENGTH_LONG, i);
    }

    public static void showShortToast(Context context, int i) {
        showToastRes(context, Toast.LENGTH_SHORT, i);
    }

    public static void showShortMessage(Context context, String str) {
        showToastWithGravity(context, Toast.LENGTH_SHORT, str, Gravity.CENTER);
    }

    public static void showLongMessage(Context context, String str) {
        showToastWithGravity(context, Toast.LENGTH_LONG, str, Gravity.CENTER);
    }

    public static void showCoinAnimation(Context context, String str) {
        // Without an Activity there is no content view to draw over, so the text falls back to a
        // long centered toast.
        if (context instanceof Activity) {
            // The badge is added to the window's content root, above the activity's own views.
            ViewGroup viewGroup = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            ShimmerLayout shimmerLayout = new ShimmerLayout(context);
            // The badge background is a 50dp square, and the text inside gets an 18dp icon drawn
            // above it.
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
            FrameLayout frameLayout = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.setBackgroundResource(R.drawable.bg_search_addcoin);
            shimmerLayout.addView(frameLayout, layoutParams);
            TextView textView = new TextView(context);
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
            Drawable drawable = JsonUtils.getBoundedDrawable(context, R.drawable.praise_three, dimensionPixelSize2, dimensionPixelSize2);
            textView.setCompoundDrawables(null, drawable, null, null);
            textView.setText(str);
            textView.setTextSize(13.0f);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(-32246);
            textView.setGravity(Gravity.CENTER);
            // Layout params are assigned after addView and replace the defaults the parent gave
            // the badge.
            viewGroup.addView(shimmerLayout);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
            // Bottom-right, which puts the badge 70dp above the bottom and 15dp from the
            // right edge.
            layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams2.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_70);
            layoutParams2.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
            shimmerLayout.setLayoutParams(layoutParams2);
            // Starts fully transparent; CoinAnimTask fades it to opaque.
            shimmerLayout.setAlpha(0.0f);
            // -2 is WRAP_CONTENT for both width and height, so the text sits centered in the
            // square.
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams3.gravity = Gravity.CENTER;
            frameLayout.addView(textView, layoutParams3);
            // Posting to the TextView delays the animation until the view has been measured,
            // because CoinAnimTask reads its measured height.
            textView.post(new CoinAnimTask(context, shimmerLayout, layoutParams2, textView, viewGroup));
            return;
        }
        showLongMessage(context, str);
    }

    /**
     * Resolves the string resource first, then shows it at the bottom.
     */
    public static void showToastRes(Context context, int i, int i2) {
        showToastWithGravity(context, i, context.getString(i2), Gravity.BOTTOM);
    }

    public static void showToastWithGravity(Context context, int i, String str, int i2) {
        Toast makeText = Toast.makeText(context, str, i);
        // The inflated layout replaces the toast's default view, and only its toast_name TextView
        // receives the text.
        View inflate = RelativeLayout.inflate(context, R.layout.toast_layout, null);
        TextView textView = (TextView) inflate.findViewById(R.id.toast_name);
        makeText.setView(inflate);
        textView.setText(str);
        // Offset 150 px vertically from the chosen gravity edge, with no horizontal offset.
        makeText.setGravity(i2, 0, 150);
        makeText.show();
    }

    public static void showCoinDialog(Context context, String str, BaseTaskActivity baseTaskActivity) {
        // Non-Activity contexts show nothing here, unlike showCoinAnimation.
        if (context instanceof Activity) {
            MediaPlayer mediaPlayer;
            Dialog dialog = new Dialog(context, R.style.comment_dialog);
            // Both the window and the content view are sized to the screen dimensions held in
            // BaseApplication.
            dialog.getWindow().setLayout(BaseApplication.screenWidth2, BaseApplication.screenHeight2);
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.layout_addcoins, null);
            dialog.setContentView(relativeLayout, new ViewGroup.LayoutParams(BaseApplication.screenWidth2, BaseApplication.screenHeight2));
            View frameLayout = relativeLayout.findViewById(R.id.fl_content);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.iv_coin);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_coin);
            // FontSizeTagHandler handles the custom size tag in the markup.
            textView.setText(Html.fromHtml("新增收入<br><font color= '#ffaa25' size='22'><big><b><size>+" + str + "零钱</size></b></big></font>", null, new FontSizeTagHandler(18)));
            imageView.setImageResource(R.drawable.money_dialog);
            // The player, or null when coins_sound is false, is passed to TextFadeRunnable along
            // with the dialog and activity.
            boolean param = SettingParser.toBoolean(Setting.getBooleanParam(context, "coins_sound", true));
            MediaPlayer mediaPlayer2 = null;
            if (param) {
                mediaPlayer = MediaPlayer.create(context, R.raw.coins);
                mediaPlayer.start();
            } else {
                mediaPlayer = mediaPlayer2;
            }
            // Posted so the content view is laid out before TextFadeRunnable runs.
            frameLayout.post(new TextFadeRunnable(frameLayout, textView, relativeLayout, mediaPlayer, dialog, baseTaskActivity));
            dialog.show();
        }
    }

    /**
     * Same as showCoinDialog, except the two int arguments and the coin image view go to
     * IconAnimRunnable, and no image resource is set here.
     */
    public static void showCoinDialogWithAmount(Context context, String str, int i, int i2, BaseTaskActivity baseTaskActivity) {
        if (context instanceof Activity) {
            MediaPlayer mediaPlayer;
            Dialog dialog = new Dialog(context, R.style.comment_dialog);
            dialog.getWindow().setLayout(BaseApplication.screenWidth2, BaseApplication.screenHeight2);
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.layout_addcoins, null);
            dialog.setContentView(relativeLayout, new ViewGroup.LayoutParams(BaseApplication.screenWidth2, BaseApplication.screenHeight2));
            View frameLayout = relativeLayout.findViewById(R.id.fl_content);
            View findViewById = relativeLayout.findViewById(R.id.iv_coin);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_coin);
            // Same markup as showCoinDialog except for the unit text after the amount.
            textView.setText(Html.fromHtml("新增收入<br><font color= '#ffaa25' size='22'><big><b><size>+" + str + "金币</size></b></big></font>", null, new FontSizeTagHandler(18)));
            boolean param = SettingParser.toBoolean(Setting.getBooleanParam(context, "coins_sound", true));
            MediaPlayer mediaPlayer2 = null;
            if (param) {
                mediaPlayer = MediaPlayer.create(context, R.raw.coins);
                mediaPlayer.start();
            } else {
                mediaPlayer = mediaPlayer2;
            }
            // Posted before show, but a view that is not yet attached holds posted runnables until
            // it is attached, so this runs after the dialog appears.
            frameLayout.post(new IconAnimRunnable(frameLayout, textView, i, findViewById, i2, context, relativeLayout, mediaPlayer, dialog, baseTaskActivity));
            dialog.show();
        }
    }
}
