/*
 * Opens the WeChat follow screen and checks its pager pages, each with an icon and two texts,
 * against the dot indicator that moves with the pager. It then checks the long-click popup on an
 * icon and the back button, which finishes the screen. Pages.show is used both to show a page and
 * to get that page's view.
 */
package com.brasaro.sixlianzi.weixinshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.Pages;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatActivityTest {

    @Test
    public void pagesOfIconAndTwoTextsWithTheMovingDot() {
        WeChatActivity follow = Robolectric.buildActivity(WeChatActivity.class).setup().get();
        ViewPager vp = (ViewPager) follow.findViewById(R.id.viewpager);
        ViewGroup circle = (ViewGroup) follow.findViewById(R.id.move_circle);
        // child 0 is the row of still dots, child 1 the moving dot
        ViewGroup row = (ViewGroup) circle.getChildAt(0);
        View moving = circle.getChildAt(1);
        // The indicator has two still dots.
        assertEquals(2, row.getChildCount());

        View page = Pages.show(vp, 1);
        assertEquals(follow.getString(R.string.wechat_name_two), ((TextView) page.findViewById(R.id.temp1)).getText().toString());
        assertEquals(follow.getString(R.string.wechat_tip_two), ((TextView) page.findViewById(R.id.temp2)).getText().toString());
        assertEquals(R.drawable.wechat_icon_two, shadowOf(((ImageView) page.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // Showing page 1 shifts the moving dot right by a positive margin; page 0 puts it back at
        // 0.
        assertTrue(((ViewGroup.MarginLayoutParams) moving.getLayoutParams()).leftMargin > 0);
        Pages.show(vp, 0);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) moving.getLayoutParams()).leftMargin);

        // performLongClick returns true only when a listener consumed the long click.
        assertTrue(Pages.show(vp, 0).findViewById(R.id.icon).performLongClick());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        follow.findViewById(R.id.back).performClick();
        assertTrue(follow.isFinishing());
    }
}
