/*
 * Builds ExpandableTextView instances from Robolectric attribute sets carrying collapse_lines and
 * expandable. Each view is measured at a fixed 400 px width with unbounded height. Heights are
 * compared with multiples of getLineHeight() to tell folded from expanded. Clicks toggle the
 * state, and the expandListener field reports the new state.
 */
package com.oa.prirolin.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import com.miraria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The expandable text: it shows its line limit until tapped, a tap shows all of its text and the
 * next tap folds it again; short texts and non-expandable views show all of their text.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The lines are split by newlines, so the line count does not depend on the 400 px width.
     */
    private static final String TEN_LINES = "1\n2\n3\n4\n5\n6\n7\n8\n9\n10";

    /**
     * Attribute values are given as strings and parsed by the view's constructor.
     */
    private ExpandableTextView create(String lines, String expandable, String text) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.collapse_lines, lines)
                .addAttribute(R.attr.expandable, expandable)
                .build();
        ExpandableTextView view = new ExpandableTextView(app, attrs);
        view.setText(text);
        return view;
    }

    private int measure(ExpandableTextView view) {
        // An exact width fixes the wrapping, and an unspecified height lets the view report all
        // the height it needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Test
    public void tapExpandsAndFoldsTheText() {
        ExpandableTextView view = create("2", "true", TEN_LINES);
        // A one-element array lets the lambda write the last reported state.
        boolean[] told = new boolean[1];
        view.expandListener = (v, isExpanded) -> told[0] = isExpanded;
        int folded = measure(view);
        int line = view.getLineHeight();
        assertTrue(line > 0);
        // A tolerance of half a line absorbs padding and rounding. Two lines of height h must
        // measure 2h ± h/2.
        assertEquals(2 * line, folded, line / 2f);

        view.setOnClickListener(v -> { }); // a caller's listener does not replace the toggle
        view.performClick();
        assertTrue(told[0]);
        assertEquals(10 * line, measure(view), line / 2f);

        view.performClick();
        assertFalse(told[0]);
        // Folding again must give exactly the first measured height.
        assertEquals(folded, measure(view));
    }

    @Test
    public void shortOrFixedTextShowsAllOfIt() {
        // Two lines are under the limit of 3, so both show.
        ExpandableTextView shortText = create("3", "true", "1\n2");
        int line = shortText.getLineHeight();
        assertEquals(2 * line, measure(shortText), line / 2f);

        ExpandableTextView fixed = create("2", "false", TEN_LINES);
        assertEquals(10 * line, measure(fixed), line / 2f);
        fixed.performClick();
        // A non-expandable view ignores the click and stays unexpanded.
        assertFalse(fixed.expanded);
        assertEquals(10 * line, measure(fixed), line / 2f);
    }
}
