/*
 * Closes the city list screen when its close view is clicked.
 */
package com.prirolin.activity;

import android.view.View;

 class SelectCityCloseListener implements View.OnClickListener {
         final SelectCity city;

        SelectCityCloseListener( SelectCity city) {
            this.city = city;
        }

        @Override
        public void onClick( View v) {
            city.finish();
        }
    }
