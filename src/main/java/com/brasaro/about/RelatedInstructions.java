/*
 * Shows the instructions as a swipeable pager of four text pages, with a row of dots and a row of
 * titles that mark the current page. onCreate builds the pager first, then the dots, then the
 * titles. The page-change callback moves the marker, and the back view closes the screen.
 */
package com.brasaro.about;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

public class RelatedInstructions extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager vp;
    private FragmentManager fragmentManager;
    private ImageView[] dots;
    /**
     * Index of the marked page, kept in step with the pager by setCurrentDot.
     */
    private int currentIndex;
    /**
     * Each string id becomes one page, and the array's length also sets how many dots and titles
     * are read from the layout.
     */
    private int[] textview = new int[]{R.string.instructions, R.string.tips, R.string.help, R
            .string.connectionus};
    private TextView[] textViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_instructions);
        // 在图形界面系统化手机（Android 4.4以上）
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 小米或魅族6手机的窗口设置
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        initViews();
        initDots();
        initTextView();
    }

    /**
     * The dot row must hold at least as many ImageView children as there are pages. A disabled dot
     * marks the current page, so all dots start enabled and page 0 is then disabled.
     */
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.lll);

        dots = new ImageView[textview.length];
        for (int i = 0; i < textview.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    private void initTextView() {
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.temp1);

        textViews = new TextView[textview.length];
        for (int i = 0; i < textview.length; i++) {
            textViews[i] = (TextView) ll1.getChildAt(i);
            textViews[i].setEnabled(true);

        }

        // Relies on initDots having already set currentIndex to 0, which is why onCreate calls
        // initDots before initTextView.
        textViews[currentIndex].setEnabled(false);
    }

    private void initViews() {
        // 通过fragmentManager含参的构造方法传入
        fragmentManager = getFragmentManager();
        vp = (ViewPager) findViewById(R.id.viewpager);
        RIViewPagerAdapter adapter = new RIViewPagerAdapter(fragmentManager, textview);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        setCurrentDot(position);
    }

    private void setCurrentDot(int position) {
        // Out-of-range positions and reselecting the marked page change nothing. Moving from page
        // 0 to page 2, for example, disables dot and title 2, re-enables dot and title 0, and
        // stores 2.
        if (position < 0 || position > textview.length - 1
                || currentIndex == position) {
            return;
        }

        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        textViews[position].setEnabled(false);
        textViews[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // 触摸音效
        DeviceInfo.play_vadio();
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
        }
    }

}
