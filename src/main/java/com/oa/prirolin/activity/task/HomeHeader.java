/*
 * Wraps the home page's header views, found once by id in the constructor and handed out through
 * getters, and turns an editor action in the address box into a page opened by MainPageController.
 * Weather shows in two steps: the constructor and refresh display the last saved report, then
 * start a fresh fetch through HeaderSearchView on the same view. refresh(true) forgets the chosen
 * city before that fetch. Tapping the tab bar scrolls the pager to the news page.
 */
package com.oa.prirolin.activity.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.view.HeaderSearchView;

/**
 * Header of the home page: logo and slogan, the address box, the tab bar, three side icons and
 * the weather line. Text typed in the address box opens as a web page (an address) or a search
 * (words).
 */
public class HomeHeader implements TextView.OnEditorActionListener {
    private final MainPageController owner;
    private final View logoView;
    private final View sloganView;
    private final View searchBar;
    private final EditText searchEdit;
    private final View tabBar;
    private final View leftIcon;
    private final View centerIcon;
    private final View rightIcon;
    private final View iconMask;
    private final TextView weatherView;

    HomeHeader(MainPageController owner, View root) {
        this.owner = owner;
        logoView = root.findViewById(R.id.iv_logo);
        sloganView = root.findViewById(R.id.tv_slogan);
        searchBar = root.findViewById(R.id.rl_search);
        searchEdit = (EditText) root.findViewById(R.id.et_search);
        tabBar = root.findViewById(R.id.ll_tab);
        leftIcon = root.findViewById(R.id.iv_left);
        centerIcon = root.findViewById(R.id.iv_center);
        rightIcon = root.findViewById(R.id.iv_right);
        iconMask = root.findViewById(R.id.v_icon_mask);
        weatherView = (TextView) root.findViewById(R.id.tv_weather);
        searchEdit.setOnEditorActionListener(this);
        tabBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHeader.this.owner.viewPager.setCurrentItem(MainPageController.PAGE_NEWS, true);
            }
        });
        // The saved report shows at once; the fetch started next is given the same view.
        refreshWeather();
        new HeaderSearchView(weatherView).loadWeather();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter counts only on key down, so the key-up event of the same press is ignored.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE || enter) {
            String text = searchEdit.getText().toString().trim();
            // Blank or whitespace-only text is ignored, but the action is still consumed.
            if (!TextUtils.isEmpty(text)) {
                // Keyboard and focus are released and the box is emptied before the page opens, so
                // the typed text does not stay behind.
                setExpanded(false);
                searchEdit.setText("");
                owner.openNewWebPage(text);
            }
            // Returning true keeps the editor from also running its default handling of these
            // actions.
            return true;
        }
        return false;
    }

    /**
     * Expanded, the address box has the focus and the keyboard; collapsed, both are let go.
     */
    public void setExpanded(boolean expanded) {
        // The manager can be null, hence the checks; the focus change happens either way.
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (expanded) {
            searchEdit.requestFocus();
            if (imm != null) {
                imm.showSoftInput(searchEdit, 0);
            }
        } else {
            searchEdit.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        }
    }

    public boolean isSideIconsShown() {
        return leftIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * force drops the chosen city, so weather follows the phone's location again.
     */
    public void refresh(boolean force) {
        if (force) {
            // Cleared synchronously with commit before the fetch starts, so the fetch cannot read
            // the old city.
            owner.activity.getSharedPreferences("save_laction", Context.MODE_MULTI_PROCESS).edit().clear().commit();
        }
        refreshWeather();
        new HeaderSearchView(weatherView).loadWeather();
    }

    /**
     * Shows the last weather report kept by the weather fetcher: "date,high,weather,low,wind,extra"
     * entries separated by '|', with the city last.
     */
    public void refreshWeather() {
        String report = Setting.getParam(owner.activity, "weatherinfo_result", "");
        // The saved report may carry a "<title>" prefix and then a "cmd:" prefix; both are
        // removed, in that order.
        if (report.startsWith("<title>")) {
            report = report.substring("<title>".length());
        }
        if (report.startsWith("cmd:")) {
            report = report.substring(4);
        }
        // The bar is escaped because split takes a regular expression.
        String[] parts = report.split("\\|");
        // With a single part there is no city, and the shown line then starts with a space.
        String city = parts.length > 1 ? parts[parts.length - 1] : "";
        for (String part : parts) {
            String[] items = part.split(",");
            // The first entry with exactly six fields wins; "d,30,Sunny,20,N,x|Paris" shows "Paris
            // Sunny 20~30", low before high.
            if (items.length == 6) {
                weatherView.setText(city + " " + items[2] + " " + items[3] + "~" + items[1]);
                weatherView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // An empty report, or one without a six-field entry, hides the line.
        weatherView.setVisibility(View.GONE);
    }

    public View getLogoView() {
        return logoView;
    }

    public View getSloganView() {
        return sloganView;
    }

    public View getSearchBar() {
        return searchBar;
    }

    public View getTabBar() {
        return tabBar;
    }

    public View getLeftIcon() {
        return leftIcon;
    }

    public View getCenterIcon() {
        return centerIcon;
    }

    public View getRightIcon() {
        return rightIcon;
    }

    public View getIconMask() {
        return iconMask;
    }

    EditText getSearchEdit() {
        return searchEdit;
    }
}
