/*
 * Builds a full-width bottom dialog from a Builder: one inflated button per title, in order, above
 * a cancel button. The cancelled flag decides what onDismiss reports. It starts true, and only a
 * tap on one of the title buttons sets it false before dismissing. So the cancel button, the back
 * key and an outside touch all report isCancel true. A sheet is created and shown by Builder.show,
 * and dismiss closes it from outside.
 */
package com.gx.dfttsdk.sdk.news.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;

/**
 * A sheet of buttons at the bottom of the screen with a cancel button under them (iOS style).
 */
public class ActionSheet {

    /**
     * Both callbacks receive the sheet itself, so one listener can tell several sheets apart.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private final Dialog dialog;
    /**
     * Read once by the dismiss listener and never reset.
     */
    private boolean cancelled = true;

    private ActionSheet(final Builder builder) {
        dialog = new Dialog(builder.context, R.style.shdn_comment_dialog);
        dialog.setContentView(R.layout.shdsn_action_sheet);
        // Gravity and layout are set on the window after setContentView, so the sheet spans the
        // width at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // False by default in the Builder, so an outside touch does nothing unless this is
        // enabled.
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.ll_action_sheet_buttons);
        for (int i = 0; i < builder.otherButtonTitles.length; i++) {
            // Copied to a final local so each click listener reports its own button's index,
            // starting at 0 for the first title.
            final int index = i;
            TextView button = (TextView) View.inflate(builder.context, R.layout.shdsn_action_sheet_button, null);
            button.setText(builder.otherButtonTitles[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss so the dismiss listener sees false.
                    cancelled = false;
                    dismiss();
                    // The button callback comes after dismiss has been requested.
                    if (builder.listener != null) {
                        builder.listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            });
            buttons.addView(button);
        }
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_action_sheet_cancel);
        cancel.setText(builder.cancelButtonTitle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves cancelled true, so the listener gets onDismiss with isCancel true and no
                // button callback.
                dismiss();
            }
        });
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                // Without a listener, dismissal is silent.
                if (builder.listener != null) {
                    builder.listener.onDismiss(ActionSheet.this, cancelled);
                }
            }
        });
    }

    /**
     * The Builder constructor is package-private, so code outside this package gets a Builder only
     * through this method.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String cancelButtonTitle;
        /**
         * Empty by default, so a sheet without titles shows only the cancel button.
         */
        private String[] otherButtonTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings and shows it at once; keep the
         * returned sheet to dismiss it later.
         */
        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }
}
