/*
 * Shows a lesson in a ViewPager. The first page is a LessonViewPagerFTwo, and each later page is a
 * LessonThreeFragment grid built from one path group returned by DeviceInfo.getUIPath. onCreate
 * builds the pager, then either posts the no-network message at once or hands the inner Runnable
 * to SingleStatic.execute to fetch page texts for the httpTag extra. Results land in the contents
 * list and are reported through the Handler. The Handler runs no_net when needed and then calls
 * notifyDataSetChanged, which reaches each grid fragment through the observer registered in
 * getItem.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.landerex.utils.SingleStatic;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonThreeActivity extends Activity{
	private FragmentManager fm;
	
	private ViewPager lesson_content;
	private ThreePagerAdapter adapter;
	private MoveCircle move_circle;
	/**
	 * Path groups from DeviceInfo.getUIPath; group i backs pager page i + 1.
	 */
	private String[][] files;
	
	private static final int HTTP_NO_NET = 0;
	private static final int HTTP_TAG_SUCCES = 1;
	
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and can touch the
	 * adapter whichever thread sent the message.
	 */
	private Handler handler;
	
	private String httpTag;

	/**
	 * Raw "position" and "tag" extras; page 0 parses both with Integer.valueOf, so they must be
	 * decimal strings.
	 */
	private String x;
	private String y;
	
	/**
	 * Holds the two page texts as JSON strings, index 0 for the first grid page and index 1 for
	 * the second; filled either by the fetch or by no_net.
	 */
	private ArrayList<String> contents = new ArrayList<String>(2);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_lesson);
		// FLAG_TRANSLUCENT_STATUS exists from API 19, hence the check for versions above 18.
		if(DeviceInfo.DEVICE_SDK_VERSION > 18){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		DeviceInfo.mi_or_mei_6(getWindow(), true);
		
		//修正back_ima的位置;
		findViewById(R.id.image_back).setTranslationY(-DeviceInfo.status_bar_height - 15);
		findViewById(R.id.title_right).setVisibility(View.GONE);
		
		fm = getFragmentManager();
		
		Intent intent = this.getIntent();
		
		// x and y are stored as side effects of this call so the adapter can build page 0 later.
		files = DeviceInfo.getUIPath(this, x = intent.getStringExtra("position"), y = intent.getStringExtra("tag"));
		
		httpTag = intent.getStringExtra("httpTag");
		
		move_circle = (MoveCircle) findViewById(R.id.move_circle);
		
		findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceInfo.play_vadio();
				LessonThreeActivity.this.finish();
			}
		});
		
		lesson_content = (ViewPager) findViewById(R.id.lesson_content);

		adapter = new ThreePagerAdapter(fm);
		lesson_content.setAdapter(adapter);
		lesson_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Passes the left page index and the 0..1 drag fraction so the indicator follows
				// the swipe.
				move_circle.onScrolled(position, positionOffset);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// The WeakReference lets a pending message find the activity gone and be dropped, instead
		// of keeping the finished activity reachable.
		handler = new Handler(new WeakReference<LessonThreeActivity>(this));
		if(!DeviceInfo.isNetAvailable(this)){
			handler.sendEmptyMessage(HTTP_NO_NET);
		}else{
			Runnable runnable = new Runnable();
			SingleStatic.execute(runnable);
		}
	}
	/**
	 * Fetches the directory JSON for httpTag and stores its first two array entries in contents;
	 * any other response code or error falls back to the no-network text.
	 */
	private class Runnable implements java.lang.Runnable {

		@Override
		public void run() {
			try {
				// Percent-encodes the tag (spaces become '+') before it is appended to the base
				// address.
				String _httpTag = URLEncoder.encode(httpTag, "UTF-8");
				String u = DeviceInfo.LessonIP + _httpTag;
				URL url = new URL(u);
				Log.i("url", url.toString());
				
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// 表明获取服务器的响应码
				int code = conn.getResponseCode();
				switch (code) {
				case HttpURLConnection.HTTP_OK:
					// 获取服务器的回应数据
					InputStream in = conn.getInputStream();
					InputStreamReader in_der = 	new InputStreamReader(in, "UTF-8");
					
					char[] ch = new char[1024];
					StringBuffer json_s = new StringBuffer();
					int len = 0;
					while((len = in_der.read(ch)) != -1){
						// Only the first len chars of the buffer are new; e.g. after reads of 1024
						// and then 300 chars, the second pass takes 300 and ignores leftovers from
						// the first.
						json_s.append(new String(ch).substring(0, len));
					}
					in_der.close();
					conn.disconnect();
					JSONArray catalog_json_a = new JSONArray(json_s.toString());
					// Both entries must be present; an array shorter than two throws JSONException
					// and the no-network text is shown instead.
					contents.add(0, catalog_json_a.getString(0));
					contents.add(1, catalog_json_a.getString(1));
					
					Log.i("LessonOne", json_s.toString());
					
					handler.sendEmptyMessage(HTTP_TAG_SUCCES);
					break;
				// Any status other than 200 ends in the no-network text as well.
				default:
					handler.sendEmptyMessage(HTTP_NO_NET);
					break;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(HTTP_NO_NET);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(HTTP_NO_NET);
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(HTTP_NO_NET);
			}
		}
	}
	/**
	 * Writes two placeholder objects whose "text" LessonThreeFragment's observer recognises by
	 * substring, so those pages show a toast instead of opening anything.
	 */
	private void no_net() {
		JSONObject j_1 = new JSONObject();
		JSONObject j_2 = new JSONObject();
		try {
			j_1.put("text", "请连接网络...");
			j_2.put("text", "请连接网络...");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A reply that failed after its first page leaves one entry behind.
		contents.clear();
		contents.add(0, j_1.toString());
		contents.add(1, j_2.toString());
	} 
	private static class Handler extends android.os.Handler{
		private final WeakReference<LessonThreeActivity> mActivity;
		private Handler(WeakReference<LessonThreeActivity> activity){
			mActivity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			LessonThreeActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case HTTP_NO_NET:
				activity.no_net();
				// The adapter notifies every registered fragment observer, and each one reloads
				// its own entry.
				activity.adapter.notifyDataSetChanged();
				break;
			case HTTP_TAG_SUCCES:
				activity.adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	class ThreePagerAdapter extends FragmentPagerAdapter {
		public ThreePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		/**
		 * FragmentPagerAdapter calls this only when no fragment for the position is already in the
		 * FragmentManager, so each observer is registered once per created fragment.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position) {
			case 0:
				fragment = LessonViewPagerFTwo.newInstance(Integer.valueOf(x), Integer.valueOf(y));
				break;
			default:
				// Grid pages are shifted by one because page 0 is the LessonViewPagerFTwo page;
				// page 1 gets files[0] and contents index 0.
				LessonThreeFragment threeFragment =	LessonThreeFragment.newInstance(position - 1, files[position - 1], contents);
				registerDataSetObserver(threeFragment.getObserver());
				fragment = threeFragment;
				break;
			}
			return fragment;
		}
		@Override
		public int getCount() {
			// One LessonViewPagerFTwo page plus one page per path group; e.g. three groups give
			// four pages.
			return files.length + 1;
		}
	}
}
