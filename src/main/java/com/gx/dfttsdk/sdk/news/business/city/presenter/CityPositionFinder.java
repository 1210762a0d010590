/*
 * Linear search of a city list by name, matching a prefix in either direction, kept as a lazily
 * made singleton.
 */
package com.gx.dfttsdk.sdk.news.business.city.presenter;

import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.City;

import java.util.List;

/**
 * Finds a city in the city list by name.
 */
public class CityPositionFinder {
    private static CityPositionFinder instance;

    public static synchronized CityPositionFinder getInstance() {
        if (instance == null) {
            instance = new CityPositionFinder();
        }
        return instance;
    }

    /** The index of the city named cityName (a name such as 上海 also matches 上海市), or -1. */
    public int findPosition(String cityName, List<City> cities) {
        // An empty name or a null list gives -1 without scanning.
        if (StringUtils.isEmpty(cityName) || cities == null) {
            return -1;
        }
        for (int i = 0; i < cities.size(); i++) {
            String name = cities.get(i).getName();
            // The first match wins, and empty city names are skipped because an empty prefix would
            // match any name. Example: searching 上海市 in a list holding 上海 returns that index, and
            // so does searching 上.
            if (!StringUtils.isEmpty(name) && (cityName.equals(name) || cityName.startsWith(name) || name.startsWith(cityName))) {
                return i;
            }
        }
        return -1;
    }
}
