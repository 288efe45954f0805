/*
 * Checks the detail screen that a lesson opens for a list of model characters. The intent carries
 * the names and a start position. The pager makes one page per name and opens at that position.
 * Once its text has loaded from the test content server, each page shows a big picture and a grid
 * of small ones, and tapping any of them starts the example screen. The page and text helpers come
 * from LessonOneActivityTest and find a page by the "position" argument of its fragment.
 */
package com.brasaro.sixlianzi.lesson;

import static com.ContentServerRule.waitFor;
import static com.brasaro.sixlianzi.lesson.LessonOneActivityTest.page;
import static com.brasaro.sixlianzi.lesson.LessonOneActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ContentServerRule;
import com.brasaro.sixlianzi.R;
import com.brasaro.sixlianzi.example.ExampleActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FanZiDetailActivityTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void onePagePerNameOpenedAtThePositionWithPicturesAndText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanZiDetailActivity.class)
                .putExtra("httpTags", new String[]{"土", "木", "口"}).putExtra("position", 1);
        FanZiDetailActivity detail = Robolectric.buildActivity(FanZiDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.pager_mulu);
        // Three names give three pages, and the "position" extra of 1 selects the middle one, 木.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Only the page text is awaited. The pager count and current item above are already set
        // after setup, so the content arrives later than the layout.
        waitFor(() -> text(page(detail, "position", 1), R.id.text_content).startsWith("【木】"));

        View wood = page(detail, "position", 1);
        ImageView big = wood.findViewById(R.id.big_image);
        assertNotNull(big.getDrawable());
        ViewGroup small = wood.findViewById(R.id.gridlayout_cover);
        assertEquals(5, small.getChildCount());                 // 6 words: the big one and 5 small
        assertNotNull(((ImageView) small.getChildAt(4)).getDrawable());

        // Each tap starts ExampleActivityNew with the tapped word's httpTag, a numeric string
        // rather than the character itself.
        big.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExampleActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("28", next.getStringExtra("httpTag"));    // 木
        small.getChildAt(4).performClick();
        assertEquals("137", shadowOf(detail).getNextStartedActivity().getStringExtra("httpTag"));   // 桥
    }
}
