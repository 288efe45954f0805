/*
 * Tests MainActivity against a live content server started by ContentServerRule. The banner pager
 * advances every four seconds together with its indicator dot, and the third banner's link comes
 * from the server. The rotation stops once the activity is destroyed. The row tiles and the about
 * icon open their screens or links. start() builds the activity and idles it; clickedLink clicks a
 * view and returns the started intent's data string, or null when nothing started.
 */
package com.brasaro.sixlianzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ContentServerRule;
import com.brasaro.about.AboutUs;
import com.brasaro.sixlianzi.weixinshare.WeChatActivity;
import com.view.custom.MoveCircle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each test gets a fresh server process, and the server setting is written before the test
     * body, so every activity built here reads it.
     */
    @Rule
    public ContentServerRule server = new ContentServerRule();

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work queued during setup before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Child 1 of the indicator is the moving dot, placed by its left margin in pixels.
     */
    private static int dotMargin(MoveCircle circle) {
        return ((FrameLayout.LayoutParams) circle.getChildAt(1).getLayoutParams()).leftMargin;
    }

    /**
     * Takes the next started intent off the queue, so each call sees only what its own click
     * started.
     */
    private String clickedLink(MainActivity main, View v) {
        v.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    @Test
    public void bannerAdvancesEveryFourSecondsWithItsDotAndOpensItsLink() throws Exception {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.youmeng_pager);
        MoveCircle circle = main.findViewById(R.id.move_circle);
        // Only the remainder by 4 names the banner, so the item itself is kept in first and later
        // checks compare against it.
        int first = pager.getCurrentItem();
        assertEquals(3, first % 4);                       // the fourth banner: dot at the end
        assertEquals(3 * 16, dotMargin(circle));          // 8 dp dots, 8 dp gaps, mdpi

        // 3.9 s leaves the item unchanged; the next 100 ms reaches the 4 s tick, giving first + 1,
        // whose remainder 0 puts the dot back at margin 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(first, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(first + 1, pager.getCurrentItem());  // the first banner: dot back at the start
        assertEquals(0, dotMargin(circle));

        // the third banner opens the link the content server names (word 988)
        ImageView third = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.mipmap.youmeng_3) third = page;
        }
        // The server's link arrives in the background, so an early click may open another link;
        // the loop clicks again every 50 ms, idling in between, until the server's link appears or
        // 10 s pass.
        String link = clickedLink(main, third);
        for (long end = System.currentTimeMillis() + 10000;
             !"https://shop.example/practice-board".equals(link) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            link = clickedLink(main, third);
        }
        assertEquals("https://shop.example/practice-board", link);
    }

    @Test
    public void bannerStopsWhenTheScreenIsDestroyed() {
        // Built without the idle in start(), so the item is read straight after setup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.youmeng_pager);
        int item = pager.getCurrentItem();
        controller.pause().stop().destroy();
        // 8 s covers two 4 s ticks, so an unchanged item shows the rotation stopped when the
        // activity was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(item, pager.getCurrentItem());
    }

    @Test
    public void rowsAndAboutIconOpenTheirScreensAndLinks() {
        MainActivity main = start();
        // The three rows reuse the ids layout_one to layout_three, so each lookup is scoped to its
        // row.
        View one = main.findViewById(R.id.one), two = main.findViewById(R.id.two), bottom = main.findViewById(R.id.bottom);

        one.findViewById(R.id.layout_one).performClick();
        assertEquals(Lesson_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://shop.example", clickedLink(main, one.findViewById(R.id.layout_two)));
        assertEquals("http://www.practice-site.example", clickedLink(main, one.findViewById(R.id.layout_three)));
        assertEquals("http://www.practice-site.example/touchUs.html", clickedLink(main, two.findViewById(R.id.layout_one)));
        assertEquals("http://www.practice-site.example/exercise.html", clickedLink(main, two.findViewById(R.id.layout_two)));
        two.findViewById(R.id.layout_three).performClick();
        assertEquals(WeChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://www.practice-site.example/exercise.html", clickedLink(main, bottom.findViewById(R.id.layout_one)));
        // Neither of these two tiles may start anything; the single null check covers both clicks.
        bottom.findViewById(R.id.layout_two).performClick();
        bottom.findViewById(R.id.layout_three).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The icon at the title's right opens AboutUs.
        main.findViewById(R.id.title_right).performClick();
        assertEquals(AboutUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
