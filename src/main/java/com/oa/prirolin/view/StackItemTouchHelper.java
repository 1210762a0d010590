/*
 * Tells RecyclerView's snapping where a LadderLayoutManager stack should stop. A fling picks the
 * card one past the focus, the snap view is the card at the focus, and the scroll distance comes
 * from the manager itself. For any other layout manager every method gives a no-op answer: zero
 * distance, a null view or NO_POSITION.
 */
package com.oa.prirolin.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Snaps the window stack so that, after a drag or fling, one card rests at the focus of its
 * LadderLayoutManager.
 */
public class StackItemTouchHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        // Only y is filled, so snapping is vertical. Any other layout manager gets {0, 0}, which
        // means no snap scroll.
        int[] out = new int[2];
        if (layoutManager instanceof LadderLayoutManager) {
            LadderLayoutManager ladder = (LadderLayoutManager) layoutManager;
            out[1] = ladder.calculateDistanceToPosition(ladder.getPosition(targetView));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LadderLayoutManager) {
            int position = ((LadderLayoutManager) layoutManager).getFocusPosition();
            if (position != RecyclerView.NO_POSITION) {
                // This is null when the focus card is not laid out, and then no snap happens.
                return layoutManager.findViewByPosition(position);
            }
        }
        return null;
    }

    /**
     * A fling moves the focus one card on in its direction.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof LadderLayoutManager) || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int position = ((LadderLayoutManager) layoutManager).getFocusPosition();
        if (velocityY > 0) {
            position++;
        } else if (velocityY < 0) {
            position--;
        }
        // Clamps to the adapter range. With 5 items and focus 4, a forward fling gives 5 and
        // returns 4; a NO_POSITION focus (-1) flung backwards gives -2 and returns 0.
        return Math.max(0, Math.min(layoutManager.getItemCount() - 1, position));
    }
}
