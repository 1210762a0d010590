/*
 * Builds a reward dialog that the back key and outside taps cannot close. It congratulates the
 * user on a finished task, shows the coins or money earned and, when AdManager can supply a feed
 * ad, embeds it above the confirm and cancel buttons. The constructor sizes the window from the
 * screen width. onCreate reads the task while inflating the content, so setTask must run before
 * the first show. show does nothing while the host activity is finishing or destroyed.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.signin.AdManager;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AwardDialog extends Dialog {
    /**
     * Set through setConfirmListener and setCancelListener; both stay null until then.
     */
    View.OnClickListener confirmListener = null;
    View.OnClickListener cancelListener = null;
    protected Context context;
    /**
     * Window and content width in pixels, fixed in the constructor and reused for the ad area in
     * createContentView.
     */
    private int dialogWidth;
    private int dialogHeight;
    private TaskInfo.TaskBean task;

    public AwardDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // Any exception while sizing the window is swallowed, which leaves the window at its
        // default size.
        try {
            this.context = context;
            Window window = getWindow();
            int width = BaseApplication.screenWidth2;
            // Multiplying before dividing keeps the precision, so a 1080 px screen gives 960 px
            // and a 720 px screen gives 640 px.
            dialogWidth = width * 960 / 1080;
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = dialogWidth;
            wl.height = dialogHeight;
            window.setAttributes(wl);
            // With both flags off, only the button listeners can close the dialog.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are swallowed, so callers need not check the window state
        // first.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addContentView(createContentView(context), new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }

    @Override
    public void show() {
        // Assumes the dialog was built with an Activity context; any other Context makes this cast
        // throw ClassCastException.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            // Activity.isDestroyed exists only from API 17, hence the version check before calling
            // it.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    private View createContentView(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.dialog_receive_awards_money, null);
        RelativeLayout llView = contentView.findViewById(R.id.ll_view);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView reward = contentView.findViewById(R.id.tv_reward_des);
        ImageView ivAd = contentView.findViewById(R.id.iv_ad);
        TextView tvAdTitle = contentView.findViewById(R.id.tv_ad_title);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        RelativeLayout rlAd = contentView.findViewById(R.id.rl_ad);
        RelativeLayout rlView = contentView.findViewById(R.id.rl_view);
        LinearLayout llBottom = contentView.findViewById(R.id.ll_bottom);
        // The image is the dialog width minus two dp_12 margins, at 16:9; for example 960 px less
        // 2 × 36 px gives 888 × 499 (888 × 9 / 16 = 499.5, truncated).
        int width = (int) (dialogWidth - context.getResources().getDimension(R.dimen.dp_12) * 2);
        int height = width * 9 / 16;
        // This local shadows the field, so both ad containers below get the full dialog width and
        // this 16:9 height.
        int dialogHeight = width * 9 / 16;
        JsonUtils.setViewSize(rlView, dialogWidth, dialogHeight);
        JsonUtils.setViewSize(rlAd, dialogWidth, dialogHeight);
        JsonUtils.setViewSize(ivAd, width, height);
        String storage = "";
        if (task != null && !TextUtils.isEmpty(task.getName())) {
            tvTitle.setText("恭喜您完成" + task.getName() + "任务");
        }
        if (task != null && task.getCoins() != 0) {
            // Coins are appended first, but a nonzero money value then replaces the text: coins 10
            // with money "0.5" shows "+0.5元".
            storage += "+" + task.getCoins() + "金币";
        }
        if (task != null && SettingParser.toFloat(task.getMoney()) != 0) {
            storage = "+" + task.getMoney() + "元";
        }
        if (!TextUtils.isEmpty(storage)) {
            // The reward text is formatted into the string resource and rendered as HTML.
            reward.setText(Html.fromHtml(context.getResources().getString(R.string.receive_awards_des, storage)));
        }
        // pollAd returns null when no ad is ready, and the whole ad block is then hidden.
        TTFeedAd ttFeedAd = AdManager.getInstance().pollAd("YOUR_AD_SLOT_ID", 3);
        if (ttFeedAd != null) {
            rlView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                tvAdTitle.setText(ttFeedAd.getDescription());
            }
            // Modes 2, 3 and 4 load the first image URL into ivAd, which assumes the image list is
            // not empty.
            if (ttFeedAd.getImageMode() == 2 || ttFeedAd.getImageMode() == 4 || ttFeedAd.getImageMode() == 3) {
                ivAd.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl())) {
                    ImageLoader.loadImage((Activity) context,ttFeedAd.getImageList().get(0).getImageUrl(),ivAd);
                }
            } else if (ttFeedAd.getImageMode() == 5) {
                ivAd.setVisibility(View.GONE);
                // A View can have only one parent, and addView would throw IllegalStateException,
                // so the ad view is first detached from any earlier container.
                if (ttFeedAd.getAdView().getParent() != null) {
                    ((ViewGroup) ttFeedAd.getAdView().getParent()).removeAllViews();
                }
                rlAd.addView(ttFeedAd.getAdView());
            }
            List<View> arrayList = new ArrayList<>();
            arrayList.add(tvAdTitle);
            List<View> clickList = new ArrayList<>();
            clickList.add(rlAd);
            // Passes the ad container, a list holding the title and a list holding the ad area,
            // along with a callback built on this dialog.
            AdManager.getInstance().bindInteraction("YOUR_AD_SLOT_ID", (Activity) context, ttFeedAd, rlView, arrayList, clickList, new UpdateChecker(this));
        } else {
            rlView.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new AwardDialogCancelClickListener(this));
        tvConfirm.setOnClickListener(new AwardDialogConfirmClickListener(this));
        return contentView;
    }

    /**
     * The setters return this, so calls can be chained, for example new
     * AwardDialog(a).setTask(t).setConfirmListener(l).show().
     */
    public AwardDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public AwardDialog setTask(TaskInfo.TaskBean task) {
        this.task = task;
        return this;
    }

    public AwardDialog setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }
}
