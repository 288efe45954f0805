/*
 * Checks that the feedback screen shows its back button and that clicking it finishes the
 * activity.
 */
package com.brasaro.about;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void opensAndBackCloses() {
        FeedBack feedBack = Robolectric.buildActivity(FeedBack.class).setup().get();
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(feedBack.findViewById(R.id.back).isShown());
        assertFalse(feedBack.isFinishing());

        feedBack.findViewById(R.id.back).performClick();
        assertTrue(feedBack.isFinishing());
    }
}
