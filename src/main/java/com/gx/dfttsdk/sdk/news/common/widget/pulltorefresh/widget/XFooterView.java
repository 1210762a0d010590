/*
 * A footer for a pull-to-refresh list that inflates one footer layout, adds it as its only child
 * and swaps between a hint text and a progress bar. setState picks the footer's visibility from
 * one of three state codes and remembers the last code, so repeated calls with the same code do
 * nothing. hideFooter, getBottomMargin and setBottomMargin act on the inflated child's layout
 * params, and setBottomMargin changes only the gap below the footer content.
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

public class XFooterView extends LinearLayout {


    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    /**
     * Inflated child that holds the progress bar and hint text; its LinearLayout params carry the
     * bottom margin.
     */
    private View footerView;
    private View progressBar;
    private TextView hintText;
    /**
     * Last state code applied by setState; it starts as STATE_NORMAL so that the first
     * setState(STATE_NORMAL) is skipped.
     */
    private int state;
    /**
     * Half-turn rotations about the view centre, 0 to 180 and back, each lasting animationDuration
     * and holding its end angle because fill-after is set.
     */
    private Animation rotateForwardAnimation;
    private Animation rotateBackAnimation;
    private final int animationDuration = 180;

    public XFooterView(Context context) {
        super(context);
        state = STATE_NORMAL;
        initView(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;
        initView(context);
    }

    private void initView(Context context) {

        footerView = LayoutInflater.from(context).inflate(R.layout.shdsnw_vw_footer, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView);

        // These lookups search this view's own tree, so they must come after addView or they would
        // find nothing.
        progressBar = findViewById(R.id.footer_progressbar);
        hintText = (TextView) findViewById(R.id.footer_hint_text);
        rotateForwardAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateForwardAnimation.setDuration(animationDuration);
        rotateForwardAnimation.setFillAfter(true);
        rotateBackAnimation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateBackAnimation.setDuration(animationDuration);
        rotateBackAnimation.setFillAfter(true);

        // INVISIBLE still takes layout space; it turns into GONE only through
        // setState(STATE_NORMAL) from another state, or through hideFooter.
        this.setVisibility(View.INVISIBLE);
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
     * The explicit GONE is needed because setState returns early when the state is already
     * STATE_NORMAL, for example straight after construction, and would leave the footer INVISIBLE.
     */
    public void hideFooter() {
        setState(STATE_NORMAL);
        this.setVisibility(View.GONE);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * A negative value is ignored rather than clamped, so the previous margin stays in place.
     */
    public void setBottomMargin(int height) {
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
        lp.bottomMargin = height;
        footerView.setLayoutParams(lp);
    }

    /**
     * Only visibility changes here. STATE_READY shows the footer without touching the child views,
     * while STATE_LOADING shows the progress bar and the hint together.
     */
    public void setState(int s) {
        if (s == state)
            return;
        switch (s) {
            case STATE_NORMAL:
                this.setVisibility(View.GONE);
                break;

            case STATE_READY:
                this.setVisibility(View.VISIBLE);
                if (state != STATE_READY) {
                }
                break;

            case STATE_LOADING:
                this.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                break;

        }
        state = s;
    }
}
