/*
 * Builds three custom views from attribute sets and checks their layout and clicks. MoveCircle
 * lays out a row of dots plus one moving dot whose left margin follows the scroll position.
 * RadioButton_C splits an item string into rows of selectable cells, keeps one selected and can
 * hide a column. ThreeImageView routes taps on its cells to one listener method each and can hide
 * its texts.
 */
package com.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void moveCircleStepsByDotWidthPlusGap() {
        // Five dots with a 12px gap between them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circle_count, "5").addAttribute(R.attr.circle_distance, "12px").build();
        MoveCircle circle = new MoveCircle(context, attrs);
        LinearLayout dots = (LinearLayout) circle.getChildAt(0);
        View moving = circle.getChildAt(1);
        assertEquals(5, dots.getChildCount());

        circle.onScrolled(2, 0.5f);                       // (12 + 8) * 2.5
        // One step is 20 px, so page 2 with half of the next page scrolled gives 2.5 steps.
        assertEquals(50, ((FrameLayout.LayoutParams) moving.getLayoutParams()).leftMargin);
        circle.setDefaultEnd();                           // over the fifth dot
        // The fifth dot is four steps in: 4 * 20 = 80.
        assertEquals(80, ((FrameLayout.LayoutParams) moving.getLayoutParams()).leftMargin);
        circle.setDefaultStart();
        assertEquals(0, ((FrameLayout.LayoutParams) moving.getLayoutParams()).leftMargin);

        circle.setCircleNumber(3);
        assertEquals(3, dots.getChildCount());
        circle.setDefaultEnd();                           // over the third dot
        // The end follows the current count: the third dot is two steps in, 2 * 20 = 40.
        assertEquals(40, ((FrameLayout.LayoutParams) moving.getLayoutParams()).leftMargin);
        circle.setCircleNumber(6);
        assertEquals(6, dots.getChildCount());
        // A dot added after the first gets the 12px gap as its left margin.
        assertEquals(12, ((LinearLayout.LayoutParams) dots.getChildAt(5).getLayoutParams()).leftMargin);
    }

    @Test
    public void radioButtonKeepsOneSelectionAndHidesTheColumn() {
        // ":::" separates the six items. Two rows give three items per row, and gone_view 2 with
        // gone_in true hides column 2 in each row.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical")
                .addAttribute(R.attr.rows, "2").addAttribute(R.attr.items, "a:::b:::c:::d:::e:::f")
                .addAttribute(R.attr.gone_view, "2").addAttribute(R.attr.gone_in, "true").build();
        RadioButton_C radio = new RadioButton_C(context, attrs);
        List<Object> tags = new ArrayList<>();
        radio.setOnClickTag(v -> tags.add(v.getTag()));
        LinearLayout row0 = (LinearLayout) radio.getChildAt(0), row1 = (LinearLayout) radio.getChildAt(1);
        assertEquals(3, row0.getChildCount());
        assertEquals("d", ((TextView) row1.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, row0.getChildAt(2).getVisibility());
        assertEquals(View.GONE, row1.getChildAt(2).getVisibility());
        ImageView last = row1.getChildAt(2).findViewById(R.id.image), first = row0.getChildAt(0).findViewById(R.id.image);
        // The item initially selected is the last one, f, even though its column is hidden.
        assertTrue(last.isSelected());

        row0.getChildAt(0).performClick();
        // Selecting one item clears the previous one, so at most one stays selected.
        assertTrue(first.isSelected());
        assertFalse(last.isSelected());
        row0.getChildAt(0).performClick();                // the selected item again: no callback
        row1.getChildAt(1).performClick();
        assertFalse(first.isSelected());
        // Tags are item indices counted across rows: a is 0, and row 1 child 1 is 3 + 1 = 4. The
        // repeat tap on a added nothing.
        assertEquals(List.of(0, 4), tags);

        // seven items in two rows: the second row holds the last three; horizontal builds none
        RadioButton_C seven = new RadioButton_C(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical")
                .addAttribute(R.attr.rows, "2").addAttribute(R.attr.items, "a:::b:::c:::d:::e:::f:::g").build());
        // With seven items the first row gets four, one more than the second.
        assertEquals(3, ((LinearLayout) seven.getChildAt(1)).getChildCount());
        assertEquals(0, new RadioButton_C(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.items, "a:::b").build()).getChildCount());
    }

    @Test
    public void threeImageViewRoutesEachCellAndHidesTexts() {
        List<String> calls = new ArrayList<>();
        ThreeImageView.ThreeItemOnClickListener listener = new ThreeImageView.ThreeItemOnClickListener() {
            public void one_layout(View v) { calls.add("one"); }
            public void two_layout(View v) { calls.add("two"); }
            public void three_layout(View v) { calls.add("three"); }
        };
        ThreeImageView shown = new ThreeImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text_one, "A").addAttribute(R.attr.text_three, "C").build());
        assertEquals("A", ((TextView) shown.findViewById(R.id.text_one)).getText().toString());
        assertEquals("C", ((TextView) shown.findViewById(R.id.text_three)).getText().toString());
        shown.setListener(listener);
        LinearLayout row = (LinearLayout) shown.getChildAt(0);
        // The row has five children. When they are tapped from the last back, three of them reach
        // the listener, in reverse cell order.
        for (int i = 4; i >= 0; i--) row.getChildAt(i).performClick();
        assertEquals(List.of("three", "two", "one"), calls);

        // show_text false hides the texts even when text_one is given.
        ThreeImageView hidden = new ThreeImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.show_text, "false").addAttribute(R.attr.text_one, "A").build());
        assertEquals(View.GONE, hidden.findViewById(R.id.text_one).getVisibility());
    }
}
