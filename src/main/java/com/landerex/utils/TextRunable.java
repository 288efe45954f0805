/*
 * Loads the catalog for a lesson and button, taken from the first two characters of _id, from the
 * cache or over HTTP. It reports the result to the handler with INTET_SUCCESS_DOC or INTET_FAIL. A
 * cached result stays as DatabaseHelper.rawQueryImages returned it. A download replaces texts with
 * the catalog entries, stores them joined with "::" under _id, and then stores per-character rows
 * whose layout depends on the first digit. getTexts returns whichever array run left in texts.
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

public class TextRunable implements Runnable {
	private Context context;
	private Handler handler;
	private String _id;
	private String texts[];

	public TextRunable(Context context, Handler handler, String _id) {
		this.context = context;
		this.handler = handler;
		this._id = _id;
	}

	@Override
	public void run() {
		Log.i("TextRunnable-->最终_id", _id);
		texts = DatabaseHelper.rawQueryImages(context, Integer.valueOf(_id));
		// A null first slot means nothing is cached for this id; _id "34", for example, requests
		// x=3&y=4.
		if (texts[0] == null) {
			String u = DeviceInfo.DocIP
					+ "x=" + _id.charAt(0) + "&y=" + _id.charAt(1);
			try {
				URL url = new URL(u);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				conn.setRequestProperty(
						"User-Agent",
						"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
				int responsCode = conn.getResponseCode();
				switch (responsCode) {
				case HttpURLConnection.HTTP_OK:
					InputStream in = conn.getInputStream();
					InputStreamReader in_der = new InputStreamReader(in,
							"UTF-8");
					StringBuffer sb = new StringBuffer();
					char[] ch = new char[1000];
					int len;
					while ((len = in_der.read(ch)) != -1) {
						sb.append(new String(ch, 0, len));
					}
					in_der.close();
					in.close();
					JSONObject jsonObject = new JSONObject(sb.toString());
					String catalog = jsonObject.getString("catalog");
					JSONArray _catalog = new JSONArray(catalog);
					int length = _catalog.length();
					texts = new String[length];
					StringBuffer sql_sb = new StringBuffer();
					for (int i = 0; i < length; i++) {
						texts[i] = _catalog.getString(i);
						sql_sb.append(texts[i]).append("::");
					}
					if (handler != null) {
						// INTET_SUCCESS_DOC goes out before the rows are inserted, so a receiver that
						// reads the database right away may find them missing.
						handler.sendEmptyMessage(DeviceInfo.INTET_SUCCESS_DOC);
					}
					DatabaseHelper.insert(context, Integer.valueOf(_id),
							sql_sb.toString(), null, null, null, null);
					// Lesson 1 stores stroke rows and character rows. Lesson 2 stores only the
					// catalog. Any other lesson stores character rows alone.
					if (_id.charAt(0) == '1') {
						one_pager(jsonObject);
					} else if (_id.charAt(0) != '2') {
						no_one_pager(jsonObject);
					}

					break;
				default:
					if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
					break;
				}
				conn.disconnect();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (IOException e) {
				e.printStackTrace();
				if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (JSONException e) {
				e.printStackTrace();
				if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (Exception e) {
				e.printStackTrace();
				if (handler != null) handler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			}
		} else {
			handler.sendEmptyMessage(DeviceInfo.INTET_SUCCESS_DOC);
		}
	}

	private void one_pager(JSONObject jsonObject) throws Exception {
		String[] pinyins = jsonObject.getString("pinyin").split("］");
		JSONArray fanzi = new JSONArray(jsonObject.getString("fanzi"));
		JSONArray bihua = new JSONArray(jsonObject.getString("bihua"));
		for (int i = 0; i < bihua.length(); i++) {
			// Keys are the first two digits, then 1, then the 1-based index: for _id "13", strokes
			// go to 1311, 1312 and so on. The character rows below use 2 in that slot, giving
			// 1321, 1322 and so on.
			DatabaseHelper.insert(
					context,
					Integer.valueOf(_id.substring(0, 2) + 1 + String.valueOf(i
							+ 1)), null, null, null, bihua.getString(i),
					"null");
		}
		// Each pinyin piece gets back the full-width bracket that split removed. fanzi must have
		// at least as many entries as there are pieces.
		for (int i = 0; i < pinyins.length; i++) {
			DatabaseHelper.insert(
					context,
					Integer.valueOf(_id.substring(0, 2) + 2 + String.valueOf(i
							+ 1)), null, null, null, fanzi.getString(i),
					pinyins[i] + "］");
		}
	}

	private void no_one_pager(JSONObject jsonObject) throws Exception {
		String[] pinyins = jsonObject.getString("pinyin").split("］");
		// Here the fanzi array is read into bihua and stored with 0 in the third slot, so _id "34"
		// gives 3401, 3402 and so on.
		JSONArray bihua = new JSONArray(jsonObject.getString("fanzi"));
		for (int i = 0; i < bihua.length(); i++) {
			DatabaseHelper.insert(
					context,
					Integer.valueOf(_id.substring(0, 2) + 0 + String.valueOf(i
							+ 1)), null, null, null, bihua.getString(i),
					"null");
		}
	}

	private void two_pager(JSONObject jsonObject) {
	}

	/**
	 * Null before run. After run it holds either the cached row or the downloaded catalog entries.
	 */
	public String[] getTexts() {
		return texts;
	}
}
