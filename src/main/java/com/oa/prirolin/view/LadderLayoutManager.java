/*
 * RecyclerView layout manager that turns one pixel scroll offset into a stack of full-width cards.
 * Dividing scrollOffset by step() gives a fractional focus index, and fill recomputes every
 * visible card's top, scale and decoration from that focus on each layout and scroll.
 * scrollToPosition is deferred through pendingPosition to the next onLayoutChildren. Smooth
 * scrolls use LadderSmoothScroller with calculateDistanceToPosition, and SavedState keeps only the
 * offset.
 */
package com.oa.prirolin.view;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Lays cards out as a ladder: the focused card sits at the bottom of the list, the cards before
 * it climb up behind it in ever smaller steps, each a little smaller, until maxVisibleCount
 * cards are shown, and the cards after it lie below it a full step apart. Scrolling by
 * itemOffset moves the focus by one card.
 */
public class LadderLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    static final int HORIZONTAL = 0;
    static final int VERTICAL = 1;

    /**
     * Each step up the ladder is this share of the one below it.
     */
    private static final float STEP_FACTOR = 0.8f;
    /**
     * Each card up the ladder is drawn at this share of the size of the one below it.
     */
    private static final float SCALE_FACTOR = 0.95f;

    /**
     * Only a vertical ladder is laid out.
     */
    final int orientation = VERTICAL;
    /**
     * Card height over width; for example, 1.5 with a 400-pixel-wide list gives 600-pixel cards
     * unless the list is shorter.
     */
    private final float heightWidthRatio;
    private ItemDecorator decorator;
    /**
     * Cards deeper than maxVisibleCount - 1 count as the edge; the setter keeps the value at least
     * 1, so the divisions by it in fill stay defined.
     */
    private int maxVisibleCount = 5;
    /**
     * Pixel size of the first ladder step and also the scroll distance between two focus
     * positions; at 0 all cards share one top, and step() uses 1.
     */
    private int itemOffset;
    /**
     * Pixels scrolled, kept within 0..maxScroll() by onLayoutChildren and scrollVerticallyBy.
     */
    private int scrollOffset;
    /**
     * Position to apply on the next onLayoutChildren; NO_POSITION when none is waiting.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;

    /**
     * Cards are as wide as the list and heightWidthRatio times as tall (at most the list height).
     */
    public LadderLayoutManager(float heightWidthRatio) {
        this.heightWidthRatio = heightWidthRatio;
    }

    public LadderLayoutManager setChildDecoration(ItemDecorator decorator) {
        this.decorator = decorator;
        return this;
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        // Values below 1 become 1.
        this.maxVisibleCount = Math.max(1, maxVisibleCount);
        requestLayout();
    }

    public void setItemOffset(int itemOffset) {
        this.itemOffset = itemOffset;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    private int step() {
        // Keeps the divisions by step() defined while itemOffset is still 0 or negative.
        return itemOffset > 0 ? itemOffset : 1;
    }

    private int maxScroll() {
        // Scroll range that brings the last card into focus; for example, 10 items with itemOffset
        // 120 give 1080, and an empty adapter gives 0.
        return Math.max(0, (getItemCount() - 1) * step());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing to show, so every view is recycled and the offset is reset so that a later fill
        // starts at the first card.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // Converted to pixels here, once this layout pass knows the item count; the clamp
            // below then bounds it.
            scrollOffset = pendingPosition * step();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // The clamp also corrects an offset that is too large after items were removed, after
        // itemOffset shrank, or after a restore from SavedState.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    /**
     * Lays out the cards from the top of the ladder downward, so each card is drawn over the ones
     * before it.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every pass rebuilds all children. getViewForPosition reuses the scrapped views, and any
        // left over are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first measure the size is zero, so nothing is laid out.
        if (width <= 0 || height <= 0) {
            return;
        }
        // For example, a 400-by-900 list with ratio 1.5 gives cards 600 tall; with ratio 3 the
        // cards are capped at 900.
        int childHeight = Math.min((int) (width * heightWidthRatio), height);
        // The focused card's bottom edge touches the bottom padding.
        int baseTop = getPaddingTop() + height - childHeight;
        // For example, scrollOffset 300 with step 120 gives focus 2.5, halfway from card 2 to card
        // 3.
        float focus = scrollOffset / (float) step();
        // First card near enough to the focus to show: focus 7.2 with maxVisibleCount 5 gives
        // floor(2.2)+1 = 3, while focus 2.5 gives -2, which is raised to 0.
        int first = Math.max(0, (int) Math.floor(focus - maxVisibleCount) + 1);
        int bottom = getHeight() - getPaddingBottom();
        for (int position = first; position < getItemCount(); position++) {
            // depth 0 is the focused card, depth k the k-th card up the ladder behind it
            float depth = focus - position;
            // Cards after the focus get depth 0, so they are full size with no rise, and only drop
            // places them.
            if (depth < 0) {
                depth = 0;
            }
            // Sum of a geometric series of steps itemOffset, 0.8×itemOffset, 0.64×itemOffset and
            // so on up to depth. With itemOffset 100, depth 1 rises 100 and depth 2 rises 180, and
            // no depth ever rises 500 or more.
            float rise = itemOffset * (1 - (float) Math.pow(STEP_FACTOR, depth)) / (1 - STEP_FACTOR);
            // A card being scrolled past the focus slides down by the part of a step left over.
            float drop = position > focus ? (position - focus) * step() : 0;
            // For example, at focus 2.5 with step 120, card 3 lies 0.5×120 = 60 pixels below
            // baseTop.
            int top = (int) (baseTop - rise + drop);
            // Cards after the focus lie below it, each a step lower, as far as the list reaches.
            if (top >= bottom) {
                // Tops only grow as position grows, so the first card starting at or below the
                // bottom edge ends the loop.
                break;
            }
            View child = recycler.getViewForPosition(position);
            // Adding in increasing position order draws later cards on top, so the focused card
            // covers the ones behind it.
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, getPaddingLeft(), top, getPaddingLeft() + width, top + childHeight);
            // For example, depth 2 gives 0.95² ≈ 0.90.
            float scale = (float) Math.pow(SCALE_FACTOR, depth);
            child.setPivotX(width / 2f);
            // With the pivot at the top centre, a card shrinks toward its top edge, so its top
            // stays where the ladder put it.
            child.setPivotY(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (decorator != null) {
                // With maxVisibleCount 5, any depth above 4 marks the edge card; for example,
                // depth 4.2 gives edgeShare 0.8 and factor 0.16.
                boolean isEdge = depth > maxVisibleCount - 1;
                // On the edge card, position is how much of it still shows (1 to 0).
                float edgeShare = isEdge ? Math.max(0f, Math.min(1f, maxVisibleCount - depth)) : 1f;
                float factor = 1 - depth / maxVisibleCount;
                decorator.decorate(child, edgeShare, Math.max(0f, factor), isEdge);
            }
        }
        // Views scrapped at the start but not added again in this pass are recycled here instead
        // of staying detached.
        recycleScrap(recycler);
    }

    private void recycleScrap(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        while (!scrap.isEmpty()) {
            // recycleView takes the holder off the scrap list, which is what lets this loop end.
            recycler.recycleView(scrap.get(0).itemView);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The clamp stops the list before the first card and after the last. The returned amount
        // is what really moved, so at either end it is less than dy, which tells RecyclerView the
        // end was reached.
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside the adapter are ignored.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Applied in the next onLayoutChildren, not right away.
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LadderSmoothScroller scroller = new LadderSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Scroll distance that brings the card at position to the focus; negative scrolls back.
     */
    int calculateDistanceToPosition(int position) {
        // For example, position 4 with step 120 at offset 300 gives 180; the result is not clamped
        // to maxScroll().
        return position * step() - scrollOffset;
    }

    /**
     * The card nearest the focus.
     */
    int getFocusPosition() {
        if (getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Rounds the fractional focus, so offset 300 with step 120 is 2.5, which rounds to 3; min
        // keeps the result inside the adapter.
        return Math.min(getItemCount() - 1, Math.round(scrollOffset / (float) step()));
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign matters: -1 points toward earlier cards and 1 points forward, which
        // includes the case of already being there.
        return new PointF(0, calculateDistanceToPosition(targetPosition) < 0 ? -1 : 1);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState();
        state.scrollOffset = scrollOffset;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Other Parcelable types are ignored; a restored offset is clamped in the next layout.
        if (state instanceof SavedState) {
            scrollOffset = ((SavedState) state).scrollOffset;
            requestLayout();
        }
    }

    /**
     * Styles one laid-out card. position is 1 except on the card at the top edge of the ladder,
     * where it falls to 0 as the card leaves; factor falls from 1 at the focus toward 0 up the
     * ladder.
     */
    public interface ItemDecorator {
        void decorate(View view, float position, float factor, boolean isEdge);
    }

    /**
     * The scroll position kept across a configuration change.
     */
    static class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int scrollOffset;

        SavedState() {
        }

        SavedState(Parcel in) {
            scrollOffset = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads it back, here a single int.
            dest.writeInt(scrollOffset);
        }
    }
}
