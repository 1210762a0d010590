/*
 * Draws the 27 index letters in equal slots down the view and turns a touch's y position into one
 * of them. Each move into a new slot sets choose, calls the listener with that letter and shows it
 * in the prompt view. Lifting or cancelling clears choose and hides the prompt, so touching the
 * same letter again fires once more.
 */
package com.gx.dfttsdk.sdk.news.common.widget.stickylistheaders.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a list: touching a letter tells the listener and shows the letter in the
 * prompt view while the finger is down.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView promView;
    /**
     * Index of the letter under the finger, -1 when not touching; comparing against it skips
     * repeats within one slot.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setPromView(TextView promView) {
        this.promView = promView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter's baseline sits at the bottom of its slot: a 540px view gives 20px slots,
        // with A drawn at y 20 and # at 540.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Slot from the touch y: for height 540 and y 110, 110 / 540 * 27 = 5.5, so index 5, which
        // is F; a y past the bottom gives 27 or more, which is dropped below.
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (promView != null) {
                promView.setVisibility(View.GONE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (promView != null) {
                promView.setText(LETTERS[index]);
                promView.setVisibility(View.VISIBLE);
            }
        }
        // Always consumes the touch, so move and up events keep coming here.
        return true;
    }
}
