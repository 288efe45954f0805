/*
 * Builds the ReadTips screen under Robolectric and checks its view pager. The pager must hold
 * twelve pages, and each page must show the question and answer strings named after its position.
 * Only the dot for the page on show may be disabled.
 */
package com.brasaro.sixlianzi.basicknowledge;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.Pages;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadTipsTest {

    @Test
    public void twelveQuestionAndAnswerPagesWithTheirDots() {
        ReadTips tips = Robolectric.buildActivity(ReadTips.class).setup().get();
        ViewPager vp = (ViewPager) tips.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) tips.findViewById(R.id.ll);
        String[] n = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve"};
        assertEquals(12, vp.getAdapter().getCount());
        // Walks backwards from the last page, so each page is reached by moving away from the one
        // shown before it.
        for (int page = 11; page >= 0; page--) {
            View shown = Pages.show(vp, page);
            assertEquals(text(tips, "problem_" + n[page]), ((TextView) shown.findViewById(R.id.question)).getText().toString());
            assertEquals(text(tips, "problem_answer_" + n[page]), ((TextView) shown.findViewById(R.id.answer)).getText().toString());
            for (int d = 0; d < 12; d++) {
                // For page 3, dot 3 must be the one disabled dot, and the other eleven must stay
                // enabled.
                assertEquals(d != page, dots.getChildAt(d).isEnabled());
            }
        }
    }

    /**
     * Looks a string up by its resource name, such as problem_answer_four, so the expected text
     * comes from the same resources the screen uses.
     */
    private static String text(ReadTips tips, String name) {
        return tips.getString(tips.getResources().getIdentifier(name, "string", tips.getPackageName()));
    }
}
