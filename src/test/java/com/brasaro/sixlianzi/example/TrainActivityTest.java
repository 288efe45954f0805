/*
 * Tests the older TrainActivity, which takes a word id in the _id extra, shows the word's lesson
 * and neighbours, and caches downloaded words through DatabaseHelper's SQLite database. Before
 * each test the helper's static field is cleared. noServer points the app's server address at a
 * closed local port. The tests cover caching of the next lesson, a settings result cancelled by
 * the system, the default neighbours, message 199 from the download runnables, and finding
 * neighbours on a later page.
 */
package com.brasaro.sixlianzi.example;

import static com.brasaro.sixlianzi.example.TrainActivityNewTest.shows;
import static com.brasaro.sixlianzi.example.TrainActivityNewTest.text;
import static com.brasaro.sixlianzi.example.TrainActivityNewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ContentServerRule;
import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.landerex.utils.DatabaseHelper;
import com.landerex.utils.DoubleImageRunable;
import com.landerex.utils.DoubleTextRunable;
import com.landerex.utils.SingleStatic;
import com.landerex.utils.TextRunable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrainActivityTest {
    @Rule public ContentServerRule server = new ContentServerRule();

    /**
     * Runs before every test, so the reset happens ahead of any activity that opens the database.
     */
    @Before
    public void freshDatabase() throws Exception {
        // DatabaseHelper keeps its helper in a static field: drop the one of an earlier test's application
        Field helper = DatabaseHelper.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static TrainActivity start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class);
        // A null id leaves the extra out altogether, which the default-word tests rely on.
        if (id != null) intent.putExtra("_id", id);
        return Robolectric.buildActivity(TrainActivity.class, intent).setup().get();
    }

    @Test
    public void nextLessonIsFetchedAndCachedForTheNextVisit() throws Exception {
        TrainActivity a = start("2110001");
        // Word 2110001 belongs to lesson 2, so the label changes to "2" once the word has loaded.
        waitFor(() -> "2".equals(text(a, R.id.lesson_count)));
        // next lesson: its first page (竖类: 中 山 川 木), second word
        a.findViewById(R.id.lesson_right).performClick();
        waitFor(() -> shows(a, "3", "中", "山", "川"));
        assertNotNull(((ImageView) a.findViewById(R.id.zi_image_view)).getDrawable());

        // the server is gone: a second visit to that word comes from the SQLite cache
        noServer();
        TrainActivity again = start("3110002");
        waitFor(() -> shows(again, "3", "中", "山", "川"));
        assertNotNull(((ImageView) again.findViewById(R.id.zi_image_view)).getDrawable());
    }

    @Test
    public void settingsCancelledByTheSystemApplyNothing() {
        TrainActivity a = start("2110001");
        // The grid drawable shown before the settings screen opens is kept as the reference
        // object.
        Drawable grid = ((ImageView) a.findViewById(R.id.tianzi_image_view)).getDrawable();
        a.findViewById(R.id.title_right).performClick();
        // A cancelled result with null data, as the system delivers when the settings screen is
        // dropped, must leave the very same drawable in place.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertSame(grid, ((ImageView) a.findViewById(R.id.tianzi_image_view)).getDrawable());
    }

    @Test
    public void withoutIdTheNextNeighbourIsTheFirstWordOfLessonTwo() throws Exception {
        TrainActivity a = start(null);
        // PreviousLastTextRunable downloads lesson 2's first page and must store its words
        waitFor(() -> "之".equals(text(a, R.id.char_last)));
    }

    /**
     * Binds port 0 to get a free local port and closes it at once, so connections to it are
     * refused. The address is saved as "server" in six_hours, and DeviceInfo.init is called again
     * after the commit.
     */
    private static void noServer() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("six_hours", Context.MODE_PRIVATE).edit()
                .putString("server", "http://127.0.0.1:" + port + "/").commit();
        DeviceInfo.init(app);
    }

    @Test
    public void failedDownloadsAreReportedWith199() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Handler h = new Handler(Looper.getMainLooper());
        // first pass: a page the server doesn't have (404); second pass: no server at all
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) noServer();
            // Each runnable runs synchronously on the test thread and must post message 199 to the
            // handler. Removing the message lets the next runnable's check start clean.
            for (Runnable r : new Runnable[] {new DoubleImageRunable(app, h, "991"), new TextRunable(app, h, "99"),
                    new DoubleTextRunable(app, h, "991")}) {
                r.run();
                // The message names the pass and the runnable's class, so a failure shows which
                // case broke.
                assertTrue(pass + " " + r.getClass().getSimpleName(), h.hasMessages(199));
                h.removeMessages(199);
            }
        }
        // the neighbours' page can't be had: no "n" of a null text is shown as a neighbour
        TrainActivity a = start(null);
        CountDownLatch done = new CountDownLatch(1);
        // Queued after the activity's own download on the same executor, this task signals that
        // the neighbour download has finished.
        SingleStatic.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // Both neighbour labels must stay empty, so joined they give the empty string.
        assertEquals("", text(a, R.id.char_previous) + text(a, R.id.char_last));
    }

    @Test
    public void nextWordOnPageTenIsLookedUpOnPageTen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // lesson 2, button 1: page 10 holds 甲 乙 丙; page 1's third word is 丁
        String[] page10 = {"甲", "乙", "丙"};
        // Ids 21100001 to 21100003 cache 甲 乙 丙 and id 2110003 caches 丁. Word 21100002 is 乙, so 甲
        // must come before it and 丙 after it; a lookup on page 1 would give 丁 instead.
        for (int i = 0; i < 3; i++) DatabaseHelper.insert(app, 21100001 + i, null, null, null, page10[i], page10[i] + "［］");
        DatabaseHelper.insert(app, 2110003, null, null, null, "丁", "丁［］");
        TrainActivity a = start("21100002");
        waitFor(() -> "甲".equals(text(a, R.id.char_previous)));
        assertEquals("丙", text(a, R.id.char_last));
    }
}
