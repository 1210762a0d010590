/*
 * Hosts a single navigator view at full size and forwards the three pager events to it, dropping
 * them while no navigator is set.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lornelia.cloudpcsdk.tabindicatorlib.abs.IPagerNavigator;

/**
 * The tab strip of the open library MagicIndicator (hackware1993), which no registry serves: only the members the
 * SDK calls. Holds one navigator and passes the pager's page events on to it.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the current navigator again returns at once, so it is not detached and re-added.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        // Clears the old navigator's view; a navigator that is not a View is still stored and gets
        // page events, but it is never shown or told it was attached.
        removeAllViews();
        if (mNavigator instanceof android.view.View) {
            addView((android.view.View) mNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
