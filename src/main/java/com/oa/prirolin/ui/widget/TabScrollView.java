/*
 * LinearLayout that pairs a row of equal-width title tabs with a RuleViewPager and a sliding
 * indicator. onFinishInflate adds the tab_view_theme_elevation layout and hooks
 * TabPageChangeListener to the pager. setTitles then creates one TextView per title, with its
 * index as id, and selects tab 0. Tab clicks and page selections both go through selectTab, which
 * colours the tabs, moves the pager and notifies the listener.
 */
package com.oa.prirolin.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

import java.util.ArrayList;

public class TabScrollView
        extends LinearLayout
        implements View.OnClickListener {
    /**
     * Static, so every instance shares it; setTitles on one instance changes the divisor the next
     * init() uses.
     */
    private static int tabCount = 3;
    private Context context;
    private View bgView;
    private LayoutInflater inflater;
    private RuleViewPager pager;
    private LinearLayout rootView;
    RelativeLayout indicator;
    OnTabSelectedListener listener;
    private String[] titles;
    private LinearLayout tabContainer;
    private ArrayList<TextView> tabViews;
    /**
     * Screen width divided by tabCount, in pixels; for example, 1080 across three tabs gives 360.
     * TabPageChangeListener reads it to place the indicator.
     */
    int tabWidth;

    /**
     * init() runs only from the attribute-set constructor, so this one leaves context, inflater
     * and tabWidth unset.
     */
    public TabScrollView(Context paramContext) {
        super(paramContext, null);
    }

    public TabScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        init();
    }

    @Override
    public void onClick(View v) {
        // Each tab's id is its index, so the id is the position to select.
        selectTab(v.getId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is false, and addView below attaches the root to this layout.
        this.rootView = ((LinearLayout) this.inflater.inflate(R.layout.tab_view_theme_elevation, this, false));
        this.pager = ((RuleViewPager) this.rootView.findViewById(R.id.pager));
        this.bgView = this.rootView.findViewById(R.id.rl_bg);
        this.tabContainer = ((LinearLayout) this.rootView.findViewById(R.id.ll_main));
        this.indicator = ((RelativeLayout) this.rootView.findViewById(R.id.rl_moveing_image));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.indicator.getLayoutParams();
        // Uses the width init() computed from the current tabCount; setTitles recomputes it.
        lp.width = this.tabWidth;
        // The indicator sits under the tab row.
        lp.addRule(RelativeLayout.BELOW, R.id.ll_main);
        this.indicator.setLayoutParams(lp);
        this.pager.clearAnimation();
        this.pager.setOnPageChangeListener(new TabPageChangeListener(this));
        addView(this.rootView);
        super.onFinishInflate();
    }

    private void init() {
        this.inflater = LayoutInflater.from(getContext());
        // Casts the context to Activity to read the display width, so the view must be inflated
        // with an Activity context.
        this.tabWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() / tabCount;
    }

    public RuleViewPager getPager() {
        return this.pager;
    }

    /**
     * Must run after onFinishInflate, which creates the indicator and tab container. An empty
     * array makes the width division throw ArithmeticException.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        tabCount = titles.length;
        this.tabWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() / tabCount;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.indicator.getLayoutParams();
        lp.width = this.tabWidth;
        lp.addRule(RelativeLayout.BELOW, R.id.ll_main);
        this.indicator.setLayoutParams(lp);
        this.tabViews = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TextView titleTextView = (TextView) View.inflate(this.context, R.layout.textview, null);
            titleTextView.setText(titles[i]);
            titleTextView.setWidth(this.tabWidth);
            titleTextView.setGravity(Gravity.CENTER);
            // The id equals the index, so onClick can map a click back to its position.
            titleTextView.setId(i);
            titleTextView.setOnClickListener(this);
            this.tabViews.add(titleTextView);
            this.tabContainer.addView(titleTextView);
        }
        selectTab(0);
    }

    @SuppressLint("ResourceAsColor")
    protected void selectTab(int position) {
        if (this.titles != null) {
            for (int i = 0; i < this.titles.length; i++) {
                if (position == i) {
                    this.tabViews.get(position).setTextColor(-14540254);
                    this.pager.setCurrentItem(i);
                } else {
                    this.tabViews.get(i).setTextColor(-6710887);
                }
            }
        }
        if (this.listener != null) {
            this.listener.onTabSelected(position);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int i);
    }
}
