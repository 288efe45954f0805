/*
 * Tests the first lesson screen, which pages between a stroke directory and a model-character
 * directory fetched over HTTP. start() opens it for tag "1" and word 横. page() and text(), shared
 * with the other lesson tests, find a fragment's view by an integer argument and read a TextView
 * from it. The tests cover a good answer, no network at all, and an address that gives no usable
 * answer; in the last two cases both pages fall back to the same prompt.
 */
package com.brasaro.sixlianzi.lesson;

import static com.ContentServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LessonOneActivityTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    /** The view of the lesson fragment at position i (fragments carry it in their arguments). */
    static View page(Activity a, String key, int i) {
        // The default of -1 means fragments that lack the key never match a non-negative position.
        // Fragments whose view has not been created yet are skipped, so a page the pager has not
        // built fails the test with an AssertionError instead of returning null.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f.getArguments().getInt(key, -1) == i && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page " + i);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private LessonOneActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonOneActivity.class)
                .putExtra("tag", "1").putExtra("httpTag", "横");
        return Robolectric.buildActivity(LessonOneActivity.class, intent).setup().get();
    }

    @Test
    public void pagesShowTheDirectoryAndCellsOpenTheirWords() throws Exception {
        LessonOneActivity lesson = start();
        // Only the second page is awaited; by then the first page's text is expected to be in
        // place too, so it is read directly.
        waitFor(() -> text(page(lesson, "position", 1), R.id.content_char).startsWith("【横】范字"));
        assertTrue(text(page(lesson, "position", 0), R.id.content_char).startsWith("【横】短横"));

        ViewGroup strokes = page(lesson, "position", 0).findViewById(R.id.gridlayout_cover);
        ViewGroup chars = page(lesson, "position", 1).findViewById(R.id.gridlayout_cover);
        // Four stroke cells and sixteen character cells; the last of each is tapped below.
        assertEquals(4, strokes.getChildCount());
        assertEquals(16, chars.getChildCount());
        strokes.getChildAt(3).performClick();
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(ExampleActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("httpTag"));
        // Cells from the stroke page also pass a "state" extra, the drawable id
        // example_bottom_1_bihua.
        assertEquals(R.drawable.example_bottom_1_bihua, next.getIntExtra("state", 0));
        chars.getChildAt(15).performClick();
        assertEquals("20", shadowOf(lesson).getNextStartedActivity().getStringExtra("httpTag"));
    }

    @Test
    public void withoutNetworkBothPagesAskForItAndATapSaysSo() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the device look offline. The prompt is then set
        // at once, so it is read without waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LessonOneActivity lesson = start();
        for (int i = 0; i < 2; i++) {
            assertEquals("请连接网络...", text(page(lesson, "position", i), R.id.content_char));
        }
        // A tap on the grid layout itself, not on a cell, shows a toast and starts nothing.
        page(lesson, "position", 1).findViewById(R.id.gridlayout_cover).performClick();
        assertEquals("请连接网络或重新打开该界面...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(lesson).getNextStartedActivity());
    }

    @Test
    public void withoutAUsableAnswerBothPagesAskForTheNetwork() throws Exception {
        int closed;
        // Binding to port 0 gets a free port, and closing the socket leaves nothing listening
        // there, so requests to it fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // no server, an error status
        for (String lessonIp : new String[]{"http://127.0.0.1:" + closed + "/?word=", server.baseUrl() + "none?word="}) {
            // DeviceInfo.LessonIP is a static address. Each base is set before start() so that the
            // new activity requests from it.
            DeviceInfo.LessonIP = lessonIp;
            LessonOneActivity lesson = start();
            waitFor(() -> text(page(lesson, "position", 1), R.id.content_char).equals("请连接网络..."));
            assertEquals("请连接网络...", text(page(lesson, "position", 0), R.id.content_char));
        }
    }
}
