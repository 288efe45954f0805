/*
 * Loads the document texts for _id, cached in the row keyed by _id with "000" appended, so "123"
 * uses row 123000. On a miss it fetches JSON from DeviceInfo.DocIP, stores the "catalog" array as
 * a "::"-joined big_image, then one_pager adds one row per pinyin entry. handler may be null; when
 * set it gets INTET_SUCCESS_DOC or INTET_FAIL, and getTexts returns the list afterwards.
 */
package com.landerex.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文档数据(摘要、范字和拼音)，如果已存在不重新访问
 */
public class DoubleTextRunable implements Runnable {

	private Context context;
	private Handler handler;
	private String _id;
	private String[] texts;

	public DoubleTextRunable(Context context, Handler handler, String _id) {
		super();
		this.context = context;
		this.handler = handler;
		this._id = _id;
	}

	@Override
	public void run() {
		Log.i("DoubleText-->最终_id", _id);
		// Same cache convention as the image list: a null first element means no stored row.
		texts = DatabaseHelper.rawQueryImages(context, Integer.valueOf(_id + "000"));
		// 判断是否需要网络请求
		if (texts[0] == null) {
			String u = DeviceInfo.DocIP + "x=" + _id.charAt(0)
					+ "&y=" + _id.charAt(1) + "&z=" + _id.substring(2);

			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
				switch (conn.getResponseCode()) {
				case HttpURLConnection.HTTP_OK:
					InputStream in = conn.getInputStream();
					InputStreamReader in_der = new InputStreamReader(in, "UTF-8");
					StringBuffer sb = new StringBuffer();
					int len = 0;
					char[] ch = new char[1024];
					while ((len = in_der.read(ch)) != -1) {
						sb.append(new String(ch, 0, len));
					}
					in_der.close();
					in.close();
					JSONObject jsonObject = new JSONObject(sb.toString());
					// catalog is read as text and parsed again as a JSON array.
					String catalog = jsonObject.getString("catalog");
					JSONArray _catalog = new JSONArray(catalog);
					// 摘要 text
					int length = _catalog.length();
					texts = new String[length];
					StringBuffer sql_sb = new StringBuffer();
					for (int i = 0; i < length; i++) {
						texts[i] = _catalog.getString(i);
						sql_sb.append(texts[i]).append("::");
					}
					if (handler != null) {
						// Posted before the rows are inserted; texts already holds the list at
						// this point, but the database may not yet.
						handler.sendEmptyMessage(DeviceInfo.INTET_SUCCESS_DOC);
					}
					// If this insert or one_pager throws, the catch below sends INTET_FAIL after
					// the success message above.
					DatabaseHelper.insert(context, Integer.valueOf(_id + "000"), sql_sb.toString(), null, null, null, null);
					// 范字和拼音
					one_pager(jsonObject);

					break;
				default:
					if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
					break;
				}
				conn.disconnect();
			} catch (MalformedURLException e) { e.printStackTrace(); if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (IOException e) { e.printStackTrace(); if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (JSONException e) { e.printStackTrace(); if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (Exception e) {e.printStackTrace(); if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);}

		} else if (handler != null) {
			handler.sendEmptyMessage(DeviceInfo.INTET_SUCCESS_DOC);
		}
	}

	/**
	 * 逐条保存范字和拼音
	 */
	private void one_pager(JSONObject jsonObject) throws Exception{
		// split removes the "］" separators, so one is appended back to each stored pinyin; fanzi
		// is read at the same positions and needs at least as many entries as there are pinyin
		// pieces.
		String[] pinyins = jsonObject.getString("pinyin").split("］");
		JSONArray fanzi = new JSONArray(jsonObject.getString("fanzi"));
		JSONArray bihua = new JSONArray(jsonObject.getString("bihua"));
		
		 for(int i=0;i<pinyins.length;i++){
			 	Log.i("范字", fanzi.getString(i)+"   "+pinyins[i]+"］");
				// Each entry gets a 1-based counter after "000": for _id "123", entry 0 is row
				// 1230001 and entry 9 is row 12300010. Fanzi goes to analysis_text and pinyin to
				// spell, which getZi reads.
				DatabaseHelper.insert(context, Integer.valueOf(_id + "000"+String.valueOf(i+1)), null, null, null, fanzi.getString(i), pinyins[i]+"］");
			}
	}

	public String[] getTexts() {
		return texts;
	}
}
