/*
 * Closes the desk app list when its back arrow is tapped, by finishing the activity.
 */
package com.oa.prirolin.activity;

import android.view.View;

/** Back arrow of the desk app list: closes the screen. */
class GameList2BackClickListener implements View.OnClickListener {
    private final GameListActivity2 activity;

    GameList2BackClickListener(GameListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
