/*
 * Shows a five-page swipeable intro of full-screen images. A page indicator follows the scroll,
 * and tapping the last image opens MainActivity and closes this screen. onCreate builds all
 * ImageViews and decodes their bitmaps up front. The inner adapter only adds and removes those
 * same views by position, so the pager never creates views itself.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brasaro.sixlianzi.MainActivity;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

public class FirstShowActivity extends Activity {

	/**
	 * The page count and order come from this array; the last entry is the page that leaves the
	 * intro.
	 */
	private int image_srcs[] = new int[]{R.mipmap.first_720_01,R.mipmap.first_720_02,R.mipmap.first_720_03,R.mipmap.first_720_04,R.mipmap.first_720_05};
	
	private ImageView[] imageViews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_show);
		// The status bar is hidden only above API 18.
		if(DeviceInfo.DEVICE_SDK_VERSION>18)
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
		DeviceInfo.mi_or_mei_6(getWindow(),true);
		imageViews = new ImageView[image_srcs.length];
		// One params object is shared by every ImageView, so all pages fill the pager.
		ViewPager.LayoutParams params=new ViewPager.LayoutParams();
		
		params.height = ViewPager.LayoutParams.MATCH_PARENT;
		params.width = ViewPager.LayoutParams.MATCH_PARENT;
		for(int i =0;i<imageViews.length;i++){ 
			imageViews[i] = new ImageView(this);
			imageViews[i].setLayoutParams(params);
			imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapFactory.Options newOpts=new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;
			newOpts.inPreferredConfig= Bitmap.Config.ARGB_8888;
            // A bounds-only pass: with newOpts it reads the image size and decodes no pixels.
            BitmapFactory.decodeResource(this.getResources(),image_srcs[i],newOpts);
            // A sample size of 2 decodes each image at half width and half height, a quarter of
            // the pixels.
            newOpts.inSampleSize=2;
            newOpts.inJustDecodeBounds = false;
			// Decoded with inSampleSize 2, so each image loads at half its width and height.
			Bitmap b = BitmapFactory.decodeResource(getResources(), image_srcs[i], newOpts);
			imageViews[i].setImageBitmap(b);
		}
		// Only the last page reacts to taps; finish removes the intro from the back stack.
		imageViews[image_srcs.length-1].setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FirstShowActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
			
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		FirstShowAdapter adapter = new FirstShowAdapter();
		viewPager.setAdapter(adapter);
		final MoveCircle move_circle = (MoveCircle) this.findViewById(R.id.move_circle);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Passes the page index and the 0..1 fraction so the indicator can sit between two
				// dots while dragging.
				move_circle.onScrolled(position, positionOffset);
			}
			// Last scroll state reported by onPageScrollStateChanged.
			int state;
			@Override
			public void onPageScrollStateChanged(int state) {
				this.state = state;
			}
		});
		
		
		
	}
	
	private class FirstShowAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return image_srcs.length;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) { 
			((ViewPager) container).addView(imageViews[position]);
			// The view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return imageViews[position];
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the pager but keeps it in imageViews, so its bitmap stays in
			// memory and the view is reused when the page returns.
			container.removeView(imageViews[position]);
		}

	}
}
