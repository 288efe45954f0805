/*
 * Drives a character-writing practice screen. An id (the "_id" extra, or "1111") selects a
 * character whose image is loaded by an ImageRunable, while a PreviousLastTextRunable fetches the
 * neighbouring characters, both run through SingleStatic.execute. Each runable reports back
 * through a weak-referenced Handler, which reads the results from the activity's runable fields
 * and updates the views. For this reason those fields are assigned before execute and replaced on
 * every navigation. Clicks move between neighbours or lessons, toggle a faint guide image, clear
 * the SignaturePad, pick a lattice background through PaintSetActivity, or share text.
 */
package com.brasaro.sixlianzi.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.DeviceInfo;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.landerex.utils.DoubleTextRunable;
import com.landerex.utils.ImageRunable;
import com.landerex.utils.PreviousLastTextRunable;
import com.landerex.utils.SingleStatic;
import com.brasaro.sixlianzi.R;

import java.lang.ref.WeakReference;

public class TrainActivity extends Activity implements View.OnClickListener {


	/**
	 * MyHandler reads its results from this field, so a message is served from whichever load was
	 * started last.
	 */
	private ImageRunable runable ;
	/**
	 * A neighbour click replaces this handler, and INTET_SUCCESS_DOC hands the current field to
	 * the runable it starts.
	 */
	private MyHandler handler ;


	/**
	 * LeftAndRightCharHandler reads this field when PRE_TEXT arrives.
	 */
	private PreviousLastTextRunable char_runable;


	/** 一组训练 左侧的字 */
	private TextView char_left;
	/** 一组训练 右侧的字 */
	private TextView char_right;
	/** 一组训练 中间的课节数和当前课字 */
	private TextView lesson_count;
	private TextView char_the;

	/** 一组训练 左侧的字的id */
	private String pre_id;
	/** 一组训练 右侧的字的id */
	private String last_id;
	private String left_text;
	private String right_text;

	private SignaturePad mSignaturePad;
	private ImageView lesson_left;
	private ImageView lesson_right;
	private ImageView title_set;
	private ImageView title_return;
	private ImageView tianzi_image_view;

	private ImageView zi_image_view;

	private ImageView remove_image_view;

	private ImageView bottom_left;
	private ImageView bottom_right;
	private TextView bottom_center;


