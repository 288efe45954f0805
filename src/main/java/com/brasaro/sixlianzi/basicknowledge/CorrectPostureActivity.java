/*
 * Only fills HelperPagerActivity with a title and paired texts and pictures; all behaviour lives
 * there.
 */
package com.brasaro.sixlianzi.basicknowledge;

import com.brasaro.sixlianzi.R;

/**
 * 正确姿势: text-and-picture pages with their dots.
 */
public class CorrectPostureActivity extends HelperPagerActivity {
    public CorrectPostureActivity() {
        // Text i pairs with picture i, so three pairs make three pages and three dots.
        super(R.string.correct_posture,
              new int[]{R.string.correct_posture_one, R.string.correct_posture_two, R.string.correct_posture_three},
              new int[]{R.drawable.correct_posture_one, R.drawable.correct_posture_two, R.drawable.correct_posture_three});
    }
}
