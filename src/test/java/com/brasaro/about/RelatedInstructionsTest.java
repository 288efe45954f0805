/*
 * Checks that the instructions screen has four pages showing four text resources in order. For the
 * shown page, its dot and its tab label are disabled while the other three of each stay enabled.
 * Back then finishes the screen.
 */
package com.brasaro.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.Pages;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelatedInstructionsTest {

    @Test
    public void fourTextPagesMarkTheirDotAndTabLabel() {
        RelatedInstructions ri = Robolectric.buildActivity(RelatedInstructions.class).setup().get();
        ViewPager vp = (ViewPager) ri.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) ri.findViewById(R.id.lll);
        ViewGroup tabs = (ViewGroup) ri.findViewById(R.id.temp1);
        int[] texts = {R.string.instructions, R.string.tips, R.string.help, R.string.connectionus};
        assertEquals(4, vp.getAdapter().getCount());
        // Visits the pages out of order, with backward jumps, so a marker left on an earlier page
        // would fail the check.
        for (int page : new int[]{2, 3, 1, 0}) {
            TextView shown = (TextView) Pages.show(vp, page).findViewById(R.id.text);
            assertEquals(ri.getString(texts[page]), shown.getText().toString());
            for (int d = 0; d < 4; d++) {
                // The shown page is marked by disabling its views, so enabled must be false
                // exactly when d equals page.
                assertEquals(d != page, dots.getChildAt(d).isEnabled());
                assertEquals(d != page, tabs.getChildAt(d).isEnabled());
            }
        }
        ri.findViewById(R.id.back).performClick();
        assertTrue(ri.isFinishing());
    }
}
