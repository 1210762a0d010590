/*
 * Lays a loading overlay over an Activity's content area. Construction inflates the overlay
 * layout, finds its two inner loader views, hides everything and adds the overlay to
 * android.R.id.content at full size. show and showCancelable make the overlay and the inner view
 * for the chosen style visible, then install a touch listener that consumes touches, optionally
 * hiding on touch. hide reverses the visibility, and isShowing reads only the outer overlay's
 * visibility.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gx.dfttsdk.sdk.news.R;

/**
 * 加载等待框
 *
 */
public class CustomerProgressBar {

    protected static final String TAG = CustomerProgressBar.class.getSimpleName();

    /**
     * NONE drives the view with id gx_framework_none; LINE_SPIN_FADE_LOADER drives the view with
     * id gx_framework_rl_liv_normal_progress.
     */
    public static enum ProgressBarEnum {
        NONE,
        LINE_SPIN_FADE_LOADER
    }

    private Activity activity;

    private FrameLayout contentFrame;//activity's rootview contentFrame's insatnce
    private View progressView;//view instance

    private View lineLoaderView;

    private View noneView;//None view

    private ProgressBarEnum progressStyle = ProgressBarEnum.LINE_SPIN_FADE_LOADER;

    /**
     * Inflates and attaches right away, so the activity's content view must already exist when
     * this runs.
     */
    public CustomerProgressBar(Activity activity) {
        this.activity = activity;
        applyStyle(activity, this.progressStyle);
    }

    /**
     * A null style falls back to the LINE_SPIN_FADE_LOADER default, which keeps the switch in
     * applyStyle from receiving null.
     */
    public CustomerProgressBar(Activity activity, ProgressBarEnum progressStyle) {
        this.activity = activity;
        if (progressStyle != null)
            this.progressStyle = progressStyle;
        applyStyle(this.activity, this.progressStyle);
    }

    private void applyStyle(Activity activity, ProgressBarEnum pbe) {
        switch (pbe) {
            case NONE:
                initViews();
                break;
            case LINE_SPIN_FADE_LOADER:
                // Only this style is set to LINE_SPIN_FADE_LOADER here; NONE keeps its own view.
                progressStyle = ProgressBarEnum.LINE_SPIN_FADE_LOADER;
                initViews();
                break;
        }
    }

    /**
     * Returning true consumes every touch, so views under the visible overlay get no input.
     */
    private void disableTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * With cancelable false this behaves like disableTouch; with true, the first touch while
     * showing hides the overlay. Either way the touch is consumed.
     */
    private void bindTouchDismiss(View view, final boolean cancelable) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cancelable && isShowing()) {
                    hide();
                }
                return true;
            }
        });
    }

    private void applyVisibility(ProgressBarEnum pbe) {
        // The overlay starts hidden, with both inner loaders hidden. The loader only appears
        // after show or showCancelable.
        progressView.setVisibility(View.GONE);
        switch (pbe) {
            case NONE: {
                lineLoaderView.setVisibility(View.GONE);
                noneView.setVisibility(View.GONE);
            }
            break;
            case LINE_SPIN_FADE_LOADER: {
                noneView.setVisibility(View.GONE);
                lineLoaderView.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * 显示或隐藏块
     */
    private void setVisibilityFor(ProgressBarEnum pbe, boolean visible) {
        // Changes only the outer overlay and the inner view for this style. The other inner view
        // keeps the GONE state that applyVisibility gave it.
        switch (pbe) {
            case NONE: {
                if (visible) {
                    progressView.setVisibility(View.VISIBLE);
                    noneView.setVisibility(View.VISIBLE);
                }
                else {
                    noneView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                }
                break;
            }
            case LINE_SPIN_FADE_LOADER: {
                if (visible) {
                    progressView.setVisibility(View.VISIBLE);
                    lineLoaderView.setVisibility(View.VISIBLE);
                }
                else {
                    lineLoaderView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    /**
     * 初始化块信息
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // The cast assumes the content container is a FrameLayout.
        contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        // Inflated with a null root, so the layout's own root params are not applied; full-size
        // params are set below.
        progressView = View.inflate(activity, R.layout.gx_framework_view_circularprogress, null);

        noneView = progressView.findViewById(R.id.gx_framework_none);
        lineLoaderView = progressView.findViewById(R.id.gx_framework_rl_liv_normal_progress);

        applyVisibility(progressStyle);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        progressView.setLayoutParams(params);
        // Added as the last child, so it draws above the existing content. Each new instance adds
        // another overlay, and nothing here removes it.
        contentFrame.addView(progressView);

    }

    /**
     * 显示
     */
    public void show() {
        if (progressView != null) {
            setVisibilityFor(progressStyle, true);
            // Replaces any listener set earlier, so a previous cancelable binding stops applying.
            disableTouch(progressView);
        }
    }

    public void showCancelable(final boolean cancelable) {
        if (progressView != null) {
            setVisibilityFor(progressStyle, true);
            bindTouchDismiss(progressView, cancelable);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (progressView != null) {
            // The touch listener stays installed, but a GONE overlay receives no touches, so input
            // reaches the content again.
            setVisibilityFor(progressStyle, false);
        }
    }

    /**
     * 是否在显示
     */
    public boolean isShowing() {
        // Only the outer overlay is checked, so this reports true whenever show or showCancelable
        // has run and hide has not.
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

}
