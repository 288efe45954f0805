/*
 * Walks the basic knowledge menu, whose five entries must each start their own screen. The three
 * screens that have texts are then built from that intent. On each, the pager is shown at pages 1,
 * 2 and 0, and the page must show the matching string and an image. Only the dot of the shown page
 * is disabled. Back finishes each screen and, at the end, the menu.
 */
package com.brasaro.sixlianzi.basicknowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.Pages;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSenseActivityTest {

    @Test
    public void entriesOpenTheirScreensWhosePagersMarkTheShownPage() {
        CommonSenseActivity menu = Robolectric.buildActivity(CommonSenseActivity.class).setup().get();
        int[] ids = {R.id.preparatory_work, R.id.correct_posture, R.id.written_way, R.id.common_problems, R.id.read_tip};
        // The last two entries both open ReadTips and have no row in texts.
        Class<?>[] screens = {PreparatoryWorkActivity.class, CorrectPostureActivity.class, WrittenWayActivity.class,
                ReadTips.class, ReadTips.class};
        int[][] texts = {
                {R.string.preparatory_work_one, R.string.preparatory_work_two, R.string.preparatory_work_three},
                {R.string.correct_posture_one, R.string.correct_posture_two, R.string.correct_posture_three},
                {R.string.written_way_one, R.string.written_way_two, R.string.written_way_three}};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Entries 3 and 4 stop after the class check.
            if (i >= texts.length) {
                continue;
            }
            // The unchecked cast lets buildActivity take the Class<?> held in screens.
            @SuppressWarnings("unchecked")
            Activity helper = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            ViewPager vp = (ViewPager) helper.findViewById(R.id.viewpager);
            ViewGroup dots = (ViewGroup) helper.findViewById(R.id.ll);
            // One dot per text page, three on each screen.
            assertEquals(texts[i].length, dots.getChildCount());
            for (int page : new int[]{1, 2, 0}) {
                View shown = Pages.show(vp, page);
                assertEquals(helper.getString(texts[i][page]), ((TextView) shown.findViewById(R.id.text)).getText().toString());
                assertNotNull(((ImageView) shown.findViewById(R.id.image)).getDrawable());
                for (int d = 0; d < dots.getChildCount(); d++) {
                    // A dot is enabled unless it marks the shown page.
                    assertEquals(d != page, dots.getChildAt(d).isEnabled());
                }
            }
            helper.findViewById(R.id.back).performClick();
            assertTrue(helper.isFinishing());
        }
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }
}
