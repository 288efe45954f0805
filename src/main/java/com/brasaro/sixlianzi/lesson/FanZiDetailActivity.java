/*
 * Shows a swipeable set of detail pages, one for each entry of the "httpTags" string array in the
 * launching intent. FanZiDetailFragment builds each page from its index and the whole array. The
 * array length sets both the adapter's page count and the number of MoveCircle circles. Pager
 * scroll progress is forwarded to that indicator, and the pager opens at the intent's "position"
 * extra, or the first page when it is absent.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

public class FanZiDetailActivity extends Activity {

    private Intent intent;
    private ViewPager pager_mulu;
    private MoveCircle move_circles;
    private FragmentManager fm;
    private String[] httpTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanzi_detail);
        if (DeviceInfo.DEVICE_SDK_VERSION > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);}//android不同版本修改任务栏完成状态
        DeviceInfo.mi_or_mei_6(getWindow(), true);//修改状态栏字体颜色

        findViewById(R.id.image_back).setTranslationY(-DeviceInfo.status_bar_height-15);
        findViewById(R.id.title_right).setVisibility(View.GONE);

        intent = getIntent();
        // This extra is required: its length sets the circle count and the page count below.
        httpTags = intent.getStringArrayExtra("httpTags");

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                finish();
            }
        });

        move_circles = (MoveCircle) findViewById(R.id.move_circles);
        // One circle per page, the same count getCount returns.
        move_circles.setCircleNumber(httpTags.length);

        fm = getFragmentManager();
        DetailAdapter adapter = new DetailAdapter(fm);
        pager_mulu = (ViewPager) findViewById(R.id.pager_mulu);
        pager_mulu.setAdapter(adapter);

        pager_mulu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards the index of the left-hand page and the swipe fraction, from 0 up to 1,
                // to the indicator.
                move_circles.onScrolled(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the adapter is attached so the pager can jump straight there; with "position"
        // 2 the third detail page opens.
        pager_mulu.setCurrentItem(intent.getIntExtra("position",0));
    }

    /**
     * Fragments that leave the pager's range are destroyed and later rebuilt through getItem, so a
     * returning page runs its own download again.
     */
    private class DetailAdapter extends FragmentStatePagerAdapter {

        public DetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FanZiDetailFragment fragment = FanZiDetailFragment.newInstance(position,httpTags);
            return fragment;
        }

        @Override
        public int getCount() {
            return httpTags.length;
        }
    }
}
