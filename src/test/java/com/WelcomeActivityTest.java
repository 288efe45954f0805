/*
 * Tests the start-up flow, which counts launches in the number_launch value of the six_hours
 * preferences. A first launch goes straight to the five-page FirstShowActivity intro, and the
 * intro's last page opens MainActivity. A later launch shows a splash and opens MainActivity after
 * two seconds. The main looper is idled or advanced by hand, so posted layout work and delayed
 * starts run inside the test.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasaro.sixlianzi.MainActivity;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("six_hours", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartShowsTheFiveIntroPagesAndTheLastOpensMain() {
        // With no stored count the default 0 marks a first launch; setup alone starts the intro,
        // finishes the welcome screen and raises the count to 1.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(FirstShowActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals(1, prefs().getInt("number_launch", 0));

        // Builds the intro from the exact intent the welcome screen sent, then idles so the pager
        // lays out its pages.
        FirstShowActivity intro = Robolectric.buildActivity(FirstShowActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        MoveCircle circle = intro.findViewById(R.id.move_circle);
        assertEquals(5, pager.getAdapter().getCount());
        // The indicator's first child is the row of fixed dots, one per page.
        assertEquals(5, ((LinearLayout) circle.getChildAt(0)).getChildCount());
        // the 72 x 128 pictures are decoded at half size
        assertEquals(36, ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        // Jumps to the last page without animation; idling lets the indicator move.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the indicator is the moving dot, placed by its left margin.
        View dot = circle.getChildAt(1);
        View lastDot = ((LinearLayout) circle.getChildAt(0)).getChildAt(4);
        // the moving dot stands over the fifth dot
        assertEquals(lastDot.getLeft(), ((FrameLayout.LayoutParams) dot.getLayoutParams()).leftMargin);

        // The pager holds only some pages as children and not in page order, so the page in view
        // is the child whose left edge equals the scroll offset.
        View lastPage = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) lastPage = pager.getChildAt(i);
        }
        lastPage.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void laterStartShowsTheSplashForTwoSecondsThenMain() {
        // Any stored count above 0 marks a later launch; here 1 becomes 2.
        prefs().edit().putInt("number_launch", 1).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(2, prefs().getInt("number_launch", 0));

        // At 1.9 s nothing has started yet; the next 100 ms passes the 2 s delay and MainActivity
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
