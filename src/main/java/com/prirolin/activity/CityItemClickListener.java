/*
 * On a city tap, opens SelectCounty with the province, the chosen city and its position, then
 * closes this city list.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

 class CityItemClickListener implements AdapterView.OnItemClickListener {
         final SelectCity city;

        CityItemClickListener( SelectCity city) {
            this.city = city;
        }

        @Override
        public void onItemClick( AdapterView<?> adapterView, View view, int position,
                                 long id) {
            // The city name comes from the tapped row's text view, not from adapter data.
            String citystr = ((TextView) view.findViewById(R.id.item_city_name)).getText()
                    .toString();

            Intent intent = new Intent();

            intent.putExtra("province_name", city.provinceName);
            intent.putExtra("city_name", citystr);
            intent.setClass(city, SelectCounty.class);
            // "city_id" carries the list position rather than an id taken from the data.
            intent.putExtra("city_id", position);

            city.startActivity(intent);
            // finish() removes this screen, so back from SelectCounty does not return to the city
            // list.
            city. finish();
        }
    }
