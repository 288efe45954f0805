/*
 * Finds the entries just before and just after a character id and posts PRE_TEXT or INTET_FAIL to
 * the handler. When a neighbouring page is not cached, it is fetched over HTTP and stored first.
 * Ids are read digit by digit: lesson, button, page number, then "000" and a 1-based position on
 * the page. An entry counts as present when index 5 of the DatabaseHelper.rawQueryImage result is
 * non-null. After the message, getTexts and getId join index 5 and index 0 of the two entries.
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

public class PreviousLastTextRunable implements Runnable {
	private Context context;
	private Handler handler;
	private String _id;
	private String texts[];
	private String texts_pre[];
	private String texts_last[];

	public PreviousLastTextRunable(Context context, Handler handler,
			String _id) {
		this.context = context;
		this.handler = handler;
		this._id = _id;
	}

	@Override
	public void run() { 
		Log.i("PRE_LAST-->最终_id", _id);
		if (_id.charAt(0) != '1') {
			// split cuts at the first "000", so "2310002" gives ["231", "2"], which means lesson
			// 2, button 3, page 1.
			String[] ids = _id.split("000");
			int lesson = Integer.valueOf(ids[0].substring(0, 1));
			int btn = Integer.valueOf(ids[0].substring(1, 2));
			int char_pager = Integer.valueOf(ids[0].substring(2));
			String u = null;
			// A page number ending in 0 puts a fourth zero next to "000". For example, "23100001"
			// splits into "231" and "01", so page 1 is scaled up to page 10.
			if (_id.contains("0000")) {
				char_pager = char_pager * 10;
			}
			int tt;
			// An id without "000" skips both lookups, and no message is posted.
			if (_id.contains("000")) {
				tt = Integer.valueOf(_id) - 1;
				if (String.valueOf(tt).contains("0000")) {
					String.valueOf(tt).replace("0000", "000");
				}
				texts_pre = DatabaseHelper.rawQueryImage(context, tt);
				// When the previous entry is missing, fetch page z-1. If z-1 is 0, use page 1 of
				// the previous button; if the button also drops to 0, use page 1 of button 1 of
				// the previous lesson. For "2310001" this is button 2, page 1, stored under 221,
				// and row 2210001 becomes the previous entry.
				if (texts_pre[5] == null) {
					u = DeviceInfo.DocIP
							+ "x=" + lesson + "&y=" + btn + "&z="
							+ (char_pager - 1);
					int _l = lesson;
					int _b = btn;
					int _z = char_pager - 1;
					if (char_pager - 1 == 0) {
						u = DeviceInfo.DocIP
								+ "x=" + lesson + "&y=" + (btn - 1) + "&z=" + 1;
						_l = lesson;
						_b = btn - 1;
						_z = 1;
						if (btn - 1 == 0) {
							u = DeviceInfo.DocIP
									+ "x=" + (lesson - 1) + "&y=" + 1 + "&z=" + 1;
							_l = lesson - 1;
							_b = 1;
							_z = 1;
						}
					}
					getInterne(u, DeviceInfo.PRE_TEXT, Integer.valueOf("" + _l
							+ _b + _z + ""));
					texts_pre = DatabaseHelper.rawQueryImage(context,
							Integer.valueOf("" + _l + _b + _z + "000" + "1"));
					// On this path the next entry is read from the cache only and is never
					// fetched.
					texts_last = DatabaseHelper.rawQueryImage(context,
							Integer.valueOf(_id) + 1);
				} else {
					// The previous entry was found, so now look for the next one. Each fallback
					// runs only if the step before left index 5 null. For "2310002" the order is:
					// 2310003, then 2320001 from the cache, then 2320001 after fetching page 2,
					// then 2410001, then 3110001.
					int t = Integer.valueOf(ids[1]);
					t++;
					String id = "" + lesson + btn + char_pager + "000" + t;
					texts_last = DatabaseHelper.rawQueryImage(context,
							Integer.valueOf(id));
					if (texts_last[5] == null) {
						String i1 = "" + lesson + btn + (char_pager + 1) + "0001";
						texts_last = DatabaseHelper.rawQueryImage(context,Integer.valueOf(i1));
						if(texts_last[5]==null){
							u = DeviceInfo.DocIP
										+ "x=" + lesson + "&y=" + btn
										+ "&z=" + (char_pager + 1);
							getInterne(u, DeviceInfo.PRE_TEXT, Integer.valueOf(""
										+ lesson + btn + (char_pager + 1) + ""));
							texts_last = DatabaseHelper.rawQueryImage(context,
									Integer.valueOf(""
												+ lesson
												+ btn
												+ (char_pager + 1) + "000" + 1));
							
							if (texts_last[5] == null) {
									u = DeviceInfo.DocIP
											+ "x=" + lesson + "&y=" + (btn + 1)
											+ "&z=" + 1;
									getInterne(u, DeviceInfo.PRE_TEXT,
											Integer.valueOf(""
													+ lesson + (btn + 1)
													+ 1 + ""));
									texts_last = DatabaseHelper.rawQueryImage(
											context, Integer.valueOf(""
													+ lesson + (btn + 1) + 1
													+ "000" + 1));
									if (texts_last[5] == null) {
										u = DeviceInfo.DocIP
												+ "x=" + (lesson + 1)
												+ "&y=" + 1 + "&z=" + 1;
										// lesson + 1 is added as numbers before the string is
										// joined, so lesson 2 gives 311 here and 3110001 below.
										getInterne(u, DeviceInfo.PRE_TEXT,
												Integer.valueOf(lesson + 1 + "11"));
										texts_last = DatabaseHelper
												.rawQueryImage(context,
														Integer.valueOf(lesson
																+ 1 + "110001"));
								}
							}
						}
					}
				}
				// A text still null here means its page did not arrive: INTET_FAIL instead of PRE_TEXT.
				handler.sendEmptyMessage(texts_pre[5] == null || texts_last[5] == null ? DeviceInfo.INTET_FAIL : DeviceInfo.PRE_TEXT);
			}
		} else {
			StringBuffer sb = new StringBuffer(_id);
			// For example, "1110003" becomes "1120003", and rows 1120002 and 1120004 are read.
			// Only the next row is fetched when missing, from lesson 2 button 1 page 1 with h=1,
			// and stored under 211.
			sb.replace(2, 3, "2");
			_id = sb.toString();
			texts_pre = DatabaseHelper.rawQueryImage(context,
					Integer.valueOf(_id) - 1);
			texts_last = DatabaseHelper.rawQueryImage(context,
					Integer.valueOf(_id) + 1);
			if(texts_last[5]==null){
				String u = DeviceInfo.DocIP
					+ "x=2&y=1&z=1&h=1";
				getInterne(u, DeviceInfo.PRE_TEXT, 211);
				texts_last = DatabaseHelper
						.rawQueryImage(context,
								Integer.valueOf("2110001"));
			}
			handler.sendEmptyMessage(texts_last[5] == null ? DeviceInfo.INTET_FAIL : DeviceInfo.PRE_TEXT);
		}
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
			// Any failure is only printed. The caller detects it by reading the cache again and
			// finding index 5 null.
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
				DatabaseHelper.insert(context, Integer.valueOf(_id + "000"),
						sql_sb.toString(), null, null, null, null);
				one_pager(jsonObject,_id);
				break;
			default:
				break;
			}
			conn.disconnect();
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
		String[] pinyins = jsonObject.getString("pinyin").split("］");
		JSONArray fanzi = new JSONArray(jsonObject.getString("fanzi"));
		// The response must still contain bihua, or getString throws and no character rows are
		// stored.
		JSONArray bihua = new JSONArray(jsonObject.getString("bihua"));
		// Each character row is keyed by _id, then "000", then its 1-based position; the first row
		// of page 232 is 2320001.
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
