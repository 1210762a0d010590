/*
 * Pauses the shared video player when the game centre's drag panel becomes collapsed.
 */
package com.oa.prirolin.activity;

import com.oa.prirolin.ui.widget.jcvideoplayer.JCVideoPlayer;
import com.oa.prirolin.view.DragTopLayout;

/** The video panel of the game centre: the video pauses once the lists are dragged up over it. */
class GameListDragListener implements DragTopLayout.PanelListener {
    private final GameListActivity activity;

    GameListDragListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
        // Only the collapsed state acts: reopening the panel does not resume the video, and any
        // other state leaves playback alone.
        if (panelState == DragTopLayout.PanelState.COLLAPSED) {
            JCVideoPlayer.pausePlaying();
        }
    }
}
