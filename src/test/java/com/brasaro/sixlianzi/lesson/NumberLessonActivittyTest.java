/*
 * Walks all six pages of the lesson chooser. On each page it shows the page and finds the fragment
 * built for it. It then counts the visible clickable buttons against DeviceInfo.names for that
 * page, taps the last one, and checks which lesson activity starts and with which extras. Page 0
 * leads to LessonOneActivity, page 1 to LessonTwoActivity and the rest to LessonThreeActivity.
 */
package com.brasaro.sixlianzi.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberLessonActivittyTest {

    @Test
    public void sixPagesOfButtonsOpenTheirLessonWithTheTags() {
        NumberLessonActivitty chooser = Robolectric.buildActivity(NumberLessonActivitty.class).setup().get();
        ViewPager pager = chooser.findViewById(R.id.lesson_number);
        assertEquals(6, pager.getAdapter().getCount());
        // Expected buttons per page; the count must also equal the length of that page's names
        // row.
        int[] buttons = {4, 6, 2, 2, 2, 2};
        for (int page = 0; page < 6; page++) {
            pager.setCurrentItem(page, false);
            // Idling the main looper lets the pager build the fragment for the new page.
            shadowOf(Looper.getMainLooper()).idle();
            View content = null;
            for (Fragment f : chooser.getFragmentManager().getFragments()) {
                // getInt defaults to 0 here, so a fragment without the argument reads as page 0;
                // when several match, the last one wins.
                if (f.getArguments().getInt("position") == page) content = f.getView();
            }
            assertNotNull(((ImageView) content.findViewById(R.id.number_lesson)).getDrawable());
            ViewGroup lesson = content.findViewById(R.id.layout_lesson);
            List<View> shown = new ArrayList<>();
            for (int i = 0; i < lesson.getChildCount(); i++) {
                // Buttons that are hidden or have no click listener are not counted.
                if (lesson.getChildAt(i).getVisibility() == View.VISIBLE && lesson.getChildAt(i).hasOnClickListeners()) {
                    shown.add(lesson.getChildAt(i));
                }
            }
            assertEquals(buttons[page], shown.size());
            assertEquals(DeviceInfo.names[page].length, shown.size());

            int last = shown.size() - 1;
            shown.get(last).performClick();
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(DeviceInfo.names[page][last], next.getStringExtra("httpTag"));
            if (page == 0) {
                assertEquals(LessonOneActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("4", next.getStringExtra("tag"));
            } else if (page == 1) {
                assertEquals(LessonTwoActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("5", next.getStringExtra("tag"));
            } else {
                assertEquals(LessonThreeActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("2", next.getStringExtra("tag"));
                // LessonThreeActivity gets the page number plus one as a String, for example "3"
                // on page 2.
                assertEquals(String.valueOf(page + 1), next.getStringExtra("position"));
            }
            // Null here shows the tap started exactly one activity.
            assertNull(shadowOf(chooser).getNextStartedActivity());
        }
    }
}
