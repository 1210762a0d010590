/*
 * Asks a question with two buttons and reports the choice to the listener as a number. Text given
 * to the setters is kept in fields and applied in show, because the views exist only once onCreate
 * has run on the first show. With setIsCountTime(true), show starts a once-a-second tick on the
 * main thread that counts down in the right button's label. At zero the tick closes the dialog and
 * reports 3; every dismiss, by button or timeout, stops the tick.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

/**
 * Two-button hint dialog. The listener gets 1 for the left button, 2 for the right one and 3
 * when the right button's countdown (setIsCountTime) runs out.
 */
public class HintDialog extends Dialog implements View.OnClickListener {
    private static final int DEFAULT_COUNT_TIME = 10;

    private TextView titleView;
    private TextView hintView;
    private TextView leftBtn;
    private TextView rightBtn;

    private String title;
    private String hint;
    private String leftName;
    private String rightName;
    /**
     * Carried for the caller through setTag and getTag; the dialog itself never reads it.
     */
    private Object tag;
    private boolean isCountTime;
    /**
     * Length in seconds of the countdown started by the next show.
     */
    private int countTime = DEFAULT_COUNT_TIME;
    private int oldCountTime = DEFAULT_COUNT_TIME;
    /**
     * Seconds still to show in the right button's label while counting down.
     */
    private int remaining;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnHintBtnClickedListener listener;

    public interface OnHintBtnClickedListener {
        void onHintBtnClicked(int indexBtn);
    }

    public HintDialog(Context context) {
        super(context, R.style.dl_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_hint);
        titleView = (TextView) findViewById(R.id.dl_hintDialog_title);
        hintView = (TextView) findViewById(R.id.dl_hintDialog_hint);
        leftBtn = (TextView) findViewById(R.id.dl_hintDialog_left);
        rightBtn = (TextView) findViewById(R.id.dl_hintDialog_right);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        if (title != null) titleView.setText(title);
        hintView.setText(hint);
        if (leftName != null) leftBtn.setText(leftName);
        if (rightName != null) rightBtn.setText(rightName);
        // Stops a countdown left from an earlier show, so a second show does not run two ticks at
        // once.
        handler.removeCallbacks(tick);
        if (isCountTime) {
            remaining = countTime;
            tick.run();
        }
    }

    /**
     * With countTime 10, the first run shows "(10)" at once and each later run comes one second
     * after the last, down to "(1)". The run after that finds remaining at 0, closes the dialog
     * and reports 3, so the timeout comes ten seconds after show. A countTime of 0 or less closes
     * the dialog inside show.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                dismiss();
                if (listener != null) listener.onHintBtnClicked(3);
                return;
            }
            rightBtn.setText((rightName != null ? rightName : getContext().getString(R.string.dl_ok)) + "(" + remaining + ")");
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first also cancels any running countdown, so a button press is never followed
        // by a timeout report of 3.
        dismiss();
        if (listener != null) {
            listener.onHintBtnClicked(v == leftBtn ? 1 : 2);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Before the first show hintView is still null; show applies the text then.
        if (hintView != null) hintView.setText(hint);
    }

    public void setBtnName(String left, String right) {
        this.leftName = left;
        this.rightName = right;
    }

    public void setOnHintBtnClickedListener(OnHintBtnClickedListener listener) {
        this.listener = listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setIsCountTime(boolean isCountTime) {
        this.isCountTime = isCountTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getOldCountTime() {
        return oldCountTime;
    }
}
