/*
 * Shows a popup next to an anchor view at one of five vertical and five horizontal placements,
 * given as int constants checked at compile time through the two source-retained annotations.
 * showOnAnchor measures the content view, turns the chosen placements into offsets from the
 * anchor's lower-left corner and hands them to a drop-down show. The content view must be set
 * before it is called.
 */
package com.lornelia.base.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocationPopupWindow extends PopupWindow {

    public LocationPopupWindow() {
    }

    public LocationPopupWindow(int width, int height) {
        super(width, height);
    }

    public LocationPopupWindow(final Context context) {
        super(context);
    }

    public LocationPopupWindow(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LocationPopupWindow(View contentView) {
        super(contentView);
    }

    public LocationPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public LocationPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Horizontal placement codes for showOnAnchor; any other value falls back to lining up the
     * left edges.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition{
        /**
         * 与View中心对齐
         */
        int CENTER = 0;
        /**
         * 在View左边
         */
        int LEFT = 1;
        /**
         * 在View右边
         */
        int RIGHT = 2;
        /**
         * 与View左边对齐
         */
        int ALIGN_LEFT = 3;
        /**
         * 与View右边对齐
         */
        int ALING_RIGHT = 4;
    }

    /**
     * Vertical placement codes for showOnAnchor; any other value is treated like BELOW.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition{
        /**
         * 与View中心对齐
         */
        int CENTER = 0;
        /**
         * view上面
         */
        int ABOVE = 1;
        /**
         * view下面
         */
        int BELOW = 2;
        /**
         * 与View顶部对齐
         */
        int ALIGN_TOP = 3;
        /**
         * 与view底部对齐
         */
        int ALIGN_BOTTOM = 4;
    }

    /**
     * Same as the five-argument form with no extra offset.
     */
    public void showOnAnchor(@NonNull View anchor, @VerticalPosition int vPosition, @HorizontalPosition int hPosition){
        showOnAnchor(anchor, vPosition,hPosition,0,0);
    }
    public void showOnAnchor(@NonNull View anchor, @VerticalPosition int vPosition, @HorizontalPosition int hPosition, int xOff, int yOff){
        View contentView = getContentView();
        contentView.measure(0,0);//先测量，才能取得contentView的宽高
        int xPos,yPos;
        int measureWidth = contentView.getMeasuredWidth();
        int measureHeight = contentView.getMeasuredHeight();
        // Drop-down offsets start at the anchor's bottom edge, so yPos says how far to move up or
        // down from there. For example, ABOVE with an anchor 40 high and a popup 100 high gives
        // -140, which puts the popup's bottom on the anchor's top.
        switch (vPosition){
            case VerticalPosition.CENTER:
                // Each height is halved on its own, so odd sizes are truncated and centering can
                // be off by a pixel.
                int anchorHeight = anchor.getHeight()/2;
                int popHeight = measureHeight/2;
                yPos = -(anchorHeight+popHeight);
                yPos+=yOff;
                break;
            case VerticalPosition.ABOVE:
                yPos = -(measureHeight+anchor.getHeight());
                yPos+=yOff;
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                // Moving up by the popup height puts its bottom on the anchor's bottom.
                yPos = -measureHeight;
                yPos+=yOff;
                break;
            case VerticalPosition.ALIGN_TOP:
                yPos = -anchor.getHeight();
                yPos+=yOff;
                break;
            case VerticalPosition.BELOW:
            default:
                yPos=yOff;
                break;
        }
        // x offsets start at the anchor's left edge. For example, CENTER with an anchor 200 wide
        // and a popup 80 wide gives 100 - 40 = 60.
        switch (hPosition){
            case HorizontalPosition.CENTER:
                int anchorWidth = anchor.getWidth()/2;
                int popWidth = measureWidth/2;
                xPos = anchorWidth-popWidth;
                xPos+=xOff;
                break;
            case HorizontalPosition.LEFT:
                xPos=-measureWidth;
                xPos+=xOff;
                break;
            case HorizontalPosition.ALING_RIGHT:
                // Shifting left by the width difference lines the popup's right edge up with the
                // anchor's right edge.
                xPos=-(measureWidth-anchor.getWidth());
                xPos+=xOff;
                break;
            case HorizontalPosition.RIGHT:
                xPos=anchor.getWidth();
                xPos+=xOff;
                break;
            case HorizontalPosition.ALIGN_LEFT:
            default:
                xPos=xOff;
                break;

        }
        // The computed offsets, which already include xOff and yOff, are applied relative to the
        // anchor.
        PopupWindowCompat.showAsDropDown(this,anchor,xPos,yPos,0);
    }
}
