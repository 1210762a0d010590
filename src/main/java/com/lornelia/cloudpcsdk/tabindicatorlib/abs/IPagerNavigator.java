/*
 * Callbacks that a MagicIndicator drives: the three page events it passes on, plus detach and
 * attach around setNavigator, where the old navigator is detached before a new View navigator is
 * attached.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib.abs;

/**
 * MagicIndicator's navigator contract (see MagicIndicator): what the indicator hands on from the pager.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
