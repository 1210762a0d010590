/*
 * Handles three broadcast actions for the main page controller: a close-menu action toggles the
 * activity's menu, a save-URL action stores the title and URL from the extras unless an equal
 * entry already exists, and a weather action refreshes the home part's weather. A null intent, a
 * null action or any other action is ignored.
 */
package com.oa.prirolin.activity.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.SaveUrlBO;
import com.oa.prirolin.db.SavedUrlStore;
import com.oa.prirolin.util.UiThreadRunner;

class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.dftt.CLOSEMENU")) {
                owner.activity.toggleMenu(true);
            } else if (intent.getAction().equals("com.dftt.save_url_to_home_icon")) {
                Bundle bundle = intent.getExtras();
                String str = bundle.getString("title");
                String url = bundle.getString("url");
                SaveUrlBO saveUrlBO = new SaveUrlBO();
                saveUrlBO.setTitle(str);
                saveUrlBO.setUrl(url);
                SavedUrlStore store = new SavedUrlStore(context);
                // An existing entry only gets a toast posted to the UI thread; otherwise the entry
                // is saved asynchronously.
                if (store.exists(saveUrlBO)) {
                    UiThreadRunner.showToastOnUi(owner.activity, context.getString(R.string.already_saved_neturl));
                } else {
                    store.saveAsync(saveUrlBO, false);
                }
            } else if (intent.getAction().equals("com.dftt.WEATHER")) {
                owner.homePart.refreshWeather();
            }
        }

    }

    ActionReceiver(MainPageController mainPageController) {

        owner = mainPageController;
    }

    final MainPageController owner;

}
