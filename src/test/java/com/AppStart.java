/*
 * start drives two launches of WelcomeActivity in one test. open follows each next started intent,
 * builds that activity and runs the main looper. The first launch goes through the intro, which is
 * jumped to its last page and clicked, and the second advances the clock for the splash. Every
 * step shares the main looper's clock.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.sixlianzi.MainActivity;
import com.brasaro.sixlianzi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, not a test (surefire's default run leaves it out): the content
 * server stand-in on 127.0.0.1, the launcher activity through the intro on the first start and the
 * splash on the next, up to the home screen. Each screen's visible texts are printed and its picture
 * saved under target/start/. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void start() throws Exception {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(first, "1-welcome-first-start");
        // getNextStartedActivity yields the first intent the activity started that has not yet
        // been read. open needs that intent to be non-null and to name an explicit component.
        Activity intro = open(shadowOf(first).getNextStartedActivity());
        ViewPager pages = (ViewPager) intro.findViewById(R.id.view_pager);
        // false skips the smooth scroll, so one idle is enough for the last page to be in place.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle();
        show(intro, "2-intro-last-page");
        // The pager keeps neighbouring pages as children as well, so each child with a click
        // listener is clicked, whichever page it holds.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) pages.getChildAt(i).performClick();
        }
        Activity home = open(shadowOf(intro).getNextStartedActivity());
        show(home, "3-home");

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(splash, "4-splash");
        // Advances the main looper's clock by 2 s so that work the splash posted with a delay runs
        // before its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        show(open(shadowOf(splash).getNextStartedActivity()), "5-home-after-splash");
    }

    private static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // The sleep is real time, which the looper's clock does not cover. Work on other threads
        // gets half a second to post back before the second idle runs it.
        if (activity instanceof MainActivity) Thread.sleep(500);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getName() + "): " + texts);
        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree. Texts are gathered parent before
        // children, in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
