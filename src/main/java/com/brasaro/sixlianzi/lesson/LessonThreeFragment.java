/*
 * Fills a grid of image cells from asset files, trimming and sizing the grid to the number of
 * files. Once the activity's two JSON entries are available, it shows this page's text and wires
 * the cells to open further screens. The entry at position supplies a "text" field and, unless
 * that text is the connect-to-network placeholder, a "word" array whose items become cell tags.
 * Position 0 tags each cell with an "id" that ExampleActivityNew receives; position 1 gives every
 * cell the full list of "name" values plus its own index for FanZiDetailActivity. The Observer is
 * triggered either by the activity's adapter notification or from onResume when both entries are
 * already present.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.brasaro.sixlianzi.example.ExampleActivityNew;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonThreeFragment extends Fragment{
	/**
	 * Index into json; only 0 and 1 get click wiring in the observer.
	 */
	private int position;
	private String[] files;
	
	private AssetManager assetManager;
	/**
	 * Side length of one grid cell, 82.56dp converted to pixels.
	 */
	private float unit_h_w;
	
	private GridLayout gridlayout_cover;
	private TextView content_char;
	
	/**
	 * Expected to hold two JSON strings once the activity's fetch or fallback has run; onChanged
	 * reads the entry at position.
	 */
	private ArrayList<String> json;
	
	private JSONObject json_content;
	
	private Context context;
	private RelativeLayout.LayoutParams params;
	
	/**
	 * The activity registers this with its pager adapter, so notifyDataSetChanged there calls
	 * onChanged here.
	 */
	private Observer observer = new Observer();
	
	public Observer getObserver() {
		return observer;
	}
	public static LessonThreeFragment newInstance(int position, String[] files, ArrayList<String> json){
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putStringArray("files", files);
		args.putStringArrayList("json", json);
		LessonThreeFragment fragment = new LessonThreeFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		position = getArguments().getInt("position");
		files = getArguments().getStringArray("files");
		json = getArguments().getStringArrayList("json");
		unit_h_w = DeviceInfo.dip2px(context, 82.56f);
		assetManager = context.getAssets();
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activiti_content_content, null, false);
		GridLayout gridlayout_bottom = (GridLayout) view.findViewById(R.id.gridlayout_bottom);
		gridlayout_cover = (GridLayout) view.findViewById(R.id.gridlayout_cover);
		content_char = (TextView) view.findViewById(R.id.content_char);
		
		// One LayoutParams object is set on both grids below, so they get the same size and top
		// margin.
		params = (RelativeLayout.LayoutParams) gridlayout_bottom.getLayoutParams();
		
		// Each case keeps the first files.length cells of each grid and removes the rest; in every
		// case the kept and removed counts add up to 16, matching the 16 case that removes
		// nothing. Sizes not listed leave the layout unchanged.
		switch (files.length) {
		case 4:
			gridlayout_bottom.setColumnCount(2);
			gridlayout_bottom.setRowCount(2);
			
			gridlayout_cover.setColumnCount(2);
			gridlayout_cover.setRowCount(2);
			
			// Cells are square, so e.g. four files give a 2x2 grid measuring 2 × unit_h_w on each
			// side.
			params.height = (int) (unit_h_w * 2);
			params.width = (int) (unit_h_w * 2);
			params.topMargin = (int) (DeviceInfo.TWO_TOP);
			
			gridlayout_bottom.removeViews(4 , 12);
			gridlayout_cover.removeViews(4, 12);
			
			gridlayout_bottom.setLayoutParams(params);
			gridlayout_cover.setLayoutParams(params);
			
			break;
		case 6:
			gridlayout_bottom.setColumnCount(3);
			gridlayout_bottom.setRowCount(2);
			
			gridlayout_cover.setColumnCount(3);
			gridlayout_cover.setRowCount(2);
			
			params.height = (int) (unit_h_w * 2);
			params.width = (int) (unit_h_w * 3);
			params.topMargin = (int) (DeviceInfo.TWO_TOP);
			
			gridlayout_bottom.removeViews(6 , 10);
			gridlayout_cover.removeViews(6, 10);
			
			gridlayout_bottom.setLayoutParams(params);
			gridlayout_cover.setLayoutParams(params);
			break;
		case 8:
			gridlayout_bottom.setRowCount(2);//宽度由测量得出; 只设置行数和高度;
			gridlayout_cover.setRowCount(2);

			params.height = (int) (unit_h_w * 2);
			params.topMargin = (int) (DeviceInfo.TWO_TOP);
			
			gridlayout_bottom.removeViews(8 , 8);
			gridlayout_cover.removeViews(8, 8);
			
			gridlayout_bottom.setLayoutParams(params);
			gridlayout_cover.setLayoutParams(params);
			
			break;
		case 9:
			gridlayout_bottom.setRowCount(3);
			gridlayout_cover.setRowCount(3);
			
			params.height = (int) (unit_h_w * 3);
			params.topMargin = (int) (DeviceInfo.THREE_TOP);
			
			gridlayout_bottom.removeViews(9 , 7);
			gridlayout_cover.removeViews(9, 7);
			
			gridlayout_bottom.setLayoutParams(params);
			gridlayout_cover.setLayoutParams(params);
			
			break;
		case 10:
			gridlayout_bottom.setRowCount(3);
			gridlayout_cover.setRowCount(3);
			
			params.height = (int) (unit_h_w * 3);
			params.topMargin = (int) (DeviceInfo.THREE_TOP);
			
			// Removing from index 15 down to 10 drops six cells while the lower indices stay
			// valid; going upward would shift later children down and skip some.
			for (int i = 15; i > 9; i--) {
				gridlayout_bottom.removeViewAt(i);
				gridlayout_cover.removeViewAt(i);
			}
			
			gridlayout_bottom.setLayoutParams(params);
			gridlayout_cover.setLayoutParams(params);
			
			break;
		case 12:  
			gridlayout_bottom.setRowCount(3);
			gridlayout_cover.setRowCount(3);
			
			params.height = (int) (unit_h_w * 3);
			params.topMargin = (int) (DeviceInfo.THREE_TOP);
			
			gridlayout_bottom.removeViews(12 , 4);
			gridlayout_cover.removeViews(12, 4);
			
			gridlayout_bottom.setLayoutParams(params); 
			gridlayout_cover.setLayoutParams(params);
			
			break;
		case 16:
			params.topMargin = (int) (DeviceInfo.FOUR_TOP);
			break;
		}
		// Cell i shows files[i] and is tagged with its 1-based number; an asset that cannot be
		// opened is logged and its cell is left as inflated.
		for (int i = 0; i < files.length; i++) {
			try {
				InputStream in = assetManager.open(files[i]);
				Drawable drawable = Drawable.createFromStream(in, null);
				in.close();
				ImageView _imageView = (ImageView) gridlayout_cover.getChildAt(i);
				_imageView.setImageDrawable(drawable);
				_imageView.setTag(String.valueOf(i + 1));//为第几个
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return view;
	} 
	@Override
	public void onResume() { 
		super.onResume();
		// Covers entries that arrived before this fragment resumed; otherwise the adapter's later
		// notification fills the page.
		if(json.size() == 2){
			observer.onChanged();
		}
	}
	class Observer extends DataSetObserver{

		private Observer() {
		}

		@Override
		public void onChanged() {
			try {
				// Reads this page's entry; a JSON failure anywhere below is only logged, which can
				// leave the page partly filled.
				json_content = new JSONObject(json.get(position));
				
				String content = json_content.getString("text");
				content_char.setText(content);
				
				// The placeholder is recognised by substring, and a click on the cover grid then
				// only shows a toast.
				if(json_content.getString("text").contains("请连接网络")){
					gridlayout_cover.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DeviceInfo.play_vadio();
							Toast.makeText(context, "请连接网络或重新打开该界面...", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					// "word" holds a JSON array encoded as a string, so it is parsed a second
					// time.
					JSONArray json_array = new 	JSONArray(json_content.getString("word"));
					
					switch (position) {
					case 0:
						for (int i = 0; i < json_array.length(); i++) {
							JSONObject json_object = json_array.getJSONObject(i);
							ImageView _imageView = (ImageView) gridlayout_cover.getChildAt(i);
							// Replaces the 1-based number tag from onCreateView with the item's
							// id, which listener_d sends as httpTag.
							_imageView.setTag(json_object.getString("id"));
							_imageView.setOnClickListener(listener_d);
						}
						break;
					case 1:
						String[] httpTags = new String[json_array.length()];
						for (int i = 0; i < json_array.length(); i++)  {
							httpTags[i] = json_array.getJSONObject(i).getString("name");
							ImageView _imageView = (ImageView) gridlayout_cover.getChildAt(i);
							// Every cell shares this one array, so by the time any cell is clicked
							// the loop has filled in all the names.
							_imageView.setTag(httpTags);
							// The cell's own index is kept under a separate key so it can be sent
							// alongside the shared array as the "position" extra.
							_imageView.setTag(R.id.view_tag_0, i);
							_imageView.setOnClickListener(listener_mulu);
						}
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	//字帖
	View.OnClickListener listener_d = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DeviceInfo.play_vadio();
			Intent intent = new Intent(context, ExampleActivityNew.class);
			intent.putExtra("httpTag", (String) v.getTag());
			// Passes a drawable resource id as the "state" extra.
			intent.putExtra("state", R.drawable.example_bottom_1_pianpang);
			context.startActivity(intent);
		}
	};
	View.OnClickListener listener_mulu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DeviceInfo.play_vadio();
			Intent intent = new Intent(context, FanZiDetailActivity.class);
			intent.putExtra("httpTags", (String[]) v.getTag());
			// Unboxes the Integer stored under view_tag_0.
			intent.putExtra("position", (int) v.getTag(R.id.view_tag_0));
			context.startActivity(intent);
		}
	};
}
