/*
 * Tests the second lesson screen, whose pager opens at the page for its "tag" extra; its fragments
 * carry that number in a "tag_int" argument. Each page's cells are split in two halves. The first
 * half are examples that start ExampleActivityNew. The second half are model characters that start
 * FanZiDetailActivity with only that half and the index inside it.
 */
package com.brasaro.sixlianzi.lesson;

import static com.ContentServerRule.waitFor;
import static com.brasaro.sixlianzi.lesson.LessonOneActivityTest.page;
import static com.brasaro.sixlianzi.lesson.LessonOneActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ContentServerRule;
import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.brasaro.sixlianzi.example.ExampleActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonTwoActivityTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void opensAtItsTagAndHalvesThePageBetweenExamplesAndModelCharacters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonTwoActivity.class)
                .putExtra("tag", "2").putExtra("httpTag", "7字符");
        LessonTwoActivity lesson = Robolectric.buildActivity(LessonTwoActivity.class, intent).setup().get();
        // Tag "2" makes item 2 current right after setup.
        assertEquals(2, ((ViewPager) lesson.findViewById(R.id.lesson_content)).getCurrentItem());
        waitFor(() -> text(page(lesson, "tag_int", 2), R.id.content_char).startsWith("【7字符】"));

        ViewGroup cells = page(lesson, "tag_int", 2).findViewById(R.id.gridlayout_cover);
        assertEquals(8, cells.getChildCount());
        cells.getChildAt(3).performClick();
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(ExampleActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("89", next.getStringExtra("httpTag"));   // 万
        assertEquals(R.drawable.example_bottom_1_zifu, next.getIntExtra("state", 0));

        // With eight cells the halves are four and four, so cell 5 is index 5 - 4 = 1 in the
        // second half.
        cells.getChildAt(5).performClick();
        next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(FanZiDetailActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"人", "月", "火", "手"}, next.getStringArrayExtra("httpTags"));
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void anOddCatalogueGivesTheLargerHalfToTheDetailPage() throws Exception {
        // DeviceInfo.names is a static table shared by every test, so the change is undone in the
        // finally block.
        DeviceInfo.names[1][2] = "山";   // five words: 山 出 | 岁 岩 峰
        try {
            // No httpTag extra is given, yet the heading shows 山. So the word for tag 2 comes from
            // DeviceInfo.names[1].
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonTwoActivity.class).putExtra("tag", "2");
            LessonTwoActivity lesson = Robolectric.buildActivity(LessonTwoActivity.class, intent).setup().get();
            waitFor(() -> text(page(lesson, "tag_int", 2), R.id.content_char).startsWith("【山】"));
            ((ViewGroup) page(lesson, "tag_int", 2).findViewById(R.id.gridlayout_cover)).getChildAt(4).performClick();
            // Five cells split as two and three, so cell 4 is index 4 - 2 = 2 among 岁, 岩, 峰.
            Intent next = shadowOf(lesson).getNextStartedActivity();
            assertArrayEquals(new String[]{"岁", "岩", "峰"}, next.getStringArrayExtra("httpTags"));
            assertEquals(2, next.getIntExtra("position", -1));
        } finally {
            DeviceInfo.names[1][2] = "7字符";
        }
    }
}
