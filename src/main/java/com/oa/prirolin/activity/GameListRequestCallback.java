/*
 * Parses the game list answer with Gson, caches it under "GameDateList", stores it on the activity
 * and binds the pages on the UI thread. Start, stop and failure do nothing, so the screen keeps
 * whatever it already showed.
 */
package com.oa.prirolin.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oa.prirolin.entity.GameDateList;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.utils.ObjectCache;

/** The game list from the server: cached for the desk pages and shown in the two lists. */
class GameListRequestCallback implements NetworkHelper.ResponseCallback<String> {
    private final GameListActivity activity;

    GameListRequestCallback(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String result, String url) {
        GameDateList data;
        try {
            data = new Gson().fromJson(result, GameDateList.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is dropped quietly, leaving the previous data in place.
            return;
        }
        // Gson gives null for an empty body, which is skipped the same way.
        if (data != null) {
            ObjectCache.get(activity).put("GameDateList", data);
            // Set before the bind is posted, so bindGamePages reads this answer.
            activity.gameData = data;
            // the answer arrives on the network thread; the pages are views
            activity.runOnUiThread(activity::bindGamePages);
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String result, String url) {
    }

    @Override
    public void onStop(String url) {
    }
}
