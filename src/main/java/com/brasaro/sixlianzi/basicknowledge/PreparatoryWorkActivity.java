/*
 * Only fills HelperPagerActivity with a title and paired texts and pictures; all behaviour lives
 * there.
 */
package com.brasaro.sixlianzi.basicknowledge;

import com.brasaro.sixlianzi.R;

/**
 * 准备工作: text-and-picture pages with their dots.
 */
public class PreparatoryWorkActivity extends HelperPagerActivity {
    public PreparatoryWorkActivity() {
        // Text i pairs with picture i, so three pairs make three pages and three dots.
        super(R.string.preparatory_work,
              new int[]{R.string.preparatory_work_one, R.string.preparatory_work_two, R.string.preparatory_work_three},
              new int[]{R.drawable.preparatory_work_one, R.drawable.preparatory_work_two, R.drawable.preparatory_work_three});
    }
}
