/*
 * On a county tap, saves the chosen province, city and county to preferences, shows a loading
 * dialog and starts a weather fetch for the county. WeatherFetcher reports back through the county
 * screen's handler.
 */
package com.prirolin.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.WeatherFetcher;

import java.util.HashMap;

class CountyItemClickListener implements AdapterView.OnItemClickListener {
     final SelectCounty county;

    CountyItemClickListener(SelectCounty county) {
        this.county = county;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int possotion, long id) {
        // Entries come from the static SelectCounty.counties list, indexed by the tapped position;
        // each entry must be a HashMap.
        HashMap<String ,Object> map=(HashMap<String, Object>) SelectCounty.counties.get(possotion);
        county.countyName = ((TextView) view.findViewById(R.id.item_city_name)).getText()
                .toString();
        // A missing "Url" becomes the empty string.
        String countryUrl =map.get("Url")==null?"":map.get("Url").toString();
        if(!SelectProvince.isChineseLocale(county)){
            // Outside a Chinese locale the name becomes "name:url", so a county X with url u is
            // stored as "X:u", and that same string is passed to WeatherFetcher.
            county.countyName = county.countyName+":"+countryUrl;
        }
        county.editor.putString("key_province_name", county.provinceName);
        county.editor.putString("key_city_name", county.cityName);
        county.editor.putString("key_county_name", county.countyName);
        // commit() writes synchronously, so the values are stored before the fetch starts.
        county.editor.commit();
        // The dialog is created on the first tap and reused on later taps.
        if (county.loadingDialog == null) {
            county.loadingDialog = LoadingDialog.create(county);
        }
        county.loadingDialog.show();
        new WeatherFetcher(county, county.handler, county.countyName,
                1, null).reload();
    }
}
