/*
 * Tests the character example screen, which downloads a word's data on the SingleStatic executor
 * and lets its four bottom buttons act only after that. One test blocks the executor so that every
 * button shows the waiting toast. It then releases the download and checks the pinyin, the
 * picture, the stroke explanation and the practice screen's extras. The other two tests cover a
 * word with empty pinyin and a word the server doesn't have.
 */
package com.brasaro.sixlianzi.example;

import static com.ContentServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ContentServerRule;
import com.brasaro.sixlianzi.R;
import com.landerex.utils.SingleStatic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityNewTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    /**
     * Starts the screen for the word whose id is passed in the httpTag extra; setup takes it
     * through create, start and resume.
     */
    private ExampleActivityNew start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivityNew.class).putExtra("httpTag", id);
        return Robolectric.buildActivity(ExampleActivityNew.class, intent).setup().get();
    }

    private static String text(ExampleActivityNew example) {
        return ((TextView) example.findViewById(R.id.text_content)).getText().toString();
    }

    @Test
    public void buttonsWaitForTheDownloadThenShowTheCharacterItsStrokesAndPractice() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // This task is queued before the activity starts, so the download waits behind it for up
        // to ten seconds.
        SingleStatic.execute(() -> {          // holds the download thread until released
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        ExampleActivityNew example = start("2");
        int[] buttons = {R.id.bottom_1, R.id.bottom_2, R.id.bottom_3, R.id.bottom_4};
        for (int i = 0; i < buttons.length; i++) {
            example.findViewById(buttons[i]).performClick();
            // The toast count is cumulative, so after click i it must be i + 1: each button shows
            // one toast and nothing more.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("网络连接较慢，请等待", ShadowToast.getTextOfLatestToast());
        }
        // None of the four buttons started an activity while the data was missing.
        assertNull(shadowOf(example).getNextStartedActivity());

        hold.countDown();
        // Once released, the download's result reaches the main thread and the text field shows
        // the word's pinyin.
        waitFor(() -> text(example).equals("cháng héng"));
        assertNotNull(((ImageView) example.findViewById(R.id.zi_image_view)).getDrawable());

        example.findViewById(R.id.bottom_2).performClick();
        assertEquals(View.VISIBLE, example.findViewById(R.id.remove_image_view).getVisibility());
        assertEquals(View.VISIBLE, example.findViewById(R.id.layout_content).getVisibility());  // word 2 has an explanation picture
        // The explanation begins with the stroke name in 【】, followed by the 【解析】 section.
        assertTrue(text(example).startsWith("【横】长横；【解析】"));

        example.findViewById(R.id.bottom_4).performClick();
        Intent next = shadowOf(example).getNextStartedActivity();
        assertEquals(TrainActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("httpTag"));
        // The practice screen gets the big picture's address, built from the server's base URL and
        // the word id; for word 2 it ends in FixHourPractice/img/2/big.png.
        assertEquals(server.baseUrl() + "FixHourPractice/img/2/big.png", next.getStringExtra("url"));
    }

    @Test
    public void anEmptyPinyinShowsTheName() throws Exception {
        ExampleActivityNew example = start("988");
        // Word 988 has empty pinyin, so the text field shows the word's name instead.
        waitFor(() -> text(example).equals("推荐"));
    }

    @Test
    public void anUnknownWordKeepsTheButtonsWaiting() throws Exception {
        ExampleActivityNew example = start("9999");
        CountDownLatch done = new CountDownLatch(1);         // runs after the download, on the same thread
        SingleStatic.execute(done::countDown);
        // When this task has run, the download before it has finished. Idling the main looper then
        // delivers whatever the download posted before the button is tried.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // Word 9999 is unknown, so the data never counts as loaded and the practice button still
        // shows only the waiting toast.
        example.findViewById(R.id.bottom_4).performClick();
        assertEquals("网络连接较慢，请等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(example).getNextStartedActivity());
    }
}
