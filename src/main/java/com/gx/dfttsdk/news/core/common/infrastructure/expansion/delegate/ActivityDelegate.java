/*
 * Delegate that BeamBaseActivity calls on each lifecycle step, with empty hooks for subclasses. It
 * keeps one lazily built loading view and one state view and lays them full-size over the
 * activity's content root. Each show first removes the other overlay, so at most one is shown.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.BeamBaseActivity;

/**
 * Beam's view expansion: gets every lifecycle call of its BeamBaseActivity and lays a loading view or
 * a state (error) view over the activity's content. Tapping the state view hides it and hands its
 * tag to the ExpansionListener, which retries.
 */
public class ActivityDelegate {

    /**
     * Told when the user taps the state view; the argument is what showState/showRequestView got.
     */
    public interface ExpansionListener {
        void onExpansion(Object param);
    }

    /**
     * The activity is kept final because every overlay is added to its content root.
     */
    protected final BeamBaseActivity activity;
    private ExpansionListener expansionListener;
    private View loadingView;
    private View stateView;

    public ActivityDelegate(BeamBaseActivity activity) {
        this.activity = activity;
    }

    public BeamBaseActivity getActivity() {
        return activity;
    }

    public void setExpansionListener(ExpansionListener expansionListener) {
        this.expansionListener = expansionListener;
    }

    /**
     * Takes the presenter as the expansion listener when it is one.
     */
    public void attach(Object presenter) {
        // A presenter that is not a listener leaves any listener set before in place.
        if (presenter instanceof ExpansionListener) {
            setExpansionListener((ExpansionListener) presenter);
        }
    }

    public void showLoading() {
        showLoading(0);
    }

    public void showLoading(int paddingTop) {
        // The state view is removed first so that loading and the error view never show together.
        hideState();
        if (loadingView == null) {
            loadingView = createLoadingView();
        }
        // The view is created once and then reused, so later calls only re-add it and reset its
        // padding.
        addOver(loadingView, paddingTop);
    }

    public void hideLoading() {
        removeOver(loadingView);
    }

    public void showContent() {
        hideLoading();
        hideState();
    }

    public void showState(Object state, int paddingTop) {
        hideLoading();
        if (stateView == null) {
            stateView = createStateView();
            // The listener is attached only when the view is first built, so the reused view keeps
            // the same one.
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read before hiding so the listener gets the value of the latest
                    // showState. It may be null.
                    Object param = v.getTag();
                    hideState();
                    // Without a listener a tap only hides the view.
                    if (expansionListener != null) {
                        expansionListener.onExpansion(param);
                    }
                }
            });
        }
        // The tag is set on every call, so a second showState replaces the retry argument.
        stateView.setTag(state);
        addOver(stateView, paddingTop);
    }

    public void showRequestView(Object state, int paddingTop) {
        showState(state, paddingTop);
    }

    public void hideState() {
        removeOver(stateView);
    }

    /**
     * The view shown while loading; a centred progress bar.
     */
    protected View createLoadingView() {
        FrameLayout frame = new FrameLayout(activity);
        ProgressBar bar = new ProgressBar(activity);
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Being clickable, the overlay swallows taps so the content beneath cannot be touched
        // while loading.
        frame.setClickable(true);
        return frame;
    }

    /**
     * The view shown for a failed request; tapping it retries.
     */
    protected View createStateView() {
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setText("网络不给力，点击重试");
        return text;
    }

    private void addOver(View view, int paddingTop) {
        FrameLayout root = activity.getContentRoot();
        // If there is no content root, nothing is shown and no exception is raised.
        if (root == null || view == null) {
            return;
        }
        // Padding is set on every call, so showing again with a new value moves the content down.
        // For example, 48 leaves a 48-pixel strip uncovered at the top.
        view.setPadding(0, paddingTop, 0, 0);
        // The view is added only when it has no parent. A second add would throw, because a view
        // may have only one parent.
        if (view.getParent() == null) {
            // The view is added last in the FrameLayout, so it draws above the content.
            root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void removeOver(View view) {
        // The view is removed from whatever parent holds it. An overlay never shown, or already
        // hidden, is skipped.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * This and the hooks below do nothing here. Subclasses override the ones they need.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPostResume() {
    }

    public void onResumeFragments() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttachFragment(Fragment fragment) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onContentChanged() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onUserLeaveHint() {
    }
}
