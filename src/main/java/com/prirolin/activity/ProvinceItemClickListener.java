/*
 * On a province tap, opens SelectCity with the province name and its list position, then closes
 * the province list.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
     final SelectProvince province;

    ProvinceItemClickListener(SelectProvince province) {
        this.province = province;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent = new Intent(province, SelectCity.class);
        // The local named cityName holds the tapped province's text, which is sent as
        // "province_name".
        String cityName = ((TextView) view.findViewById(R.id.item_city_name)).getText()
                .toString();
        intent.putExtra("city_id", position);
        intent.putExtra("province_name", cityName);
        province.startActivity(intent);
        // finish() keeps back navigation from returning to this list.
        province. finish();
    }
}
