/*
 * DataListener that expects a String, builds the area document from it and the stored value, saves
 * it on SelectProvince, then reloads the province list.
 */
package com.prirolin.activity;

import com.oa.prirolin.presenter.DataListener;

// Stores the loaded area data and reloads the province list.
class ProvinceSelectCallback implements DataListener {

    final SelectProvince province;

    final String value;

    ProvinceSelectCallback(SelectProvince province, String value) {
        this.province = province;
        this.value = value ;
    }

    @Override
    public void onData(Object data) {
        // Non-String data fails the cast, and the document must be stored before loadProvinces
        // runs.
        this.province.areaDocument = this.province.loadAreaDocument(this.value, (String)data);
        this.province.loadProvinces();
    }
}
