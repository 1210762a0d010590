/*
 * At each selection CommonNavigator calls exactly one of these on every title, with its index and
 * the row's title count.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base;

/**
 * MagicIndicator's tab title contract (see MagicIndicator).
 */
public interface PagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
