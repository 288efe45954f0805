/*
 * Fetches one page of lesson data as JSON over HTTP and stores it through DatabaseHelper. The
 * catalog array is joined with "::" and stored under _id followed by "000". Stroke rows and
 * character rows follow under that key plus a 1-based index. run only logs the id, so getInterne
 * runs only when called directly. getTexts and getId join index 5 and index 0 of the texts_pre and
 * texts_last rows with "::".
 */
package com.landerex.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviousLastLessonRunable implements Runnable {
	private Context context;
	private Handler handler;
	private String _id;
	private String texts[];
	private String texts_pre[];
	private String texts_last[];

	public PreviousLastLessonRunable(Context context, Handler handler,
			String _id) {
		this.context = context;
		this.handler = handler;
		this._id = _id;
	}

	@Override
	public void run() { 
		Log.i("PRE_LAST-->最终_id", _id);
		
	}

	// Downloads a page's catalog and characters and caches them in the database
	void getInterne(String u, int TAG, int _id) {
		try {
			URL url = new URL(u);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
			// Only HTTP 200 is handled: any other code stores nothing and reports nothing. Every
			// exception below is printed and swallowed, so a caller learns of a failure only by
			// finding the rows missing.
			int responsCode = conn.getResponseCode();
			switch (responsCode) {
			case HttpURLConnection.HTTP_OK:
				InputStream in = conn.getInputStream();
				InputStreamReader in_der = new InputStreamReader(in, "UTF-8");
				StringBuffer sb = new StringBuffer();
				char[] ch = new char[1024];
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
				// For example, _id 123 is stored under 123000. Integer.valueOf throws for keys
				// beyond int range, and the catch blocks below absorb that.
				DatabaseHelper.insert(context, Integer.valueOf(_id + "000"),
						sql_sb.toString(), null, null, null, null);
				one_pager(jsonObject,_id);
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
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void one_pager(JSONObject jsonObject,int _id) throws Exception {
		// The pinyin text is split on the full-width bracket, and each piece gets the bracket
		// appended back on insert. fanzi needs at least as many entries as there are pieces, or
		// getString throws and the remaining rows are skipped.
		String[] pinyins = jsonObject.getString("pinyin").split("］");
		JSONArray fanzi = new JSONArray(jsonObject.getString("fanzi"));
		JSONArray bihua = new JSONArray(jsonObject.getString("bihua"));
		for(int i=0;i<bihua.length();i++){
			// Stroke rows and character rows use the same keys: for _id 123, both loops start at
			// 1230001.
			DatabaseHelper.insert(context, Integer.valueOf(_id + "000"+String.valueOf(i+1)), null, null, null, bihua.getString(i), "null");
		}
		for(int i = 0;i<pinyins.length;i++){
			 Log.i("范字",fanzi.getString(i)+"   "+pinyins[i]+"］");
			 DatabaseHelper.insert(context, Integer.valueOf(_id + "000"+String.valueOf(i+1)), null, null, null, fanzi.getString(i), pinyins[i]+"］");
		}
	}
	
	public String getTexts(){
		return texts_pre[5]+"::"+texts_last[5];
	}
	public String getId(){
		return texts_pre[0]+"::"+texts_last[0];
	}
}
