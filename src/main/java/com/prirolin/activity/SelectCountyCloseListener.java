/*
 * Closes the county list screen when its close view is clicked.
 */
package com.prirolin.activity;

import android.view.View;

 class SelectCountyCloseListener implements View.OnClickListener {
         final SelectCounty county;

        SelectCountyCloseListener( SelectCounty county) {
            this.county = county;
        }

        @Override
        public void onClick( View v) {
            county.finish();
        }
    }
