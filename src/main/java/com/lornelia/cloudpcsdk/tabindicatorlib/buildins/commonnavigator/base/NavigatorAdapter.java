/*
 * Supplies CommonNavigator with the tab count, a title view per index and one indicator, and
 * announces changes through a DataSetObservable.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * MagicIndicator's CommonNavigator adapter (see MagicIndicator): the count, one title view per tab and the
 * indicator; notifyDataSetChanged makes the navigator rebuild.
 */
public abstract class NavigatorAdapter {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Notifies every registered observer on the calling thread; CommonNavigator's observer
     * rebuilds its whole strip, calling getTitleView and getIndicator again.
     */
    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
