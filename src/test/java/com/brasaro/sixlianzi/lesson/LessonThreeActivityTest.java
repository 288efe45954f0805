/*
 * Tests the third lesson screen. Its pager begins with a stroke page built from local resources
 * and continues with an example page and a model-character page filled from the content server.
 * Example cells start ExampleActivityNew with a single httpTag. Model-character cells start
 * FanZiDetailActivity with the whole list and the tapped index, which is how that screen knows
 * where to open.
 */
package com.brasaro.sixlianzi.lesson;

import static com.ContentServerRule.waitFor;
import static com.brasaro.sixlianzi.lesson.LessonOneActivityTest.page;
import static com.brasaro.sixlianzi.lesson.LessonOneActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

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
public class LessonThreeActivityTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void strokePageThenExamplesThenModelCharacters() throws Exception {
        // Here "position" is a String extra, "4", unlike the int extra that FanZiDetailActivity
        // takes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonThreeActivity.class)
                .putExtra("position", "4").putExtra("tag", "1").putExtra("httpTag", "斜提");
        LessonThreeActivity lesson = Robolectric.buildActivity(LessonThreeActivity.class, intent).setup().get();
        ViewPager pager = lesson.findViewById(R.id.lesson_content);
        // The stroke page is found by its "x" argument, where 4 matches the position extra. It is
        // checked without waiting, since its image and text need no network.
        ImageView stroke = page(lesson, "x", 4).findViewById(R.id.zi_image_view);
        assertEquals(R.mipmap.content_4_1, shadowOf(stroke.getDrawable()).getCreatedFromResId());
        assertTrue(text(page(lesson, "x", 4), R.id.text_content).startsWith("【偏旁字符】斜体"));

        // The example page is the fragment whose "position" argument is 0.
        waitFor(() -> text(page(lesson, "position", 0), R.id.content_char).startsWith("【斜提】例字"));
        ViewGroup examples = page(lesson, "position", 0).findViewById(R.id.gridlayout_cover);
        assertEquals(12, examples.getChildCount());
        examples.getChildAt(11).performClick();
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(ExampleActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("121", next.getStringExtra("httpTag"));   // 洗
        assertEquals(R.drawable.example_bottom_1_pianpang, next.getIntExtra("state", 0));

        // Item 2 of the pager holds the fragment whose "position" argument is 1. Idling the main
        // looper lets the pager create that fragment before it is read.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(page(lesson, "position", 1), R.id.content_char).startsWith("【斜提】范字组"));
        ((ViewGroup) page(lesson, "position", 1).findViewById(R.id.gridlayout_cover)).getChildAt(2).performClick();
        // Tapping the third cell passes all twelve names together with position 2, the index of
        // the tapped cell within that list.
        next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(FanZiDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getStringArrayExtra("httpTags").length);
        assertEquals("木", next.getStringArrayExtra("httpTags")[2]);
        assertEquals(2, next.getIntExtra("position", -1));
    }

    @Test
    public void anErrorStatusShowsTheNetworkPrompt() throws Exception {
        // A path that the server answers with an error status makes the example page show the
        // network prompt.
        DeviceInfo.LessonIP = server.baseUrl() + "none?word=";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonThreeActivity.class)
                .putExtra("position", "4").putExtra("tag", "1").putExtra("httpTag", "斜提");
        LessonThreeActivity lesson = Robolectric.buildActivity(LessonThreeActivity.class, intent).setup().get();
        waitFor(() -> text(page(lesson, "position", 0), R.id.content_char).equals("请连接网络..."));
    }
}
