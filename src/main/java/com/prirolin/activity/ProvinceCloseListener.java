/*
 * Click listener that finishes the SelectProvince screen and sets no result of its own.
 */
package com.prirolin.activity;

import android.view.View;

// Closes the province selection screen
class ProvinceCloseListener implements View.OnClickListener {

    final SelectProvince province;

    ProvinceCloseListener(SelectProvince province) { this.province = province; }

    @Override
    public void onClick(View v) {
        this.province.finish();
    }
}
