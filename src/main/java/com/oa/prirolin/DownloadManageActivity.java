/*
 * Screen with two swipeable tabs, one for downloads and one for files, built on a TabScrollView
 * whose view pager is fed by a fragment adapter. onCreate sets up the title bar with a back icon
 * on the left and an add icon on the right and applies the title-bar colors. It then takes the tab
 * titles from a string array and attaches the page-change and tab listeners. The adapter creates
 * both fragments once and returns the same instances on each request. That lets onNewIntent reach
 * the download fragment directly and lets onBackPressed ask the visible page.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.control.MyImageView;
import com.oa.prirolin.ui.widget.RuleViewPager;
import com.oa.prirolin.dialog.NewTaskDialog;
import com.oa.prirolin.fileexplorer.FileViewActivity;
import com.oa.prirolin.fragemnt.DownloadFragment;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.widget.TabScrollView;

public class DownloadManageActivity extends BaseXINActivity {
    private TabScrollView tabScrollView;
    private String[] titles;
    private RuleViewPager viewPager;
    private DownloadPagerAdapter pagerAdapter;
    private View titleBar;
    MyImageView rightButton;
    private MyImageView leftButton;
    private TextView titleText;
    NewTaskDialog downloadManager;

    /**
     * The title bar and tab strip share one background color; the tabs get two fixed greys and a
     * shape drawable.
     */
    private void applyTheme() {
        titleBar.setBackgroundResource(R.color.titlebar_bg_color);
        tabScrollView.getTabStrip().setBackgroundResource(R.color.titlebar_bg_color);
        titleText.setTextColor(getResources().getColor(R.color.titlebar_text_color));
        tabScrollView.setTabColors(Color.parseColor("#ff222222"), Color.parseColor("#ff999999"), R.drawable.bg_fos_tab_shape);
    }

    /**
     * The default back action runs only when the current page's fragment returns true from
     * consumeBackPress. BaseFragment returns false, so a page has to override it before back can
     * close the screen. A null fragment also blocks it.
     */
    public void onBackPressed() {
        BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (baseFragment != null && baseFragment.consumeBackPress()) {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSupportSildingFinish(false);
        setContentView(R.layout.fos_decor_main);
        UiThreadRunner.applyStatusBarColor(this, -1);
        BaseActivity.addInterfaceStart("download_file");
        tabScrollView = (TabScrollView) findViewById(R.id.tabscrollview);
        titleBar = findViewById(R.id.main_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.download_manage);
        leftButton = (MyImageView) findViewById(R.id.title_left);
        rightButton = (MyImageView) findViewById(R.id.title_right);
        rightButton.setImageResource(R.drawable.ic_down_add);
        rightButton.setOnClickListener(new DownloadManageMenuClickListener(this));
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        leftButton.setVisibility(View.VISIBLE);
        applyTheme();
        // The number of tabs and adapter pages is the length of this array.
        titles = getResources().getStringArray(R.array.download_titles);
        tabScrollView.setTitles(titles);
        viewPager = tabScrollView.getViewPager();
        viewPager.addOnPageChangeListener(new DownloadManagePageChangeListener(this));
        viewPager.setSwipeEnabled(true);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabScrollView.setOnTabChangeListener(new DownloadManageTabListener(this));
        leftButton.setOnClickListener(new DownloadManageCloseClickListener(this));
    }

    /**
     * Index 0 is always the download fragment held by the adapter, so its list is refreshed
     * whenever the activity receives a new intent.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((DownloadFragment) pagerAdapter.getItem(0)).refreshList();
    }

    /**
     * Both fragments are created along with the adapter, so getItem returns the same instance on
     * every call, and null for any index other than 0 or 1.
     */
    private class DownloadPagerAdapter extends FragmentPagerAdapter {
        Fragment downloadFragment = new DownloadFragment();
        Fragment fileFragment = new FileViewActivity();

        public DownloadPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return titles.length;
        }

        public Fragment getItem(int i) {
            if (i == 0) {
                return downloadFragment;
            }
            if (i == 1) {
                return fileFragment;
            }
            return null;
        }

        /**
         * Page titles come from the same array as the tab titles.
         */
        public CharSequence getPageTitle(int i) {
            return titles[i];
        }
    }
}
