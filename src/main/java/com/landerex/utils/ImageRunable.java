/*
 * Fetches up to three images for a single-question row and records their paths in big_image,
 * dot_image and small_image. It reads the whole row with rawQueryImage and downloads only when one
 * of those three columns is null, building a request that adds an h parameter taken from _id. Each
 * linked part is saved as a PNG and the paths are written back with DatabaseHelper.updata, which
 * only changes a row that already exists. mHandler gets DATABASE_SUCCESS, INTET_SUCCESS or
 * INTET_FAIL, and the getters expose the drawables and the six-column row.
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
 * 只下载单道题的图片
 */
public class ImageRunable implements Runnable {
	Context context;
	Handler mHandler;
	String _id;
	/**
	 * Indexed by server part position, 0 to 2.
	 */
	Drawable[] drawable = new Drawable[3];
	/**
	 * Six columns from rawQueryImage: index 0 is _id and 1 to 3 are the image columns.
	 */
	String[] image_text;

	public ImageRunable(Context context, Handler mHandler, String _id) {
		this.context = context;
		this.mHandler = mHandler;
		this._id = _id;
	}

	@SuppressWarnings("resource")
	@Override
	public void run() {
		Log.i("最终收到的_id-> ImageRunn", _id);
		image_text = DatabaseHelper.rawQueryImage(context, Integer.valueOf(_id));

		if (image_text[1] == null || image_text[2] == null || image_text[3] == null) {
			String u;
			if (_id.contains("000")) {
				// Example: "1230002" splits to "123" and "2", giving x=1, y=2, z=3, h=2; an id
				// containing "0000" gets an extra "0" added to z.
				String[] s = _id.split("000");
				u = DeviceInfo.IP + "x=" + s[0].charAt(0)
						+ "&y=" + s[0].charAt(1) + "&z=" + s[0].substring(2) + (_id.contains("0000") ? "0" : "") + "&h=" + s[1];
			}else {
				// Example: "12345" gives x=1, y=2, z=3, h=45.
				u = DeviceInfo.IP + "x=" + _id.charAt(0)
						+ "&y=" + _id.charAt(1) + "&z=" + _id.charAt(2) + "&h=" + _id.substring(3);
			}
			Log.i("请求地址", u);
				try {
					URL url = new URL(u);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
					// Only HTTP 200 is handled; any other status ends the switch without a handler
					// message.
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
						String s = in_sb.toString();
						String[] ss = s.split("::");
						// 请求图片链接
						for (int i = 0; i < ss.length; i++) {
							if (ss[i].contains("http")) {
								Log.i("请求的图片URL" + i + " : ", ss[i]);
								HttpURLConnection conn2 = (HttpURLConnection) new URL(ss[i]).openConnection();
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
									throw new Exception("网络:" + conn2.getResponseCode());
								}
								InputStream _in = conn2.getInputStream();
								drawable[i] = Drawable.createFromStream(_in, null);
								_in.close();

								// 存储路径
								String _p = "" + DeviceInfo.getPath(context)+_id+"_"+i+".png";
								
								File _f = new File(_p);
								if (_f.exists()) {
									_f.delete();
								}
								_f.createNewFile();
								Bitmap bitmap = ((BitmapDrawable) drawable[i]).getBitmap();
								OutputStream _out = new FileOutputStream(_f);
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, _out);

								_out.close();
								// Part i fills column i+1, so parts 0, 1 and 2 go to big_image,
								// dot_image and small_image.
								image_text[i+1] = _p;
							}
						}
						// A third part without a link is stored as text in small_image; this needs
						// at least three parts.
						if (image_text[3] == null) {
							image_text[3] = ss[2];
						}
						// Posted before the update below runs.
						mHandler.sendEmptyMessage(DeviceInfo.INTET_SUCCESS);
						DatabaseHelper.updata(context, Integer.valueOf(_id), image_text[1], image_text[2], image_text[3]);

						break;
					}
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
		} else {
			mHandler.sendEmptyMessage(DeviceInfo.DATABASE_SUCCESS);
		}

		if (image_text[4] != null && image_text[5] == null) {
		}

	}

	public Drawable[] getDrawable() {
		return drawable;
	}

	public String[] getImage_text() {
		return image_text;
	}

}
