/*
 * Shows a lesson as a pager of LessonOneFragment pages, one for each row of asset paths that
 * DeviceInfo.getUIPath returns for the intent's "tag". The page text comes separately: a worker
 * downloads a JSON array for the "httpTag" extra and stores its first two entries in contents,
 * which is passed to each page as it is created. The main-thread Handler then calls
 * notifyDataSetChanged, which reaches the Observer each page registered in getItem. If there is no
 * network, the request fails or the status is not 200, no_net fills contents with no-network text
 * instead.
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

public class LessonOneActivity extends Activity {

    /**
     * One String[] of asset paths per page: the number of rows sets the page count, and each row
     * sets how many images that page shows.
     */
    private String[][] files;
    /**
     * Filled with two JSON strings, for pages 0 and 1, either from the server or by no_net.
     */
    private ArrayList<String> contents = new ArrayList<String>(2);
    private ViewPager lesson_content;
    private FragmentManager fm;
    private String httpTag;
    private JSONArray catalog_json_a;
    private MoveCircle move_circle;
    private static final int HTTP_TAG_NONET = 0;
    private static final int HTTP_TAG_SUCCES = 1;
    private Handler handler;
    OnePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_lesson);
        if (DeviceInfo.DEVICE_SDK_VERSION > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);}//android不同版本修改任务栏完成状态
        DeviceInfo.mi_or_mei_6(getWindow(), true);//修改状态栏字体颜色
        findViewById(R.id.image_back).setTranslationY(-DeviceInfo.status_bar_height-15);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        fm = getFragmentManager();
        Intent intent = getIntent();
        httpTag = intent.getStringExtra("httpTag");
        // Must be ready before the adapter is attached, because getCount returns files.length.
        files = DeviceInfo.getUIPath(this, "1",intent.getStringExtra("tag"));

        move_circle = (MoveCircle) findViewById(R.id.move_circle);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                finish();
            }
        });
        //加入viewpager
        lesson_content = (ViewPager) findViewById(R.id.lesson_content);
        adapter = new OnePagerAdapter(fm);
        lesson_content.setAdapter(adapter);
        lesson_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                move_circle.onScrolled(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Created on the main thread, so handleMessage runs there and may touch the adapter; the
        // weak reference lets a finished activity be collected, after which messages are ignored.
        handler = new Handler(new WeakReference<>(this));
        if (DeviceInfo.isNetAvailable(this)) {
            Runnable runnable = new Runnable();
            SingleStatic.execute(runnable);
        }else {
            handler.sendEmptyMessage(HTTP_TAG_NONET);
        }
    }

    private static class Handler extends android.os.Handler{
        private final WeakReference<LessonOneActivity> mActivity;
        private Handler(WeakReference<LessonOneActivity> mActivity) {
            this.mActivity = mActivity;
        }
        @Override
        public void handleMessage(Message msg) {
            LessonOneActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what){
                case HTTP_TAG_NONET:
                    // no_net runs before the notify so the observers read the replacement text.
                    activity.no_net();
                    activity.adapter.notifyDataSetChanged();
                    break;
                case HTTP_TAG_SUCCES:
                    activity.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Not static because it writes contents and catalog_json_a of the enclosing activity and posts
     * through its handler.
     */
    class Runnable implements java.lang.Runnable{
        @Override
        public void run() {
            try {
                String u = DeviceInfo.LessonIP+ URLEncoder.encode(httpTag, "UTF-8");
                URL url = new URL(u);
                Log.i("url",url.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // A 5000 ms connect limit. A timeout is an IOException and so ends in the
                // no-network message.
                conn.setConnectTimeout(5000);
                int code = conn.getResponseCode();
                Log.i("code",code+"");
                switch (code){
                    case HttpURLConnection.HTTP_OK:
                        InputStream in = conn.getInputStream();
                        InputStreamReader in_der = new InputStreamReader(in,"UTF-8");
                        char[] ch = new char[1024];
                        StringBuffer json_s = new StringBuffer();
                        int len = 0;
                        while ((len = in_der.read(ch)) != -1){
                            json_s.append(new String(ch).substring(0,len));
                        }
                        in_der.close();
                        conn.disconnect();
                        catalog_json_a = new JSONArray(json_s.toString());
                        // Only entries 0 and 1 are used; an array with fewer than two entries
                        // throws JSONException, which is handled below as no network.
                        contents.add(0, catalog_json_a.getString(0));
                        contents.add(1,catalog_json_a.getString(1));
                        Log.i("LessonOne",json_s.toString());
                        handler.sendEmptyMessage(HTTP_TAG_SUCCES);
                        break;
                    default:
                        // Any status other than 200 is treated like a missing network.
                        handler.sendEmptyMessage(HTTP_TAG_NONET);
                        break;
                }
            } catch (MalformedURLException e){
                e.printStackTrace();
                // Any failure falls back to the no-network text, so pages never read empty
                // contents.
                handler.sendEmptyMessage(HTTP_TAG_NONET);
            }catch (IOException e) {
                e.printStackTrace();
                Log.i("LessonOne","网络连接出问题了");
                handler.sendEmptyMessage(HTTP_TAG_NONET);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("LessonOne","将网络获取的字符转为JSONArray出问题了");
                handler.sendEmptyMessage(HTTP_TAG_NONET);
            }
        }
    }

    //重写父类方法，返回Fragment
    class OnePagerAdapter extends FragmentPagerAdapter{

        public OnePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Each new page registers its Observer with this adapter, so a later
            // notifyDataSetChanged reaches pages already made; pages made after the data arrived
            // pick it up in onResume.
            LessonOneFragment oneFragment = LessonOneFragment.newInstance(position,files[position],contents);
            registerDataSetObserver(oneFragment.getObserver());
            return oneFragment;
        }
        @Override
        public int getCount() {
            // One page per row of files, independent of how many JSON entries arrive.
            return files.length;
        }
    }

    /**
     * Both objects carry only a "text" field; LessonOneFragment spots this text and skips looking
     * up "word".
     */
    private void no_net() {
        JSONObject j_1 = new JSONObject();
        JSONObject j_2 = new JSONObject();
        try {
            j_1.put("text","请连接网络...");
            j_2.put("text","请连接网络...");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply that failed after its first page leaves one entry behind.
        contents.clear();
        contents.add(0,j_1.toString());
        contents.add(1,j_2.toString());
    }

}
