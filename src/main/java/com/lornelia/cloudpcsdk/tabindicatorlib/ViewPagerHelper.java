/*
 * Subscribes a MagicIndicator to a ViewPager by adding a listener that hands each page event
 * straight through.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib;

import android.support.v4.view.ViewPager;

/**
 * MagicIndicator's helper (see MagicIndicator): forwards a ViewPager's page events to the indicator.
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Adds a listener and never removes one, so binding the same pair twice delivers every
        // event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
