/*
 * Supplies a tab navigator with one text title per string in the tab list and a single line
 * indicator under them, and passes title clicks to a listener as the tab's index. The navigator
 * asks getCount for the number of tabs, then getTitleView for each index and getIndicator for the
 * indicator. setData swaps the list and tells the navigator to rebuild. Each title keeps its own
 * index as its view tag, which onClick reads back.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Dimens;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.NavigatorAdapter;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.PagerIndicator;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.PagerTitleView;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

public class CommendIndicatorAdapter extends NavigatorAdapter implements android.view.View.OnClickListener {

    private Context mContext;
    private List<String> mTabs;
    private OnTabClickedListener mListener;

    public interface OnTabClickedListener{
        void onTabClicked(int position);
    }

    public CommendIndicatorAdapter(Context context, List<String> tabs, OnTabClickedListener listener){
        mContext = context;
        mTabs = tabs;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so the navigator builds no titles.
        return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        indicator.setColors(getColor(R.color.dl_commendService_tab_selected));
        // dp takes an index into Dimens.ids, not a raw dp value, so this uses the pixel size
        // stored at entry 63.
        indicator.setYOffset(dp(63));
        return indicator;
    }

    @Override
    public PagerTitleView getTitleView(Context context, int index) {
        if (mTabs == null)
            return null;
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(mTabs.get(index));
        titleView.setNormalColor(Color.BLACK);
        titleView.setSelectedColor(getColor(R.color.dl_commendService_tab_selected));
        // The tag carries the index, so the one shared click handler can tell which tab was
        // pressed.
        titleView.setTag(index);
        titleView.setOnClickListener(this);
        titleView.setPadding(dp(40), 0, dp(40), 0);
        titleView.setTextSize(14);
        return titleView;
    }

    public void setData(List<String> tabs) {
        mTabs = tabs;
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SimplePagerTitleView){
            // The cast relies on the Integer tag set in getTitleView, and a click is only reported
            // while a listener is set.
            if (mListener != null)
                mListener.onTabClicked((Integer) v.getTag());
        }
    }

    private int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    /**
     * val must be a valid index into Dimens.ids, or the lookup throws
     * ArrayIndexOutOfBoundsException. The result is that dimension resource's size in pixels.
     */
    private int dp(int val) {
        return mContext.getResources().getDimensionPixelSize(Dimens.ids[val]);
    }
}
