/*
 * Shows twelve question-and-answer pages in a ViewPager, with a row of dot indicators under it
 * that follow the selected page. onCreate builds the pager first and then the dots. Each page
 * selection reaches setCurrentDot, which moves the disabled state from the old dot to the new one,
 * using currentIndex as the state shared between calls. A disabled dot marks the current page and
 * enabled dots mark the rest.
 */
package com.brasaro.sixlianzi.basicknowledge;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

public class ReadTips extends Activity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    /**
     * question and answer are parallel, so index i of each forms one page. Their length of twelve
     * also sets how many dots are read from the layout.
     */
    private int[]      question   = new int[]{R.string.problem_one,R.string.problem_two,R.string.problem_three,R.string.problem_four,
                                             R.string.problem_five,R.string.problem_six,R.string.problem_seven,R.string.problem_eight,
                                             R.string.problem_nine,R.string.problem_ten,R.string.problem_eleven,R.string.problem_twelve};
    private int[]      answer     = new int[]{R.string.problem_answer_one,R.string.problem_answer_two,R.string.problem_answer_three,R.string.problem_answer_four,
                                             R.string.problem_answer_five,R.string.problem_answer_six,R.string.problem_answer_seven,R.string.problem_answer_eight,
                                             R.string.problem_answer_nine,R.string.problem_answer_ten,R.string.problem_answer_eleven,R.string.problem_answer_twelve};
    private ViewPager vp;
    private FragmentManager fragmentManager;
    /**
     * The indicator images are kept in page order; currentIndex is the page whose dot is disabled
     * at the moment.
     */
    private ImageView[]dots;
    private int currentIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_tips);
        if(DeviceInfo.DEVICE_SDK_VERSION>18) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //flyme and MIUI 以上
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        initViews();
        initDots();
    }

    private void initViews() {
        fragmentManager       = getFragmentManager();
        vp                    = (ViewPager)findViewById(R.id.viewpager);
        QAViewPagerAdapter adapter =new QAViewPagerAdapter(fragmentManager,question,answer);
        vp.setAdapter(adapter);
        // Registering this activity as the page listener is what drives onPageSelected, and with
        // it the dot updates.
        vp.setOnPageChangeListener(this);
    }

    private void initDots(){
        LinearLayout ll  = (LinearLayout)findViewById(R.id.ll);
        dots             = new ImageView[question.length];
        //循环取得小点图片
        for (int i = 0; i <question.length ; i++) {
            // getChildAt returns null for an index past the child count, so ll must hold at least
            // question.length children, or setEnabled below throws a NullPointerException.
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);//都设为灰色
        }
        // The pager opens on page 0, so dot 0 starts out disabled.
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);//设置为白色即第一个界面
    }
    /**
     * 设置当前页码的小圆点
     */
    private void setCurrentDot(int position) {
        // Out-of-range positions and reselection of the current page are ignored. For example,
        // moving from page 0 to page 3 disables dot 3, re-enables dot 0 and sets currentIndex to
        // 3.
        if (position < 0 || position > question.length - 1
                || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels){

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.play_vadio();
        // Only the back id is handled, and it closes the screen; every other id falls through with
        // no effect.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
