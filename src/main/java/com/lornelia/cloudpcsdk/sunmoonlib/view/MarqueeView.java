/*
 * A ViewFlipper filled with one single-line TextView per notice. startWithList clears earlier
 * notices and stops any running turn before adding the new ones.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line notice board: the texts given to startWithList take turns (every 3 seconds), and a tap on one reports
 * its position and view.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener mListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Copied into a final local so each row's click listener reports its own index, not
            // the loop's last one.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine();
            textView.setTextColor(Color.DKGRAY);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        // A single notice stays in place; with no notices the view is empty.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
