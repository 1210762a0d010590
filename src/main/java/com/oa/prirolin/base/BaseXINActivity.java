/*
 * Base screen that can wrap its layout in a SildingFinishLayout whose finish callback closes the
 * activity. It can also send single-finger touches through a GestureDetector driven by
 * BackGestureListener. Two setters switch these features: setContentView(int) reads
 * setSupportSildingFinish, and every touch dispatch reads setNeedBackGesture. The detector is
 * built in onCreate, so touch handling with the back gesture on relies on onCreate having run
 * first.
 */
package com.oa.prirolin.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.listener.BackGestureListener;
import com.oa.prirolin.view.SildingFinishLayout;

public class BaseXINActivity extends com.oa.prirolin.base.BaseActivity {
    // 用于手势（触摸）返回
    GestureDetector mGestureDetector;
    public SildingFinishLayout mSildingFinishLayout;
    //设置是否支持手势（触摸）返回
    private boolean mNeedBackGesture = false;
    //设置是否支持右划，默认支持
    private boolean isSupport = true;

    /**
     * Creates the detector once; later calls keep the existing instance.
     */
    private void initGestureDetector() {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getApplicationContext(), new BackGestureListener(this));
        }
    }

    /**
     * Puts the inflated layout inside a new SildingFinishLayout at full size and returns that
     * wrapper, which becomes the content view; the wrapper's finish callback ends this activity.
     */
    private View initSilding(View v) {
        mSildingFinishLayout = new SildingFinishLayout(this);
        mSildingFinishLayout.setSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

            @Override
            public void onSildingFinish() {
                BaseXINActivity.this.finish();
            }
        });
        mSildingFinishLayout.bindTargetView(mSildingFinishLayout);
        mSildingFinishLayout.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return mSildingFinishLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Events with two or more pointers skip the detector and go straight to normal dispatch.
        int pointers = motionEvent.getPointerCount();
        if (pointers > 1) {
            return super.dispatchTouchEvent(motionEvent);
        }
        if (mNeedBackGesture) {
            // The detector sees the event first; if it consumes it, the || short-circuits and the
            // views never receive that event.
            if (mGestureDetector.onTouchEvent(motionEvent) || super.dispatchTouchEvent(motionEvent)) {
                return true;
            }
            return false;
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.DayTheme);
        initGestureDetector();
    }

    /**
     * Only this resource-ID overload wraps the layout; the View overload below passes straight
     * through without wrapping.
     */
    @Override
    public void setContentView(int layResID) {
        try {
            View view = View.inflate(this, layResID, null);
            view.setFitsSystemWindows(true);
            if (isSupport) {
                super.setContentView(initSilding(view));
            }else{
                super.setContentView(view);
            }
        } catch (Exception e) {

        }
    }
    //设置是否能右划退出界面
    public void setSupportSildingFinish(boolean isSupport){
        // Takes effect only on the next setContentView(int) call; a layout that is already set is
        // not rewrapped.
        this.isSupport = isSupport;
    }

    /**
     * 设置是否支持手势（触摸）返回
     *
     * @param needBackGesture 是否支持手势返回，默认false
     */
    public void setNeedBackGesture(boolean needBackGesture) {
        // Read on each touch dispatch, so it can be toggled at any time after onCreate.
        mNeedBackGesture = needBackGesture;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    public void doBack(View view) {

        // Runs the normal back handling, then replaces the exit transition with the slide-in-left
        // and slide-out-right animations.
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    public void onShare(View view) {

    }

}
