/*
 * Feeds a pager one QAViewPagerFragment per page, pairing question[i] with answer[i] from two
 * parallel arrays of string-resource ids.
 */
package com.brasaro.sixlianzi.basicknowledge;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class QAViewPagerAdapter extends FragmentPagerAdapter {
    int[]      question;
    int[]      answer;

    public QAViewPagerAdapter(FragmentManager fm, int[] question,int[] answer) {
        super(fm);
        this.question = question;
        this.answer   = answer;
    }

    @Override
    public Fragment getItem(int position) {
        return  QAViewPagerFragment.newInstance(question[position],answer[position]);
    }
    @Override
    public int getCount() {
        // The count follows question, so answer must hold at least as many entries, or getItem
        // fails on the extra positions.
        return question.length;
    }
}
