/*
 * A TextSwitcher that builds its own two TextViews through makeView and slides between them. On
 * each setText the old line moves up and out while the new one rises from below, both over 300 ms.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line text that scrolls up to each new text it is given, as a rolling notice.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The incoming view moves from one full height below (fromY 1) to its place, and the
        // outgoing one to one height above (toY -1), so both travel upward together.
        setInAnimation(createAnimation(1f, 0f));
        setOutAnimation(createAnimation(0f, -1f));
        // reset() before each text marks the next change as the first one; it still slides in.
        setAnimateFirstView(true);
    }

    private Animation createAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    @Override
    public View makeView() {
        // Called by the switcher for each of its two children, so both lines share this style: one
        // line, 13 sp, grey and vertically centred.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setTextSize(13);
        textView.setTextColor(0xff666666);
        return textView;
    }
}
