/*
 * Shows one LessonTwoFragment per path group from DeviceInfo.getUIPath(this, "2", "1") in a
 * ViewPager, starting on the page named by the "tag" extra, while MoveCircle follows the swipe.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

public class LessonTwoActivity extends Activity{
	private FragmentManager fm;
	private ViewPager lesson_content;
	private MoveCircle move_circle;
	private String[][] files;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_lesson);
		if(DeviceInfo.DEVICE_SDK_VERSION > 18){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		DeviceInfo.mi_or_mei_6(getWindow(), true);
		//修正back_ima的位置;
		findViewById(R.id.image_back).setTranslationY(-DeviceInfo.status_bar_height - 15);
		findViewById(R.id.title_right).setVisibility(View.GONE);
		
fm = getFragmentManager();
		
		// Fixed lesson arguments; files.length sets the page count.
		files = DeviceInfo.getUIPath(this, "2", "1");
		move_circle = (MoveCircle) findViewById(R.id.move_circle);
		
		findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceInfo.play_vadio();
				LessonTwoActivity.this.finish();
			}
		});
		
		lesson_content = (ViewPager) findViewById(R.id.lesson_content);
		TwoPagerAdapter adapter = new TwoPagerAdapter(fm);
		lesson_content.setAdapter(adapter);
		lesson_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,// 移动的长度
					int positionOffsetPixels) { 
				// Passes the left page index and the 0..1 drag fraction to the indicator.
				move_circle.onScrolled(position, positionOffset);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// The "tag" extra must be a decimal integer string; ViewPager clamps an out-of-range index
		// to the first or last page.
		lesson_content.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("tag")));
	}
	/**
	 * The state adapter removes fragments far from the current page and keeps their saved state,
	 * rather than holding every page's fragment.
	 */
	class TwoPagerAdapter extends FragmentStatePagerAdapter {
		public TwoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Page i gets its own index and path group i.
			return LessonTwoFragment.newInstance(position, files[position]);
		}
		@Override
		public int getCount() {
			return files.length;
		}
	}
}
