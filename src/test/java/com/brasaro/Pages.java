package com.brasaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

/** Test-side helpers for the pagers: turn to a page, and find the page in view. */
public final class Pages {
    private Pages() {
    }

    /** Turns the pager to page i and lets its page appear. */
    public static View show(ViewPager vp, int i) {
        // No smooth scroll, so a single idle pass leaves the page settled.
        vp.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Unmeasured, every page's left edge and scrollX would be 0, and the first child would
        // match wrongly.
        if (vp.getWidth() == 0) {
            throw new AssertionError("pager not laid out");
        }
        // Children are not kept in adapter order, so the page is found by its position.
        for (int c = 0; c < vp.getChildCount(); c++) {
            View page = vp.getChildAt(c);
            if (page.getLeft() == vp.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page in view");
    }
}
