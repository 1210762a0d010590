/*
 * Gives the city name for the city-aware lists: LocationHelper's last fix when it has one, else
 * the stored default city constant, served from a lazily created singleton.
 */
package com.gx.dfttsdk.sdk.news.business.location.helper;

import com.gx.dfttsdk.components.config.ComponentSPKey;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;

/**
 * The device's city: the city of the last location fix, else the SDK's default city (上海).
 */
public class CurrentCityProvider {
    private static CurrentCityProvider instance;

    public static synchronized CurrentCityProvider getInstance() {
        if (instance == null) {
            instance = new CurrentCityProvider();
        }
        return instance;
    }

    public String getCurrentCityName() {
        String located = LocationHelper.getInstance().getCityName();
        // An empty name counts like null, so a fix without a city still yields the default.
        return StringUtils.isEmpty(located) ? ComponentSPKey.DEFAULT_STORE_CITY : located;
    }
}
