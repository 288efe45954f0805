/*
 * Runs a handwriting practice screen. It fetches a character's JSON record and reference image
 * from the server on background threads and shows the image faintly behind one of two drawing
 * pads. The user can step between characters and lessons, change grid and pen settings, clear the
 * pads and share a screenshot. The background runnables write the shared fields (pre, next,
 * httpTag_l, the names, big_bitmap) and then post a message to the Handler, which updates the
 * views on the main thread. Navigation taps change httpTag or httpTag_l, clear big_bitmap and
 * re-run the same runnables, so each load reads whatever those fields hold when it starts.
 */
package com.brasaro.sixlianzi.example;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DeviceInfo;
import com.MApplication;
import com.example.letterdreamer.PaintView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.landerex.utils.SingleStatic;
import com.brasaro.sixlianzi.R;
import com.view.custom.Popuwindow_C;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainActivityNew extends Activity implements View.OnClickListener{
	private ImageView title_return;
	private Intent intent;
	/**
	 * Id of the current character, appended to DeviceInfo.PreOrLastIp. It starts as the "httpTag"
	 * extra and is later replaced by pre, next or the lesson response's self id.
	 */
	private String httpTag;
	/**
	 * Ids of the neighbouring characters from the last character response, used by the
	 * char_previous and char_last taps.
	 */
	private String pre;
	private String next;
	/**
	 * Lesson number as text, taken from self.part. It stays null until the first character
	 * response arrives, which is what the arrow guards test, and the lesson arrows keep it within
	 * 1..6.
	 */
	private String httpTag_l;
	private String pre_name;
	private String next_name;
	private String httpTag_name;
	
	/**
	 * HTTP_SUCCES means the record and image loaded and every label is refreshed.
	 * HTTP_SUCCES_IMAGE means only the image is shown, after a JSON error.
	 */
	private static final int HTTP_SUCCES = 1;
	private static final int HTTP_SUCCES_IMAGE = 2;
	private Handler handler;
	
	private Runnable_lesson runnable_lesson;
	
	private ImageView lesson_left;
	private TextView lesson_count;
	private ImageView lesson_right;
	private TextView char_left;
	private TextView char_right;
	private TextView char_the;
	/**
	 * Reference image of the current character, written by the background runnables. Null means
	 * the next Runnable_char load downloads it from bigPath.
	 */
	private Bitmap big_bitmap;
	private PaintView mSignaturePad_two;
	private SignaturePad mSignaturePad;
	private ImageView tianzi_image_view;
	private ImageView zi_image_view;
	private ImageView bottom_left;
	private TextView bottom_center;
	private ImageView bottom_right;
	private ImageView title_set;
	private Popuwindow_C popuwindow_c;
	private LinearLayout is_or_no;
	private ImageView remove_image_view;
	private Runnable_char runnable_char;
	
	private MApplication myPathStore;
	
	/**
	 * Holds the activity only weakly, so a queued message does not keep a finished activity
	 * reachable. It is created in onCreate, so it handles messages on the main thread's looper.
	 */
	private static class Handler extends android.os.Handler{
		private final WeakReference<TrainActivityNew> mActivity;
		
		private Handler(WeakReference<TrainActivityNew> mActivity) {
			this.mActivity = mActivity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			TrainActivityNew activity = mActivity.get();
			switch (msg.what){
				case HTTP_SUCCES:
					activity.set_big_bitmap();
					break;
				case HTTP_SUCCES_IMAGE:
					// Shows the image without touching the labels, and hides the is_or_no layout.
					activity.zi_image_view.setImageBitmap(activity.big_bitmap);
					activity.is_or_no.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training);
		myPathStore = (MApplication) getApplication();
		// A translucent status bar is only requested above SDK 18, and the back image below is
		// shifted up by the status bar height plus 15 px to sit under it.
		if(DeviceInfo.DEVICE_SDK_VERSION > 18){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		 DeviceInfo.mi_or_mei_6(getWindow(), true);
		 View top_view = findViewById(R.id.image_back);
		 top_view.setTranslationY(-DeviceInfo.status_bar_height-15);
		 is_or_no = (LinearLayout) findViewById(R.id.is_or_no);
		 intent = getIntent();
		 httpTag = intent.getStringExtra("httpTag");
		 
		 String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.CALL_PHONE,Manifest.permission.READ_LOGS,
					Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,
					Manifest.permission.GET_ACCOUNTS};
		 ActivityCompat.requestPermissions(this,mPermissionList,100);
		 title_set = (ImageView) findViewById(R.id.title_right);
		 title_set.setImageResource(R.drawable.set_paint);
		 title_set.setOnClickListener(this);
		 title_return = (ImageView) findViewById(R.id.title_left);
		 title_return.setOnClickListener(this);
		 lesson_left = (ImageView) findViewById(R.id.lesson_left);
		 lesson_count = (TextView) findViewById(R.id.lesson_count);
		 lesson_right = (ImageView) findViewById(R.id.lesson_right);
		 lesson_right.setOnClickListener(this);
		 lesson_left.setOnClickListener(this);
		 char_left = (TextView) findViewById(R.id.char_previous);
		 char_the = (TextView) findViewById(R.id.char_the);
		 char_right =  (TextView) findViewById(R.id.char_last);
		 char_right.setOnClickListener(this);
		 char_left.setOnClickListener(this);
		 tianzi_image_view = (ImageView) findViewById(R.id.tianzi_image_view);
		 zi_image_view = (ImageView) findViewById(R.id.zi_image_view);
		 // The reference character starts at 10% opacity so it reads as a tracing guide;
		 // bottom_left toggles it between this value and 0.
		 zi_image_view.setAlpha((float) 0.1);
		 mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
		 mSignaturePad_two = (PaintView) findViewById(R.id.signature_pad_two);
		 mSignaturePad_two.setOnPaintListener(new PaintView.OnPaintListener() {
            @Override
            public void paint(float x, float y, int action) {
                // Each touch event on the PaintView becomes a timestamped node stored on the
                // Application object, so the stroke sequence is kept outside this activity.
                MApplication.node tempnode=myPathStore.new  node();
                tempnode.x=x;
                tempnode.y=y;
                tempnode.action=action;
                tempnode.time=System.currentTimeMillis();
                myPathStore.addNode(tempnode);
            }
        });
		 bottom_left = (ImageView) findViewById(R.id.bottom_left);
		 bottom_left.setOnClickListener(this);
		 bottom_center = (TextView) findViewById(R.id.bottom_center);
		 bottom_center.setOnClickListener(this);
		 bottom_right =  (ImageView) findViewById(R.id.bottom_right);
		 bottom_right.setOnClickListener(this);
		 mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
	            @Override
	            public void onStartSigning() {

	            }

	            @Override
	            public void onSigned() {

	            }

	            @Override
	            public void onClear() {
	            }
	        });
		 final String url = intent.getStringExtra("url");
		 handler = new Handler(new WeakReference<TrainActivityNew>(TrainActivityNew.this));
		 // Without network nothing is fetched and httpTag_l stays null, so the arrow guards ignore
		 // taps before the runnables exist.
		 if (DeviceInfo.isNetAvailable(this)) {
			 if (null != url) {
				 // When a url extra is given, its image downloads in parallel. If it sets
				 // big_bitmap before Runnable_char reaches its image step, the bigPath download is
				 // skipped and this image is shown instead.
				 RunnableImage runnableImage = new RunnableImage(url);
				 SingleStatic.execute(runnableImage);
			 }
			 runnable_char = new Runnable_char();
			 runnable_lesson = new Runnable_lesson();
			 SingleStatic.execute(runnable_char);
		 }
	}
	
	

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Every tap plays the click sound before dispatch.
		DeviceInfo.play_vadio();
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			Intent _intent = new Intent(this,PaintSetActivity.class);
			startActivityForResult(_intent, 0);
			break;
		case R.id.lesson_left:
			if(null == httpTag_l) break;// 首字未载入(或无网络)时各箭头不响应
			// Clearing big_bitmap forces the following load to fetch the new character's bigPath
			// image instead of keeping the old one.
			big_bitmap = null;
			// Lessons wrap within 1..6: from "1" the decrement gives 0, which becomes 6.
			int temp_l_one = Integer.valueOf(httpTag_l);
			--temp_l_one;
			if(temp_l_one == 0){
				temp_l_one = 6;
			}
			httpTag_l = String.valueOf(temp_l_one);
			SingleStatic.execute(runnable_lesson);
			break;
		case R.id.lesson_right:
			if(null == httpTag_l) break;
			big_bitmap = null;
			// From "6" the increment gives 7, which wraps to 1.
			int temp = Integer.valueOf(httpTag_l);
			++temp;
			if(temp == 7){
				temp = 1;
			}
			httpTag_l = String.valueOf(temp);
			SingleStatic.execute(runnable_lesson);
			break;
		case R.id.char_previous:
			if(null == httpTag_l) break;
			big_bitmap = null;
			httpTag = pre;
			SingleStatic.execute(runnable_char);
			break;
		case R.id.char_last:
			if(null == httpTag_l) break;
			big_bitmap = null;
			httpTag = next;
			SingleStatic.execute(runnable_char);
			break;
		case R.id.bottom_left:
			// Toggles the guide between hidden (alpha 0) and the 0.1 tracing opacity.
			if(zi_image_view.getAlpha() == 0){
				zi_image_view.setAlpha((float) 0.1);
			}else{
				zi_image_view.setAlpha((float) 0);
			}
			break;
		case R.id.bottom_center:
			mSignaturePad.clear();
			mSignaturePad_two.clean();
			break;
		case R.id.bottom_right:
			// If no file exists at the returned screenshot path, a toast asks the user to retry;
			// otherwise the share popup opens anchored on the tapped view.
			final String path = DeviceInfo.jietu(v);
			File file = new File(path);
			if(!file.exists()){
				Toast.makeText(this, "文件不存在,请重新截图分享", Toast.LENGTH_LONG).show();
			}else{
				this.popuwindow_c = new Popuwindow_C(TrainActivityNew.this,file);
				popuwindow_c.show(v);
			}
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Decoded copy of the chosen grid image; the previous copy is recycled before each new
	  * decode.
	  */
	 Bitmap bitmap;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
		// Settings are applied only when resultCode is 0. A null data intent throws
		// NullPointerException on the first read, which the catch absorbs, leaving every setting
		// unchanged.
		if(resultCode == 0){
		int imageId =  data.getIntExtra("imageId", R.drawable.lattice_1);
		if(null != bitmap && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	    bitmap = BitmapFactory.decodeResource(getResources(), imageId);
	    tianzi_image_view.setAlpha((float) 1);
	    tianzi_image_view.setImageResource(imageId);
	    // Chooses which pad is visible; an absent or unknown value falls back to the SignaturePad.
	    final int paint_type = data.getIntExtra("paint_type", R.id.signature_pad);
	    switch (paint_type) {
	    case R.id.signature_pad:
	    	mSignaturePad.setVisibility(View.VISIBLE);
	    	mSignaturePad_two.setVisibility(View.GONE);
			break;
	    case R.id.signature_pad_two:
	    	mSignaturePad.setVisibility(View.GONE);
	    	mSignaturePad_two.setVisibility(View.VISIBLE);
			break;

		default:
			mSignaturePad.setVisibility(View.VISIBLE);
	    	mSignaturePad_two.setVisibility(View.GONE);
			break;
		}
	    // 0, 1 and 2 map to wide, medium and narrow. For example, 1 gives the PaintView a 10 dp
	    // pen and the SignaturePad widths 8 to 18. Any other value keeps the current widths.
	    int paint_big = data.getIntExtra("paint_big", 1);// 默认为中
	    switch (paint_big) {
		case 0:
			mSignaturePad_two.setPenWidth(DeviceInfo.dip2px(this, 15));
			mSignaturePad.setMinWidth(12);
			mSignaturePad.setMaxWidth(27);
			break;
		case 1:
			mSignaturePad_two.setPenWidth(DeviceInfo.dip2px(this, 10));
			mSignaturePad.setMinWidth(8);
			mSignaturePad.setMaxWidth(18);
			break;
		
		case 2:
			mSignaturePad_two.setPenWidth(DeviceInfo.dip2px(this, 5));
			mSignaturePad.setMinWidth(4);
			mSignaturePad.setMaxWidth(9);
			break;

		default:
			break;
		}
		}
		}catch(NullPointerException e){
			
		}
	}
	
	// 显示当前字的图片及当前、前后字名和课数
		private void set_big_bitmap() {
			// With no image loaded, the labels also keep their previous text, so the text and the
			// picture never change apart.
			if (null != big_bitmap) {
				zi_image_view.setImageBitmap(big_bitmap);
				char_the.setText(httpTag_name);
				char_left.setText(pre_name);
				char_right.setText(next_name);
				lesson_count.setText(httpTag_l);
			}
		}
		
		/**
		 * Encodes the bitmap as PNG bytes, where the quality of 100 has no effect because PNG is
		 * lossless. Recycling happens after compress, so the bitmap is unusable afterwards only
		 * when needRecycle is true.
		 */
		public  static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		    ByteArrayOutputStream output = new ByteArrayOutputStream();
		    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		    if (needRecycle) {
		        bmp.recycle();
		    }
		     
		    byte[] result = output.toByteArray();
		    try {
		        output.close();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		     
		    return result;
		}

	/**
	 * Downloads the image at the given url into big_bitmap without posting any message. It appears
	 * only when Runnable_char later posts a message; a failed decode leaves big_bitmap null.
	 */
	private class RunnableImage implements Runnable{
		String u;
		public RunnableImage(String u){
			this.u = u;
		}
		public void run() {
			try {
				URL url = new URL(u);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				InputStream in = conn.getInputStream();
				big_bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Resolves lesson httpTag_l to its character id through self.id, then runs Runnable_char on
	 * the same worker thread, so the character load starts only after httpTag is updated. A
	 * non-200 response changes nothing.
	 */
	private class Runnable_lesson implements Runnable{
		public void run() {
			try {
				String u = DeviceInfo.PreOrLastLessonIp+httpTag_l;
				URL url = new URL(u);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				int code = conn.getResponseCode();
				switch (code) {
				case HttpURLConnection.HTTP_OK:
					InputStream in = conn.getInputStream();
					InputStreamReader in_der = new InputStreamReader(in,
							"UTF-8");
					// Only the first len chars of the buffer are appended, because a shorter final
					// read leaves stale chars from the previous pass in ch.
					char[] ch = new char[1024];
					int len;
					StringBuffer json_s = new StringBuffer();
					while ((len = in_der.read(ch)) != -1) {
						json_s.append(new String(ch).substring(0, len));
					}
					in_der.close();
					JSONObject json_o = new JSONObject(json_s.toString());
					JSONObject json_self = json_o.getJSONObject("self");
					httpTag = json_self.getString("id");
					new Runnable_char().run();
					break;
				default:
					break;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private class Runnable_char implements Runnable{
		public void run() {
			try {
				String u = DeviceInfo.PreOrLastIp+httpTag;
				URL url = new URL(u);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				int code = conn.getResponseCode();
				switch (code) {
				case HttpURLConnection.HTTP_OK:
					InputStream in = conn.getInputStream();
					InputStreamReader in_der = new InputStreamReader(in,
							"UTF-8");
					char[] ch = new char[1024];
					int len;
					StringBuffer json_s = new StringBuffer();
					while ((len = in_der.read(ch)) != -1) {
						json_s.append(new String(ch).substring(0, len));
					}
					in_der.close();
					JSONObject json_o = new JSONObject(json_s.toString());
					// A missing pre, self or next key throws JSONException, which is handled
					// below. Fields assigned before the failing key keep their new values.
					JSONObject json_pre = json_o.getJSONObject("pre");
					JSONObject json_self = json_o.getJSONObject("self");
					JSONObject json_next = json_o.getJSONObject("next");
					pre = json_pre.getString("id");
					next = json_next.getString("id");
					httpTag_l = json_self.getString("part");
					pre_name = json_pre.getString("name");
					next_name = json_next.getString("name");
					httpTag_name = json_self.getString("name");
					// Skips the download when big_bitmap is already set, for example by
					// RunnableImage.
					if(null == big_bitmap){
						URL url1 = new URL(json_self.getString("bigPath"));
						HttpURLConnection conn1 = (HttpURLConnection) url1.openConnection();
						InputStream in1 = conn1.getInputStream();
						big_bitmap = BitmapFactory.decodeStream(in1);
						in1.close();
					}
					handler.sendEmptyMessage(HTTP_SUCCES);
					break;
				default:
					break;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				// On a JSON error an image already present is still shown, but the labels are left
				// as they were.
				if(null != big_bitmap){
					handler.sendEmptyMessage(HTTP_SUCCES_IMAGE);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	 
}
