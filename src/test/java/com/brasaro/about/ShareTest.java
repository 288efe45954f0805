/*
 * Follows the share entry of AboutUs to the Share screen. The screen's pager must have two pages,
 * with the second icon on page 1. A long press on that icon must show a popup that holds a share
 * view, and back then finishes the screen.
 */
package com.brasaro.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brasaro.Pages;
import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aPagePerIconWhoseLongPressOpensTheSharePopup() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        about.findViewById(R.id.share).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Share.class.getName(), opened.getComponent().getClassName());

        Share share = Robolectric.buildActivity(Share.class, opened).setup().get();
        ViewPager vp = (ViewPager) share.findViewById(R.id.viewpager);
        assertEquals(2, vp.getAdapter().getCount());
        ImageView icon = (ImageView) Pages.show(vp, 1).findViewById(R.id.icon);
        // getCreatedFromResId compares the resource id the drawable was loaded from, not its
        // pixels.
        assertEquals(R.drawable.share_icon_two, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(icon.performLongClick());
        // Reads the most recent popup window created in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.share));

        share.findViewById(R.id.back).performClick();
        assertTrue(share.isFinishing());
    }
}
