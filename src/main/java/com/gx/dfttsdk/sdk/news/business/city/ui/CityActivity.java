/*
 * Shows a city list with sticky letter headers, a side letter bar for jumping through the list,
 * and a header row for the current city. After onCreate the presenter loads cities and passes them
 * to setCities. That method refreshes the list, marks the city matching the tag from the intent as
 * selected, and finds where the current city sits in the list. setCities uses the adapter and
 * helpers created in initData, so it has to run after initData. Clicking a list row or the
 * current-city row passes the previously selected city and the chosen city to the presenter.
 */
package com.gx.dfttsdk.sdk.news.business.city.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringHelper;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.City;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.business.adapter.CityListAdapter;
import com.gx.dfttsdk.sdk.news.business.location.helper.CurrentCityProvider;
import com.gx.dfttsdk.sdk.news.business.city.presenter.CityPositionFinder;
import com.gx.dfttsdk.sdk.news.business.city.presenter.CityPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.stickylistheaders.StickyListHeadersListView;
import com.gx.dfttsdk.sdk.news.common.widget.stickylistheaders.help.SideBar;

import java.util.ArrayList;

@RequiresPresenter(CityPresenter.class)
public class CityActivity extends BaseActivity<CityPresenter> {

    /**
     * Intent extra key for the previously chosen ColumnTag, read in initData.
     */
    public final static String SELECTED_CITY_EXTRA = "SELECTED_CITY";

    private TextView promView, currentCityView;
    private SideBar sideBar;
    private View titleLayout, headerView, currentCityLayout;
    private Intent intent;
    private CurrentCityProvider currentCityProvider;
    private CityPositionFinder cityPositionFinder;
    private ColumnTag selectedTag;
    /**
     * Index into cities of the current city as found by CityPositionFinder; a negative value means
     * it was not found and hides the header row.
     */
    int selectedPosition;
    StickyListHeadersListView listView;
    City selectedCity;
    CityListAdapter adapter;
    private ViewGroup cityListContainer;
    /**
     * The list is cleared and refilled rather than replaced, so the object given to the adapter in
     * initData stays the same instance.
     */
    ArrayList<City> cities = new ArrayList<>();

    /**
     * 切换选中城市
     */
    private void highlightCurrentCity() {
        // Does nothing without cities or a tag; in that case selectedCity keeps its previous
        // value.
        if (ObjectUtils.isEmpty(cities) || ObjectUtils.isNull(selectedTag))
            return;
        // Every city's flag is cleared, and only the first whose name matches the tag under
        // StringHelper.isMatch is selected. With two entries named A and a tag of A, only the
        // first is selected.
        boolean isOk = false;
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            city.setSelected(false);
            if (StringHelper.isMatch((CharSequence) selectedTag.getName(), (CharSequence) city.getName()) && !isOk) {
                city.setSelected(true);
                selectedCity = city;
                isOk = true;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleLayout = findView(R.id.ll_title);
        listView = (StickyListHeadersListView) findView(R.id.slhlv);
        cityListContainer = (ViewGroup) findView(R.id.fl_city);
        promView = (TextView) findView(R.id.tv_prom);
        sideBar = (SideBar) findView(R.id.sb);
        // Inflated without a parent and added as a list header, so it scrolls with the rows.
        headerView = getLayoutInflater().inflate(R.layout.shdsn_header_city, null);
        currentCityLayout = findView(headerView, R.id.ll_current_city);
        currentCityView = (TextView) findView(headerView, R.id.tv_current_city);
        listView.addHeaderView(headerView);
        listView.setEmptyView(findViewById(R.id.fl_city_empty));
    }

    public void setCities(ArrayList<City> cities) {
        // A null or empty argument leaves the list empty.
        this.cities.clear();
        if (!ObjectUtils.isEmpty(cities))
            this.cities.addAll(cities);
        // Flags are set before the notification so the redrawn rows show them.
        highlightCurrentCity();
        adapter.notifyDataSetChanged();
        String currentCity = currentCityProvider.getCurrentCityName();
        currentCityView.setText(currentCity);
        // The list container is hidden when there are no cities.
        cityListContainer.setVisibility(ObjectUtils.isEmpty(this.cities) ? View.GONE : View.VISIBLE);
        selectedPosition = cityPositionFinder.findPosition(currentCity, this.cities);
        currentCityLayout.setVisibility(selectedPosition >= 0 ? View.VISIBLE : View.GONE);
        // The bounds check keeps get() in range; when the index is out of range the name is empty.
        String selectedCityName = selectedPosition >= 0 && selectedPosition < this.cities.size() ? this.cities.get(selectedPosition).getName() : "";
        // The current-city text is highlighted only when the city at selectedPosition has the same
        // name as the selected city.
        currentCityView.setSelected(selectedPosition >= 0 && !ObjectUtils.isNull(selectedCity) && StringHelper.isEqual((CharSequence) selectedCityName, (CharSequence) selectedCity.getName()));
    }

    public void setSideBarVisible(boolean visible) {
        if (!ObjectUtils.isNull(sideBar))
            sideBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getDelegate().attach(getPresenter());
        selectedCity = null;
        selectedTag = null;
        intent = getIntent();
        // Stays null when the extra is missing, and then highlightCurrentCity skips the selection.
        selectedTag = intent.getParcelableExtra(SELECTED_CITY_EXTRA);
        currentCityProvider = CurrentCityProvider.getInstance();
        cityPositionFinder = CityPositionFinder.getInstance();
        adapter = new CityListAdapter(context, cities);
        listView.setAdapter(adapter);
        sideBar.setPromView(promView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts after super.onCreate; the results come back through setCities.
        getPresenter().loadCities();
    }

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_city;
    }

    @Override
    protected void initListener() {
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(true);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Ignores letters while the adapter is missing or the letter is empty.
                if (ObjectUtils.isNull(adapter) || StringHelper.isEmpty((CharSequence) s))
                    return;
                // Only the first character is used; -1 means no section starts with that letter,
                // and the list stays where it is.
                int pos = adapter.getPositionForSection(s.charAt(0));
                if (pos != -1) {
                    listView.setSelection(pos);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the list position, is used as the index into cities.
                position = (int) id;
                if (position <= cities.size() && position >= 0 && !ObjectUtils.isEmpty(cities))
                    getPresenter().selectCity(selectedCity, cities.get(position));
            }
        });
        listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

            }
        });
        listView.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

            }
        });
        // Selects the current city that setCities located, using the same presenter call as a row
        // click.
        currentCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition <= cities.size() && selectedPosition >= 0 && !ObjectUtils.isEmpty(cities))
                    getPresenter().selectCity(selectedCity, cities.get(selectedPosition));
            }
        });
    }
}
