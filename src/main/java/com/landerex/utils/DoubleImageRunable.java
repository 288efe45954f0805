/*
 * Fills the cached image list for _id on a background thread. When rawQueryImages finds no row, it
 * fetches a "::"-separated list, downloads each part containing "http", saves it as a PNG and
 * inserts the joined local paths as a new row. mHandler receives DATABASE_SUCCESS, INTET_SUCCESS
 * or INTET_FAIL, and getDrawable and getImage_text hold the results once that message arrives.
 */
package com.landerex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载单道题图片
 */
public class DoubleImageRunable implements Runnable {
	Context context;
	Handler mHandler ;
	String _id;
	/**
	 * One slot per server part; stays null when the cached row is used.
	 */
	Drawable[] drawable;
	/**
	 * Cached parts from the database, or local PNG paths after a download, with null where a part
	 * had no link.
	 */
	String[] image_text;

	public DoubleImageRunable(Context context, Handler mHandler, String _id) {
		super();
		this.context = context;
		this.mHandler = mHandler;
		this._id = _id;
	}

	@SuppressWarnings("resource")
	@Override
	public void run() {
		Log.i("DoubleImage-->最终_id", _id);
		image_text = DatabaseHelper.rawQueryImages(context, Integer.valueOf(_id));

		if (image_text[0] == null) {
			// The id digits form the query: "12345" gives x=1, y=2, z=345.
			String u = DeviceInfo.IP + "x="
					+ _id.charAt(0) + "&y=" + _id.charAt(1) + "&z=" + _id.substring(2);
			try {
				URL url = new URL(u);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
				switch (conn.getResponseCode()) {
				case HttpURLConnection.HTTP_OK:
					InputStream in = conn.getInputStream();
					InputStreamReader in_der = new InputStreamReader(in, "UTF-8");
					char[] ch = new char[1000];
					StringBuffer in_sb = new StringBuffer();
					int lengh;
					while ((lengh = in_der.read(ch)) != -1) {
						in_sb.append(ch, 0, lengh);
					}
					in_der.close();
					in.close();
					String s = in_sb.toString();
					String[] ss = s.split("::");

					drawable = new Drawable[ss.length];
					image_text = new String[ss.length];
					// 请求图片链接
					for (int i = 0; i < ss.length; i++) {
						if (ss[i].contains("http")) {
							Log.i("请求的图片URL" + i + " : ", ss[i]);
							HttpURLConnection conn2 = (HttpURLConnection) new URL(ss[i]).openConnection();
							// Retries up to five more times on a non-200 image response before
							// giving up.
							int j = 0;
							while (conn2.getResponseCode() != HttpURLConnection.HTTP_OK) {
								if (j >= 5) {
									break;
								}
								conn2 = (HttpURLConnection) new URL(ss[i]).openConnection();
								j++;
							}
							if (conn2.getResponseCode() != HttpURLConnection.HTTP_OK) {
								mHandler.post(() -> Toast.makeText(context, "抱歉，网络或服务器有问题", Toast.LENGTH_SHORT).show());
								// Caught below and reported as INTET_FAIL; files already saved
								// stay on disk and no row is inserted.
								throw new Exception("网络:" + conn2.getResponseCode());
							}
							InputStream _in = conn2.getInputStream();
							drawable[i] = Drawable.createFromStream(_in, null);
							_in.close();

							// 存储路径
							String _p = DeviceInfo.getPath(context) +_id+ "_"+i+".png";	
							
							File _f = new File(_p);
							if (_f.exists()) {
								_f.delete();
							}
							_f.createNewFile();
							// Re-encoded as PNG at quality 100 from the decoded drawable.
							Bitmap bitmap = ((BitmapDrawable) drawable[i]).getBitmap();
							OutputStream _out = new FileOutputStream(_f);
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, _out);

							_out.close();
							image_text[i] = _p;
							
						}
					}

					StringBuffer sb = new StringBuffer();
					for (String t : image_text) {
						// A null slot is written as the text "null", and every entry gets a
						// trailing "::".
						sb.append(t + "::");
					}
					DatabaseHelper.insert(context, Integer.valueOf(_id), sb.toString(), "", "", null, null);
					// Sent only after the insert, so a handler re-querying the database finds the
					// row.
					mHandler.sendEmptyMessage(DeviceInfo.INTET_SUCCESS);

					break;
				default:
					// Any status other than 200 for the list request.
					mHandler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
					break;
				}
				conn.disconnect();

			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DeviceInfo.INTET_FAIL);
			}
		}else{
			mHandler.sendEmptyMessage(DeviceInfo.DATABASE_SUCCESS);
		}
	}

	public Drawable[] getDrawable() {
		return drawable;
	}

	public String[] getImage_text() {
		return image_text;
	}
}
