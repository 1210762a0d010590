/*
 * Vertical layout of three children built in code: a row of tab titles, a thin indicator bar, and
 * a RuleViewPager that takes the remaining height. The pager is the source of truth: a tab tap
 * only sets its current item, and the page callbacks then slide the indicator and recolour the
 * titles through selectedTab. onMeasure sizes the indicator to one tab and places it under the
 * selected tab.
 */
package com.oa.prirolin.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa.prirolin.ui.widget.RuleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal-width tabs with a sliding indicator over its own view pager; a tap on a tab turns
 * the pager and every page change recolours the tabs and tells the listener.
 */
public class TabScrollView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final LinearLayout tabRow;
    private final View indicator;
    private final RuleViewPager viewPager;
    private final List<TextView> tabViews = new ArrayList<>();
    private int selectedColor = 0xff222222;
    private int unselectedColor = 0xff999999;
    /**
     * Index of the coloured tab. setTitles and onPageSelected set it; updateTabs and onMeasure
     * read it.
     */
    private int selectedTab;
    private OnTabChangeListener listener;

    public TabScrollView(Context context) {
        this(context, null);
    }

    public TabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        int indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        indicator = new View(context);
        // Starts with width 0; onMeasure gives it one tab's width once tabs exist.
        addView(indicator, new LayoutParams(0, indicatorHeight));
        viewPager = new RuleViewPager(context);
        // A ViewPager needs an id to save and restore its state, and generateViewId supplies a
        // unique one.
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(this);
        // Height 0 with weight 1 makes the pager fill whatever the tab row and indicator leave.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Replaces the tabs with one per title and selects the first.
     */
    public void setTitles(String[] titles) {
        tabRow.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // The tag is the tab's index, which onClick passes to the pager.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabViews.add(tab);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectedTab = 0;
        // Recolours at once, with tab 0 as the selected one.
        updateTabs();
    }

    /**
     * Colours of the selected and the other tab titles, and the drawable of the indicator.
     */
    public void setTabColors(int selectedColor, int unselectedColor, int indicatorResId) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        indicator.setBackgroundResource(indicatorResId);
        updateTabs();
    }

    public RuleViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The row that holds the tab titles.
     */
    public LinearLayout getTabStrip() {
        return tabRow;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The indicator is one tab wide.
        if (tabViews.size() > 0) {
            LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
            // For example, 1080 px with 3 tabs gives 360 px, and selected tab 2 sits at 720 px.
            // The width is set before super so this same pass measures it.
            lp.width = MeasureSpec.getSize(widthMeasureSpec) / tabViews.size();
            ViewCompat.setTranslationX(indicator, lp.width * selectedTab);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Colours are not changed here; the pager's onPageSelected does that.
        viewPager.setCurrentItem((Integer) v.getTag());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Follows the drag: with 360 px tabs, position 1 and offset 0.5 put the indicator at 540
        // px. The width is the last laid-out one, so it is 0 before the first layout.
        ViewCompat.setTranslationX(indicator, indicator.getWidth() * (position + positionOffset));
    }

    @Override
    public void onPageSelected(int position) {
        selectedTab = position;
        updateTabs();
        if (listener != null) {
            listener.onTabChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == selectedTab ? selectedColor : unselectedColor);
        }
    }

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }
}