	private Intent intent;
	private String _id;
	private BitmapFactory.Options options = new BitmapFactory.Options();
	/**
	 * Kept only so that the previous lattice bitmap can be recycled when PaintSetActivity returns
	 * a new one.
	 */
	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training);
		View viewById = findViewById(R.id.image_back);
		// Lifts the back image by the status bar height plus 15.
		viewById.setTranslationY(- DeviceInfo.status_bar_height-15);
		intent = getIntent();
		_id = intent.getStringExtra("_id");
		// "1111" has '1' at index 2, so leftAndRightChar passes it on unchanged.
		if(_id == null){
			_id = "1111";
		}

		handler = new MyHandler(this);
		runable = new ImageRunable(this, handler,_id);
		SingleStatic.execute(runable);

		leftAndRightChar(_id);

		title_set = (ImageView) findViewById(R.id.title_right);
		title_set.setImageResource(R.drawable.set_paint);
		title_set.setOnClickListener(this);

		title_return = (ImageView) findViewById(R.id.title_left);
		title_return.setOnClickListener(this);

		lesson_left = (ImageView) findViewById(R.id.lesson_left);
		lesson_count = (TextView) findViewById(R.id.lesson_count);
		lesson_right = (ImageView) findViewById(R.id.lesson_right);
		lesson_right.setOnClickListener(TrainActivity.this);

		char_left = (TextView) findViewById(R.id.char_previous);
		char_the = (TextView) findViewById(R.id.char_the);
		char_right = (TextView) findViewById(R.id.char_last);
		char_right.setOnClickListener(TrainActivity.this);
		char_left.setOnClickListener(TrainActivity.this);


		tianzi_image_view = (ImageView) findViewById(R.id.tianzi_image_view);
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.lattice_1);
		tianzi_image_view.setImageBitmap(bitmap);

		zi_image_view = (ImageView) findViewById(R.id.zi_image_view);

		mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);



		bottom_left = (ImageView) findViewById(R.id.bottom_left);
		bottom_left.setOnClickListener(this);

		bottom_center = (TextView) findViewById(R.id.bottom_center);
		bottom_center.setOnClickListener(this);

		bottom_right = (ImageView) findViewById(R.id.bottom_right);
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

	}

	@Override
	public void onClick(View v) {
		// Runs for every click, before the view id is checked.
		DeviceInfo.play_vadio();
		switch (v.getId()){
			case R.id.title_left:
				finish();
				break;
			case R.id.title_right:

				Intent _intent = new Intent(this,PaintSetActivity.class);
				// The result goes to onActivityResult, which does not check this request code 0.
				startActivityForResult(_intent,0);
				break;

			// The next lesson is taken from the first character of _id. Lesson 6 wraps to "1121",
			// which is reloaded at once through INTET_SUCCESS_DOC. Lesson 1 goes to "2110002", and other
			// lessons become the next character followed by "110002", so "3..." becomes "4110002".
			case R.id.lesson_right://下一个课节数
				StringBuffer sb = new StringBuffer(_id);
				if(sb.charAt(2) == '0'){
					sb.replace(2,3,"1");
				}

				char number = sb.charAt(0);
				if(number == '6'){
					_id = "1121";
					handler.sendEmptyMessage(DeviceInfo.INTET_SUCCESS_DOC);
					break;
				}

				if(number == '1'){
					_id = "2110002";
				}else{
					_id =  ++number + "110002";
				}

				// Only the part before the first "000" is passed. For example, "4110002" gives
				// "411" and "2110002" gives "211".
				DoubleTextRunable textRunable = new DoubleTextRunable(TrainActivity.this,handler,_id.split("000")[0]);
				SingleStatic.execute(textRunable);
				break;

			case R.id.char_previous:
				// This uses the id stored by the last PRE_TEXT message. _id itself is not changed,
				// so the lesson counter and lesson_right keep working from the earlier _id.
				handler = new MyHandler(this);
				runable = new ImageRunable(this,handler,pre_id);
				SingleStatic.execute(runable);
				leftAndRightChar(pre_id);
				break;

			case R.id.char_last:
				handler = new MyHandler(this);
				runable = new ImageRunable(this,handler,last_id);
				SingleStatic.execute(runable);
				leftAndRightChar(last_id);
				break;

			case R.id.bottom_left:
				// Only an alpha of exactly 0 counts as hidden. Any other alpha, including the
				// view's starting one, hides the guide image, and a hidden image comes back at
				// 0.1.
				if(zi_image_view.getAlpha() == 0){
					zi_image_view.setAlpha(0.1f);
				}else{
					zi_image_view.setAlpha(0f);
				}
				break;
			case R.id.bottom_center:
				mSignaturePad.clear();
				break;

			case R.id.bottom_right:

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);

				intent.putExtra(Intent.EXTRA_TEXT,"分享测试字段");
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent,getResources().getString(R.string.share_content)));
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is the value of RESULT_CANCELED, so this branch also runs when PaintSetActivity
		// returns without a chosen result. In that case data may be null and nothing is applied.
		if(resultCode == 0 && data != null){
			// Falls back to lattice_1 when the extra is absent.
			int imageId = data.getIntExtra("imageId",R.drawable.lattice_1  );
			// The old bitmap is recycled before the field is replaced. The view itself is given
			// the resource id, not the decoded bitmap.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = BitmapFactory.decodeResource(getResources(),imageId);
			tianzi_image_view.setAlpha(1f);
			tianzi_image_view.setImageResource(imageId);
		}
	}

	/**
	 * Precondition: _id has at least three characters. The parameter shadows the field, so the
	 * rewrite below never changes the activity's _id.
	 */
	private void leftAndRightChar(String _id) {
		// A '0' at index 2 becomes '1' and "000" is inserted at index 3, so "1101" becomes
		// "1110001".
		if(_id.charAt(2) == '0'){
			StringBuffer sb = new StringBuffer(_id);
			sb.replace(2,3,"1");
			sb.replace(3,3,"000");
			_id = sb.toString();
		}
		// A fresh handler is made on each call.
		LeftAndRightCharHandler handler = new LeftAndRightCharHandler(this);
		char_runable = new PreviousLastTextRunable(this,handler,_id);
		SingleStatic.execute(char_runable);

	}
	private static class LeftAndRightCharHandler extends Handler {
		/**
		 * The weak reference lets the activity be collected while a load is pending. Any message
		 * that arrives after that is dropped.
		 */
		private final WeakReference<TrainActivity> mActivity;

		private LeftAndRightCharHandler(TrainActivity mActivity) {
			this.mActivity = new WeakReference<TrainActivity>(mActivity);
		}

		@Override
		public void handleMessage(Message msg) {

			TrainActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
					// PRE_TEXT means the neighbour texts are ready. Both the texts and the ids
					// are "::"-joined pairs, with the previous entry first and the next entry
					// second.
					case DeviceInfo.PRE_TEXT:
						String[] texts;
						String[] ts ;
						try {
							String _texts = activity.char_runable.getTexts();
							String t = activity.char_runable.getId();
							texts = _texts.split("::");
							ts = t.split("::");

							Log.d("TrainActivity", _texts);
						} catch (NullPointerException e) {
							texts = new String[]{"平", "安"};
							ts = new String[]{"1121","1123"};
						}

						try {
							// Both first characters are taken before any view changes. Texts with
							// fewer than two "::" parts therefore leave both labels untouched. Ids
							// with a single part set pre_id but keep the old last_id.
							String t_pre = texts[0].substring(0, 1);
							String t_last = texts[1].substring(0, 1);

							activity.char_left.setText(t_pre);
							activity.char_right.setText(t_last);

							activity.pre_id = ts[0];
							activity.last_id = ts[1];
						}catch(ArrayIndexOutOfBoundsException e){
							Log.i("TrainActivity","数组指针超长");
						}

						break;

				}
			}
		}

	}

	/**
	 * handler构造
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<TrainActivity> mActivity;

		private MyHandler(TrainActivity mActivity) {
			this.mActivity = new WeakReference<TrainActivity>(mActivity);
		}

		@Override
		public void handleMessage(Message msg) {


			TrainActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
					// INTET_SUCCESS shows the character from a drawable. DATABASE_SUCCESS instead loads
					// it from the URI at index 1 of getImage_text().
					case DeviceInfo.INTET_SUCCESS:
						Drawable drawable = activity.runable.getDrawable()[0];
						activity.zi_image_view.setImageDrawable(drawable);
						// The counter shows the first character of _id, the same character
						// lesson_right advances.
						activity.lesson_count.setText(activity._id.charAt(0)+"");
						try {
							// Only a null text array or a null sixth entry falls back to "无".
							activity.char_the.setText(activity.runable.getImage_text()[5].substring(0,1));
						}catch (NullPointerException e){
							activity.char_the.setText("无");
						}
						break;

					case DeviceInfo.DATABASE_SUCCESS:
						String uri = activity.runable.getImage_text()[1];
						activity.zi_image_view.setImageURI(Uri.parse(uri));
						activity.lesson_count.setText(activity._id.charAt(0)+"");
						try {
							activity.char_the.setText(activity.runable.getImage_text()[5].substring(0,1));
						}catch (NullPointerException e){
							activity.char_the.setText("无");
						}
						break;

					// INTET_SUCCESS_DOC reloads the current _id with a new ImageRunable and refreshes
					// the neighbours.
					case DeviceInfo.INTET_SUCCESS_DOC:
						// activity.handler may be a newer MyHandler than this one, since neighbour
						// clicks replace the field.
						activity.runable = new ImageRunable(activity,activity.handler,activity._id);
						SingleStatic.execute(activity.runable);
						activity.leftAndRightChar(activity._id);
						break;
				}
			}
		}

	}

}
