/*
 * A centred single-line text tab that switches its text colour between two stored colours as
 * CommonNavigator selects and deselects it.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.PagerTitleView;

/**
 * MagicIndicator's plain text tab (see MagicIndicator): the selected colour when selected, else the normal one.
 */
public class SimplePagerTitleView extends TextView implements PagerTitleView {
    private int mSelectedColor;
    private int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Uses the stored colour as it is at this moment, so setSelectedColor affects the tab only
        // from its next selection on.
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied at once because a new tab shows the normal state until its first selection pass.
        setTextColor(normalColor);
    }
}
