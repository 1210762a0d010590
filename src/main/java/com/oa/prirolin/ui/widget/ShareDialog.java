/*
 * Bottom-anchored share sheet. ShareDialogBuilder inflates dialog_share and wires its five rows to
 * listener classes, each of which receives the builder and reads its context. It then sizes the
 * window to the full screen width and a dp_95 height. Four of those listeners cast the context to
 * Activity, so the builder must be given one.
 */
package com.oa.prirolin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorlatra.wnbrowser.R;

public class ShareDialog extends Dialog {
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ShareDialogBuilder {
        /**
         * Package-visible so the row listeners can read it.
         */
        Context context;

        public ShareDialogBuilder(Context context) {
            this.context = context;
        }

        public ShareDialog build() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ShareDialog dialog = new ShareDialog(this.context, R.style.WeslyDialog);
            View layout = inflater.inflate(R.layout.dialog_share, null);
            // -1 is MATCH_PARENT for the width; the height comes from the dp_95 dimension, in
            // pixels.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, (int) this.context.getResources().getDimension(R.dimen.dp_95)));

            RelativeLayout wexinFriendBtn = (RelativeLayout) layout.findViewById(R.id.rl_weichat);
            RelativeLayout wexinFriendsBtn = (RelativeLayout) layout.findViewById(R.id.rl_weichat_friend);
            RelativeLayout faceBtn = (RelativeLayout) layout.findViewById(R.id.rl_face);
            RelativeLayout qqBtn = (RelativeLayout) layout.findViewById(R.id.rl_qq);
            RelativeLayout linkBtn = (RelativeLayout) layout.findViewById(R.id.rl_copy);
            // Each row gets its own listener holding this builder; none of the listeners dismisses
            // the dialog.
            wexinFriendBtn.setOnClickListener(new WechatShareListener(this));
            wexinFriendsBtn.setOnClickListener(new WechatMomentShareListener(this));
            faceBtn.setOnClickListener(new FaceShareListener(this));
            qqBtn.setOnClickListener(new QqShareListener(this));
            linkBtn.setOnClickListener(new CopyLinkListener(this));
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            // The dialog sits at the bottom of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            // Clearing the decor view's padding lets the content reach both screen edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // -1 is MATCH_PARENT, so the window spans the screen; its height is the same dp_95
            // value given to the content.
            lp.width = -1;
            lp.height = (int) this.context.getResources().getDimension(R.dimen.dp_95);
            dialogWindow.setAttributes(lp);
            return dialog;
        }
    }
}
