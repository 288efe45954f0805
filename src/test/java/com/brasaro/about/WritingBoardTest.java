/*
 * Checks each of the three colour buttons on WritingBoard. Each opens SelectBoard with its pager
 * at that colour's index, and the page there shows that colour's board picture. That page's
 * confirm button starts an ACTION_VIEW intent whose link ends in the index plus one. Back then
 * finishes SelectBoard.
 */
package com.brasaro.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brasaro.Pages;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WritingBoardTest {

    @Test
    public void eachColourOpensTheBoardPagerAtItsPageWhoseButtonOpensItsStoreLink() {
        WritingBoard board = Robolectric.buildActivity(WritingBoard.class).setup().get();
        int[] colours = {R.id.green, R.id.blue, R.id.pink};
        int[] pictures = {R.drawable.board_green, R.drawable.board_blue, R.drawable.board_pink};
        for (int i = 0; i < colours.length; i++) {
            // The same board is reused each round; getNextStartedActivity takes the intent off the
            // queue, so each round reads only its own start.
            board.findViewById(colours[i]).performClick();
            Intent opened = shadowOf(board).getNextStartedActivity();
            assertEquals(SelectBoard.class.getName(), opened.getComponent().getClassName());

            SelectBoard select = Robolectric.buildActivity(SelectBoard.class, opened).setup().get();
            ViewPager vp = (ViewPager) select.findViewById(R.id.viewpager);
            // The starting page comes from the intent: green 0, blue 1, pink 2, in the order of
            // colours.
            assertEquals(i, vp.getCurrentItem());
            View page = Pages.show(vp, i);
            ImageView picture = (ImageView) page.findViewById(R.id.imageview);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            page.findViewById(R.id.button_sure).performClick();
            Intent store = shadowOf(select).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // For example, pink has i = 2 and expects id=3.
            assertEquals("https://store.example/item?id=" + (i + 1), store.getDataString());

            select.findViewById(R.id.back).performClick();
            assertTrue(select.isFinishing());
        }
    }
}
