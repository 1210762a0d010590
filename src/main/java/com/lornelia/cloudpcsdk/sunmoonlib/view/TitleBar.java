/*
 * Builds its two views in code: a "<" text at the start edge and a single-line title centered in
 * the bar. Tapping "<" finishes the hosting activity, and setTitle and getTitle write and read the
 * center text.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The SDK screens' title bar: a back button that closes the screen and the title in the middle.
 */
public class TitleBar extends FrameLayout {
    private final TextView mTitleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setTextColor(Color.BLACK);
        back.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp, so the width of the tap area varies with screen
        // density.
        back.setPadding(30, 0, 30, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the view's context is itself an Activity; with any other
                // context, a tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine();
        // Centered in the whole bar rather than in the space after the back button, so the title
        // stays centered on the bar's width whatever the button's width.
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }
}
