/*
 * A footer variant that keeps its own visibility and instead switches the hint text and the
 * progress bar inside an inflated layout. setState shows the hint for the normal and ready states
 * and the progress bar for loading, and it sets the matching hint string. collapse and expand set
 * the child's height to zero or to wrap-content, so a caller can hide the footer without changing
 * this view's visibility. As in the plain footer, a repeated state code is skipped, and the bottom
 * margin lives on the inflated child's params.
 */
package com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;

public class XFooterViewWithHint extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private View footerView;
    private View progressBar;
    private TextView hintText;
    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) leaves the hint text as inflated
     * instead of setting the normal string.
     */
    private int state;
    /**
     * Half-turn rotations about the centre that keep their end angle; they use the same setup as
     * in XFooterView.
     */
    private Animation rotateForwardAnimation;
    private Animation rotateBackAnimation;
    private final int animationDuration = 180;

    public XFooterViewWithHint(Context context) {
        super(context);
        state = STATE_NORMAL;
        initView(context);
    }

    public XFooterViewWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;
        initView(context);
    }

    private void initView(Context context) {

        footerView = LayoutInflater.from(context).inflate(R.layout.
                shdsnw_vw_footer, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView);

        // The lookups go through footerView directly, so they do not depend on the child having
        // been added to this view.
        progressBar = footerView.findViewById(R.id.footer_progressbar);
        hintText = (TextView) footerView.findViewById(R.id.footer_hint_text);
        rotateForwardAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateForwardAnimation.setDuration(animationDuration);
        rotateForwardAnimation.setFillAfter(true);
        rotateBackAnimation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateBackAnimation.setDuration(animationDuration);
        // Unlike XFooterView, this view is not made invisible here, so it shows as soon as it is
        // attached.
        rotateBackAnimation.setFillAfter(true);
    }

    public void showHint() {
        hintText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    public void showProgress() {
        hintText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A height of 0 hides the content while keeping the view in place; expand restores
     * WRAP_CONTENT so the child measures its own height again.
     */
    public void collapse() {
        LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
        lp.height = 0;
        footerView.setLayoutParams(lp);
    }

    public void expand() {
        LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        footerView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * A negative value is ignored, not clamped to zero.
     */
    public void setBottomMargin(int height) {
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
        lp.bottomMargin = height;
        footerView.setLayoutParams(lp);
    }

    /**
     * The hidden view is set INVISIBLE rather than GONE, so the footer keeps the same height
     * whether the hint or the progress bar is showing.
     */
    public void setState(int s) {
        if (s == state)
            return;
        if(s == XFooterViewWithHint.STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            // In the loading state the hint text keeps whatever string it had, because the
            // STATE_LOADING case sets no text.
            hintText.setVisibility(View.INVISIBLE);
        } else {
            hintText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        switch (s) {
            case STATE_NORMAL:
                hintText.setText(R.string.shdsn_footer_withhint_load_normal);
                break;
            case STATE_READY:
                // This test is always true here, because setState has already returned when s
                // equals the current state.
                if (state != STATE_READY) {
                    hintText.setText(R.string.shdsn_footer_withhint_load_ready);
                }
                break;
            case STATE_LOADING:
                break;

        }
        state = s;
    }
}
