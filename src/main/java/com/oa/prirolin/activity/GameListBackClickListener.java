/*
 * Closes the game centre when its back arrow is tapped, by finishing the activity.
 */
package com.oa.prirolin.activity;

import android.view.View;

/** Back arrow of the game centre: closes the screen. */
class GameListBackClickListener implements View.OnClickListener {
    private final GameListActivity activity;

    GameListBackClickListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
