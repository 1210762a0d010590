/*
 * Loads the city list from the news server into the picker and applies the user's pick. loadCities
 * shows loading, parses the answer into City items and then shows the content and list, or the
 * state view with the error code. selectCity renames the matching cached column, saves both column
 * lists and posts the change on EventBus before closing.
 */
package com.gx.dfttsdk.sdk.news.business.city.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.City;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.enumparams.EventEnum;
import com.gx.dfttsdk.sdk.news.business.city.ui.CityActivity;
import com.gx.dfttsdk.sdk.news.business.localcache.help.ColumnCacheHelper;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * The city picker: the cities from the news server (a failure shows the state view, whose tap asks
 * again), and a picked city becomes the local column's city: the column takes the city's name in
 * the column cache, the news page hears CHANNEL_MODIFY with the new columns, and the picker closes.
 */
public class CityPresenter extends BasePresenter<CityActivity> implements ActivityDelegate.ExpansionListener {
    public static final String URL_CITIES = NewsDataManager.HOST + "/newsapi/cities";

    public void loadCities() {
        getView().getDelegate().showLoading();
        // The screen serves as the request tag.
        NewsDataManager.getInstance().get(getView(), URL_CITIES, null, new NewsDataManager.AnswerParser() {
            @Override
            public Object[] parse(String body) {
                ArrayList<City> cities = new ArrayList<>();
                // The body must be a JSON array of objects, each with name and letter; a missing
                // key throws inside the parser.
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    City city = new City();
                    city.setName(o.get("name").getAsString());
                    city.setSortLetters(o.get("letter").getAsString());
                    cities.add(city);
                }
                return new Object[]{cities, null};
            }
        }, new RequestCallback() {
            @Override
            public void onSuccess(Object cities, Object unused, @Nullable Response response) {
                getView().getDelegate().showContent();
                // The cast matches the parser's first value, which is always an ArrayList of City.
                getView().setCities((ArrayList<City>) cities);
            }

            @Override
            public void onError(String url, String code, @Nullable Response response, @Nullable Exception e) {
                getView().getDelegate().showState(code, 0);
            }
        });
    }

    @Override
    public void onExpansion(Object param) {
        loadCities();
    }

    /** The local column (the picker's intent) takes picked's name; closes the picker. */
    public void selectCity(City selected, City picked) {
        // The column being changed comes from the launching intent; a missing extra gives null and
        // skips the update.
        ColumnTag localColumn = getView().getIntent().getParcelableExtra(CityActivity.SELECTED_CITY_EXTRA);
        // Nothing is saved or posted when the picked city's name equals the column's current name.
        if (!ObjectUtils.isNull(localColumn) && !ObjectUtils.isNull(picked)
                && !StringUtils.equals(localColumn.getName(), picked.getName())) {
            LinkedList<ColumnTag> columns = ColumnCacheHelper.getInstance().getColumnTags();
            // Columns are matched by id rather than name, since the name is what changes; every
            // cached column with that id is renamed.
            for (ColumnTag column : columns) {
                if (StringUtils.equals(column.getId(), localColumn.getId())) {
                    column.setName(picked.getName());
                }
            }
            // The other columns are read back and saved unchanged, because saveColumns takes both
            // lists.
            ColumnCacheHelper.getInstance().saveColumns(columns, ColumnCacheHelper.getInstance().getOtherColumns());
            EventMessage message = EventMessage.getInstance();
            message.type = EventEnum.CHANNEL_MODIFY;
            message.data = columns;
            EventBus.getDefault().post(message);
        }
        // Closes whether or not anything changed.
        getView().closeActivity(true);
    }
}
