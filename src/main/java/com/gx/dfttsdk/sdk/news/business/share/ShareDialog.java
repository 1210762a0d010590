/*
 * Builds the share panel in code. A four-column grid holds the platform entries plus copy link and
 * save, with a full-width cancel row below it, and every tap goes to one OnShareClickListener. The
 * save state and its view are static, so setFavorited can update the open dialog without a
 * reference to it. The constructor sets that state and onStop drops the view. Because the state is
 * static, creating a second dialog with another value also changes it for the first.
 */
package com.gx.dfttsdk.sdk.news.business.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The share panel at the bottom of the screen: the platforms, copy link, save (收藏 / 已收藏) and
 * cancel, each handed to the OnShareClickListener.
 */
public class ShareDialog extends Dialog {

    public interface OnShareClickListener {
        void onCancel();

        void onWxTimeline();

        void onWx();

        void onQq();

        void onQzone();

        void onWeibo();

        void onCopyLink();

        void onFavorite();
    }

    /**
     * Shared by all instances; each constructor overwrites it.
     */
    private static boolean favorited;
    /**
     * Set in onCreate and cleared in onStop; the null check in setFavorited covers calls while no
     * dialog is showing.
     */
    private static TextView favoriteView;

    private OnShareClickListener listener;

    /**
     * themeResId sets the dialog's window style; favorited is the save state shown when the entry
     * is first built.
     */
    public ShareDialog(Context context, int themeResId, boolean favorited) {
        super(context, themeResId);
        ShareDialog.favorited = favorited;
    }

    public void setShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the save entry as saved or not.
     */
    public static void setFavorited(boolean isFavorited) {
        favorited = isFavorited;
        if (favoriteView != null) {
            favoriteView.setText(favorited ? "已收藏" : "收藏");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        // Seven entries in four columns make two rows: WeChat, Moments, QQ and Qzone, then Weibo,
        // copy link and save.
        grid.addView(item("微信", new Runnable() { public void run() { listener.onWx(); } }));
        grid.addView(item("朋友圈", new Runnable() { public void run() { listener.onWxTimeline(); } }));
        grid.addView(item("QQ", new Runnable() { public void run() { listener.onQq(); } }));
        grid.addView(item("QQ空间", new Runnable() { public void run() { listener.onQzone(); } }));
        grid.addView(item("微博", new Runnable() { public void run() { listener.onWeibo(); } }));
        grid.addView(item("复制链接", new Runnable() { public void run() { listener.onCopyLink(); } }));
        // The label comes from the static state at creation; later changes arrive through
        // setFavorited.
        favoriteView = item(favorited ? "已收藏" : "收藏", new Runnable() { public void run() { listener.onFavorite(); } });
        grid.addView(favoriteView);
        root.addView(grid);
        root.addView(item("取消", new Runnable() { public void run() { listener.onCancel(); } }),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Setting the window layout after setContentView stretches the panel to the full screen
        // width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView item(String text, final Runnable action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels: at density 3.0, pad is 36 px.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setShareClickListener does nothing, because each runnable calls the
                // listener directly.
                if (listener != null) {
                    action.run();
                }
            }
        });
        return view;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the static reference lets a later setFavorited skip this stopped dialog's view,
        // and stops the static field keeping the view and its context alive.
        favoriteView = null;
    }
}
