/*
 * On each rebuild CommonNavigator hands an indicator the title views in row order, then passes the
 * index of each page that gets selected.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base;

import android.view.View;

import java.util.List;

/**
 * MagicIndicator's indicator contract (see MagicIndicator): gets the tab views and marks the selected one.
 */
public interface PagerIndicator {
    void onPositionDataProvide(List<View> titleViews);

    void onPageSelected(int position);
}
