/*
 * BaseTaskActivity callback that rebuilds the owner BottomBar's menu items and redraws them when a
 * menu adapter exists. It then shows the result's text as a toast unless the result is null or its
 * text is empty.
 */
package com.oa.prirolin.view;

import android.text.TextUtils;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Called when the no-picture mode was chosen or turned off: updates the menu icon and tells the
 * chosen mode.
 */
class NoPictureToggleCallback implements BaseTaskActivity {
    final BottomBar owner;

    NoPictureToggleCallback(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.buildMenuItems();
        if (owner.menuAdapter != null) {
            owner.menuAdapter.notifyDataSetChanged();
        }
        if (result != null && !TextUtils.isEmpty(result.toString())) {
            UiThreadRunner.showToastOnUi(owner.activity, result.toString());
        }
    }
}
