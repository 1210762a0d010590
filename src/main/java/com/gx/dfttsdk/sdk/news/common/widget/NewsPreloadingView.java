/*
 * Fills itself with six skeleton rows inflated from one layout, shown as a placeholder while news
 * content loads. Each constructor calls buildItems, which sizes every row's image block from the
 * screen width and paints each placeholder part with the preload background color. Rows are only
 * built when the screen width is known to be positive.
 */
package com.gx.dfttsdk.sdk.news.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;

public class NewsPreloadingView extends LinearLayout {
    private View lineView;
    private LinearLayout firstLineLayout;
    private LinearLayout secondLineLayout;
    private LinearLayout imageLayout;
    private int itemSpacing = 0;
    private int screenWidth = 0;
    private Context context;
    /**
     * Declared as float, so the int loop counter is compared as a float; the value gives six rows.
     */
    private final float itemCount = 6;//Preloading item view number

    public NewsPreloadingView(Context context) {
        super(context);
        this.context = context;
        buildItems();
    }

    public NewsPreloadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        buildItems();
    }

    public NewsPreloadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        buildItems();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NewsPreloadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        buildItems();
    }

    /**
     * Pixel sizes derived in buildItems from the screen width and density.
     */
    int imageHeight = 0;
    int imageWidth = 0;
    int textWidth = 0;
    public void buildItems() {
        setBackgroundResource(R.color.shdsn_white);
        screenWidth = DisplayUtils.getScreenWidth(context);
        // With a width of zero or less, no rows are added and the view shows only its white
        // background.
        if (screenWidth > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            // 45dp is kept out of the row, and the image takes 57/167 of the rest. Example: width
            // 1080, density 3 gives 135px reserved, then 945 * 57 / 167 = 322 by integer division,
            // height 322 * 2 / 3 = 214, text width 1080 - 322 - 135 = 623.
            imageWidth = (screenWidth - (int) (density * 45)) * 57 / 167;
            imageHeight = imageWidth * 2 / 3;
            textWidth = screenWidth - imageWidth - (int) (density * 45);
            setOrientation(VERTICAL);
            // Clears earlier rows so a repeated call to buildItems does not stack a second set.
            removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                // With a null root the row's XML root layout params are not applied; addView gives
                // it the LinearLayout defaults.
                View view = inflate(context, R.layout.shdns_preloading_item, null);
                // These fields are overwritten on each pass and hold the last row's views after
                // the loop.
                lineView = view.findViewById(R.id.line);
                firstLineLayout = (LinearLayout) view.findViewById(R.id.ll_first_line);
                secondLineLayout = (LinearLayout) view.findViewById(R.id.ll_second_line);
                imageLayout = (LinearLayout) view.findViewById(R.id.ll_image);
                // Replaces whatever params the image block had with the computed width and height.
                imageLayout.setLayoutParams(new LayoutParams(imageWidth, imageHeight));
                lineView.setBackgroundResource(R.color.shdsn_news_preload_view_bg);
                firstLineLayout.setBackgroundResource(R.color.shdsn_news_preload_view_bg);
                secondLineLayout.setBackgroundResource(R.color.shdsn_news_preload_view_bg);
                imageLayout.setBackgroundResource(R.color.shdsn_news_preload_view_bg);
                addView(view);
            }
        }
    }
}
