/*
 * Builds a rules dialog around one TextView made in the constructor. setContent, setTextSize and
 * setButton change that view or the builder, and show builds and shows the dialog from them, so
 * they should be called before show.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.util.TypedValue;
import android.widget.TextView;

import com.oa.prirolin.util.FontSizeTagHandler;

/**
 * Explains the rules of a reward: an HTML text (its {@code <size>} part a little larger) and one button.
 */
public class RuleDialog {
    private final AlertDialog.Builder builder;
    private final TextView contentView;

    public RuleDialog(Activity activity) {
        // 20 dp is converted to pixels for this device and used on the left, top and right; the
        // bottom padding is left at 0.
        int padding = FontSizeTagHandler.dpToPx(activity, 20);
        contentView = new TextView(activity);
        contentView.setPadding(padding, padding, padding, 0);
        contentView.setTextColor(0xff666666);
        builder = new AlertDialog.Builder(activity).setView(contentView);
    }

    public void setContent(String html) {
        // Html.fromHtml hands tags it does not know, such as the size tag, to the
        // FontSizeTagHandler built with 18.
        contentView.setText(Html.fromHtml(html, null, new FontSizeTagHandler(18)));
    }

    public void setButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setTextSize(int sp) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void show() {
        builder.show();
    }
}
