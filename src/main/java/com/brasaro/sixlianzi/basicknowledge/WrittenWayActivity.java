/*
 * Only fills HelperPagerActivity with a title and paired texts and pictures; all behaviour lives
 * there.
 */
package com.brasaro.sixlianzi.basicknowledge;

import com.brasaro.sixlianzi.R;

/**
 * 书写方法: text-and-picture pages with their dots.
 */
public class WrittenWayActivity extends HelperPagerActivity {
    public WrittenWayActivity() {
        // Text i pairs with picture i, so three pairs make three pages and three dots.
        super(R.string.written_way,
              new int[]{R.string.written_way_one, R.string.written_way_two, R.string.written_way_three},
              new int[]{R.drawable.written_way_one, R.drawable.written_way_two, R.drawable.written_way_three});
    }
}
