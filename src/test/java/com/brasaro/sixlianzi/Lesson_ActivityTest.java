/*
 * Checks that each of the five entries on the lesson catalog starts its own screen, and that the
 * i_will entry passes httpTag 6 and tag yes. The return button then finishes the catalog.
 */
package com.brasaro.sixlianzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brasaro.about.WritingBoard;
import com.brasaro.sixlianzi.basicknowledge.CommonSenseActivity;
import com.brasaro.sixlianzi.cultivate.TrainingActivity;
import com.brasaro.sixlianzi.example.TrainActivityNew;
import com.brasaro.sixlianzi.lesson.NumberLessonActivitty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lesson_ActivityTest {

    @Test
    public void fiveEntriesOpenTheirScreensAndReturnCloses() {
        Lesson_Activity catalog = Robolectric.buildActivity(Lesson_Activity.class).setup().get();
        // ids and screens pair by index; each started intent is taken off the queue, so the rounds
        // do not see one another's starts.
        int[] ids = {R.id.lesson, R.id.help_btn, R.id.i_will, R.id.cultivate, R.id.sell};
        Class<?>[] screens = {NumberLessonActivitty.class, CommonSenseActivity.class, TrainActivityNew.class,
                TrainingActivity.class, WritingBoard.class};
        for (int i = 0; i < ids.length; i++) {
            catalog.findViewById(ids[i]).performClick();
            Intent next = shadowOf(catalog).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only this entry's extras are checked.
            if (ids[i] == R.id.i_will) {
                assertEquals("6", next.getStringExtra("httpTag"));
                assertEquals("yes", next.getStringExtra("tag"));
            }
        }
        catalog.findViewById(R.id.return_lesson).performClick();
        assertTrue(catalog.isFinishing());
    }
}
