package com.brasaro.sixlianzi.example;

import static com.brasaro.sixlianzi.example.TrainActivityNewTest.shows;
import static com.brasaro.sixlianzi.example.TrainActivityNewTest.text;
import static com.brasaro.sixlianzi.example.TrainActivityNewTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ContentServerRule;
import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.landerex.utils.DatabaseHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class TrainActivityTest {
    @Rule public ContentServerRule server = new ContentServerRule();

    @Before
    public void freshDatabase() throws Exception {
        // DatabaseHelper keeps its helper in a static field: drop the one of an earlier test's application
        Field helper = DatabaseHelper.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static TrainActivity start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class);
        if (id != null) intent.putExtra("_id", id);
        return Robolectric.buildActivity(TrainActivity.class, intent).setup().get();
    }

    @Test
    public void nextLessonIsFetchedAndCachedForTheNextVisit() throws Exception {
        TrainActivity a = start("2110001");
        waitFor(() -> "2".equals(text(a, R.id.lesson_count)));
        // next lesson: its first page (竖类: 中 山 川 木), second word
        a.findViewById(R.id.lesson_right).performClick();
        waitFor(() -> shows(a, "3", "中", "山", "川"));
        assertNotNull(((ImageView) a.findViewById(R.id.zi_image_view)).getDrawable());

        // the server is gone: a second visit to that word comes from the SQLite cache
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("six_hours", Context.MODE_PRIVATE).edit()
                .putString("server", "http://127.0.0.1:" + port + "/").commit();
        DeviceInfo.init(app);
        TrainActivity again = start("3110002");
        waitFor(() -> shows(again, "3", "中", "山", "川"));
        assertNotNull(((ImageView) again.findViewById(R.id.zi_image_view)).getDrawable());
    }

    @Test
    public void settingsCancelledByTheSystemApplyNothing() {
        TrainActivity a = start("2110001");
        Drawable grid = ((ImageView) a.findViewById(R.id.tianzi_image_view)).getDrawable();
        a.findViewById(R.id.title_right).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertSame(grid, ((ImageView) a.findViewById(R.id.tianzi_image_view)).getDrawable());
    }

    @Test
    public void withoutIdTheNextNeighbourIsTheFirstWordOfLessonTwo() throws Exception {
        TrainActivity a = start(null);
        // PreviousLastTextRunable downloads lesson 2's first page and must store its words
        waitFor(() -> "之".equals(text(a, R.id.char_last)));
    }
}
