/*
 * Drives the training screen through its three course pages and the city picker it opens for a
 * result. For each page it checks the title and description, and its buy button must open the shop
 * item numbered after the page. A city row picked in SelectCityActivity is then handed back with
 * receiveResult and must appear in the city field.
 */
package com.brasaro.sixlianzi.cultivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.Pages;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {

    @Test
    public void threeCoursePagesAndTheCityPickedShowsOnReturn() {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        ViewPager vp = (ViewPager) training.findViewById(R.id.viewpager);
        String[] titles = {"一周课程", "周末课程", "精英私教"};
        int[] texts = {R.string.one_lesson_txt, R.string.weekday_lesson_txt, R.string.elite_training_txt};
        for (int i = 0; i < 3; i++) {
            View page = Pages.show(vp, i);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(training.getString(texts[i]), ((TextView) page.findViewById(R.id.shuoming)).getText().toString());
            page.findViewById(R.id.buy_one).performClick();
            // The id is "100" followed by the page number plus one, so page 0 gives item 1001 and
            // page 2 gives item 1003.
            assertEquals("https://shop.example/item?id=100" + (i + 1), shadowOf(training).getNextStartedActivity().getDataString());
        }

        TextView city = (TextView) training.findViewById(R.id.city);
        training.findViewById(R.id.select_city).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(training).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The picker is built from the very intent the training screen asked for, so its result
        // can be routed back to that request.
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, asked.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        // row 0 is the header 直辖市, row 2 the city 上海
        list.getChildAt(0).findViewById(R.id.list_view_item).performClick();
        // A header row can't be chosen: clicking it leaves the picker open.
        assertFalse(picker.isFinishing());
        list.getChildAt(2).findViewById(R.id.list_view_item).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result code and data to the training screen as the
        // answer to that request, which fills the city field.
        shadowOf(training).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海", city.getText().toString());

        training.findViewById(R.id.back).performClick();
        assertTrue(training.isFinishing());
    }
}
