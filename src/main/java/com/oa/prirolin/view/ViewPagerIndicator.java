/*
 * Draws one dot per ViewPager page, with a selected dot that slides between them as the pager
 * scrolls. It is configured through chained setters, and the dot drawables or colors, size and
 * spacing must be set before the first draw because onDraw uses them directly. setViewPager reads
 * the page count and registers the listener, whose scroll callbacks store the position and offset
 * and then redraw.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerIndicator extends View {
    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    private int dotWidth;
    private int dotHeight;
    private int dotSpacing;

    /**
     * Read once in setViewPager; later changes to the adapter's count are not picked up.
     */
    private int pageCount;
    int currentPage;
    /**
     * Fraction of the way from currentPage to the next page, as reported by onPageScrolled.
     */
    float pageOffset = 0;
    int indicatorWidth = 0;

    public ViewPagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(),
                null, Canvas.ALL_SAVE_FLAG);

        int itemSize = dotWidth + dotSpacing;
        // Centers the row, so a 200-pixel-wide view with a 56-pixel row starts at 72; top centers
        // one dot vertically.
        final int left = (getWidth() - indicatorWidth) / 2;
        final int top = (getHeight() - dotHeight) / 2;
        normalDrawable.setBounds(0, 0, dotWidth, dotHeight);
        selectedDrawable.setBounds(0, 0, dotWidth, dotHeight);

        for (int i = 0; i < pageCount; i++) {
            canvas.save();
            canvas.translate(left + (i * itemSize), top);
            normalDrawable.draw(canvas);
            canvas.restore();
        }

        canvas.save();
        // The selected dot sits at a fractional slot and is drawn over the normal dots. For
        // example, page 1 with offset 0.5 and itemSize 16 puts it 24 pixels past left, halfway
        // between dots 1 and 2.
        canvas.translate(left + ((currentPage + pageOffset) * itemSize), top);
        selectedDrawable.draw(canvas);
        canvas.restore();

        canvas.restoreToCount(sc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width is n dots plus n-1 gaps, so 4 pages of 8-pixel dots
        // with 8-pixel spacing give 56, and height is one dot.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pageCount > 1) {
            indicatorWidth = ((dotWidth + dotSpacing) * pageCount) - dotSpacing;
        } else if (pageCount == 1) {
            indicatorWidth = dotWidth;
        } else {
            indicatorWidth = 0;
        }
        setMeasuredDimension(indicatorWidth, dotHeight);
    }


    public ViewPagerIndicator setDotColors(@ColorInt int normalColor, @ColorInt int selectedColor) {

        normalDrawable = createDot(normalColor);
        selectedDrawable = createDot(selectedColor);
        return this;
    }

    Drawable createDot(@ColorInt int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    public ViewPagerIndicator setDotDrawables(@NonNull Drawable normal, @NonNull Drawable selected) {
        normalDrawable = normal;
        selectedDrawable = selected;
        return this;
    }

    public ViewPagerIndicator setDotSpacing(int spacing) {
        this.dotSpacing = spacing;
        return this;
    }

    /**
     * Neither this nor setDotSpacing requests a new layout; setViewPager does, so calling it last
     * makes the new size take effect.
     */
    public ViewPagerIndicator setDotSize(int width, int height) {
        dotWidth = width;
        dotHeight = height;
        return this;
    }

    /** Takes the page count and current page from the pager and follows its scrolling. */
    public ViewPagerIndicator setViewPager(@NonNull ViewPager viewPager) {
        // The pager must already have an adapter, because getAdapter is used without a check.
        pageCount = viewPager.getAdapter().getCount();
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(pageChangeListener);
        requestLayout();
        return this;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPage = position;
            pageOffset = positionOffset;
            postInvalidate();
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

}
