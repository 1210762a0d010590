/*
 * Same tab-strip-and-pager arrangement as TabScrollView, built from tab_view_theme, with colours
 * and backgrounds that setStyle can change. onFinishInflate adds the inflated layout and attaches
 * NoElevationTabPageChangeListener to the pager. setTitles builds one equal-width TextView per
 * title, with its index as id, and selects tab 0; a tab click selects the tab matching its id.
 */
package com.oa.prirolin.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

import java.util.ArrayList;

public class TabScrollViewNoElevation
        extends LinearLayout
        implements View.OnClickListener {
    /**
     * Static, so every instance of this class shares it; setTitles on one changes the divisor for
     * the next init().
     */
    private static int tabCount = 3;
    private Context context;
    private View bgView;
    private LayoutInflater inflater;
    private RuleViewPager pager;
    private LinearLayout rootView;
    RelativeLayout indicator;
    OnTabSelectedListener listener;
    private ImageView moveImage;
    private String[] titles;
    private LinearLayout tabContainer;
    private ArrayList<TextView> tabViews;
    /**
     * Screen width divided by tabCount, in pixels; for example, 1080 across four tabs gives 270.
     */
    int tabWidth;
    /**
     * Opaque white for the selected tab; the unselected colour is the same white with alpha 0x90,
     * about 56% opaque.
     */
    int selectedColor = Color.parseColor("#ffffff");
    int unselectedColor = Color.parseColor("#90ffffff");

    /**
     * init() runs only from the attribute-set constructor, so this one leaves context, inflater
     * and tabWidth unset.
     */
    public TabScrollViewNoElevation(Context paramContext) {
        super(paramContext, null);
    }

    public TabScrollViewNoElevation(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        init();
    }

    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is false; addView below attaches the root to this layout.
        this.rootView = ((LinearLayout) this.inflater.inflate(R.layout.tab_view_theme, this, false));
        this.pager = ((RuleViewPager) this.rootView.findViewById(R.id.pager));
        this.bgView = this.rootView.findViewById(R.id.rl_bg);
        this.tabContainer = ((LinearLayout) this.rootView.findViewById(R.id.ll_main));
        // Kept so setStyle can replace its background.
        this.moveImage = ((ImageView) this.rootView.findViewById(R.id.moveing_image));
        this.indicator = ((RelativeLayout) this.rootView.findViewById(R.id.rl_moveing_image));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.indicator.getLayoutParams();
        lp.width = this.tabWidth;
        lp.addRule(RelativeLayout.BELOW, R.id.ll_main);
        this.indicator.setLayoutParams(lp);
        this.pager.clearAnimation();
        this.pager.setOnPageChangeListener(new NoElevationTabPageChangeListener(this));
        addView(this.rootView);
        super.onFinishInflate();
    }

    private void init() {
        this.inflater = LayoutInflater.from(getContext());
        this.tabWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() / tabCount;
    }

    public RuleViewPager getPager() {
        return this.pager;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        tabCount = titles.length;
        // Must run after onFinishInflate, which creates the indicator and tab container. An empty
        // array makes this division throw ArithmeticException.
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

    @SuppressLint({"ResourceAsColor"})
    protected void selectTab(int position) {
        if (this.titles != null) {
            for (int i = 0; i < this.titles.length; i++) {
                if (position == i) {
                    this.tabViews.get(position).setTextColor(this.selectedColor);
                    this.pager.setCurrentItem(i);
                } else {
                    this.tabViews.get(i).setTextColor(this.unselectedColor);
                }
            }
        }
    }

    /**
     * Needs onFinishInflate to have run, since moveImage and bgView come from the inflated layout.
     * Tabs keep their current colours until selectTab runs again.
     */
    public void setStyle(int selectedColor, int unselectedColor, int moveImageBackground, int bgBackground) {
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.moveImage.setBackgroundResource(moveImageBackground);
        this.bgView.setBackgroundResource(bgBackground);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener paramOnTabSelectedListener) {
        this.listener = paramOnTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int i);
    }
}
