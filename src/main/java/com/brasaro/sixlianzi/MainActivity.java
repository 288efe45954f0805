/*
 * Runs the home screen: an endlessly looping image carousel with position dots, three rows of
 * three tappable items, and a title button that opens the about page. onCreate styles the window,
 * calls DeviceInfo.sync_c, starts getUrl on a worker thread and then builds the UI in initUI.
 * getUrl may replace uri_last, the link opened by one carousel slide, with a value from a JSON
 * reply. A Handler advances the carousel every four seconds until onDestroy clears it. While the
 * screen is visible, system sound effects are turned off, and onStop turns them back on if this
 * screen was what turned them off.
 */
package com.brasaro.sixlianzi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.DeviceInfo;
import com.FirstShowActivity;
import com.brasaro.about.AboutUs;
import com.brasaro.sixlianzi.weixinshare.WeChatActivity;
import com.umeng.analytics.MobclickAgent;
import com.view.custom.MoveCircle;
import com.view.custom.MusicServer;
import com.view.custom.ThreeImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity{
    private ViewPager image_pager;
    /**
     * Set when onStart switches system sound effects off, so that onStop turns them back on only
     * in that case.
     */
    private boolean is_close = false;
    /**
     * Pager index the carousel runnable shows next; onPageSelected also writes it, so automatic
     * advancing continues from wherever the user swiped.
     */
    private int view_number = 0;
    /*计数*/
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private MoveCircle move_circle;
    /*轮播的Handler，销毁时移除*/
    private Handler handler;
    /*轮播图*/
    private int[] images_back = {R.mipmap.youmeng_1,R.mipmap.youmeng_2,R.mipmap.youmeng_3,R.mipmap.youmeng_4};
    /*后台的广告链接*/
    Uri uri_last = Uri.parse("http://h5.m.taobao.com/awp/core/detail.htm?id=534622653297");
    /*一家三口新的点击事件*/
    private ThreeImageView.ThreeItemOnClickListener oneListener = new ThreeImageView.ThreeItemOnClickListener() {
        // Every slot plays the click sound first, then opens either another activity or an
        // external page through an ACTION_VIEW intent.
        @Override
        public void one_layout(View v) {
            //初级
            DeviceInfo.play_vadio();
            startActivity(new Intent(MainActivity.this, Lesson_Activity.class));
        }

        @Override
        public void two_layout(View v) {
            //购买
            DeviceInfo.play_vadio();
            Uri uri = Uri.parse("https://shop.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @Override
        public void three_layout(View v) {
            //网站
            DeviceInfo.play_vadio();
            Uri uri = Uri.parse("http://www.practice-site.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };
    private ThreeImageView.ThreeItemOnClickListener twoListener = new ThreeImageView.ThreeItemOnClickListener() {
        @Override
        public void one_layout(View v) {
            /*玩游戏*/
            DeviceInfo.play_vadio();
            Uri uri = Uri.parse("http://www.practice-site.example/touchUs.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @Override
        public void two_layout(View v) {
            /*完成字体*/
            DeviceInfo.play_vadio();
            Uri uri = Uri.parse("http://www.practice-site.example/exercise.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @Override
        public void three_layout(View v) {
            DeviceInfo.play_vadio();
            /*关注信息*/
            Intent intent = new Intent(MainActivity.this,WeChatActivity.class);
            startActivity(intent);
        }
    };
    /**
     * In the bottom row only the first item opens a page; the other two only play the click sound.
     */
    private ThreeImageView.ThreeItemOnClickListener threeListener = new ThreeImageView.ThreeItemOnClickListener() {
        @Override
        public void one_layout(View v) {
            //触屏信
            DeviceInfo.play_vadio();
            Uri uri = Uri.parse("http://www.practice-site.example/exercise.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @Override
        public void two_layout(View v) {
            DeviceInfo.play_vadio();
        }

        @Override
        public void three_layout(View v) {
            DeviceInfo.play_vadio();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if(DeviceInfo.DEVICE_SDK_VERSION > 18){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        /*首次启动导入内容*/
        DeviceInfo.sync_c(this);
        // getUrl returns at once, so uri_last may change at any moment after the UI has been
        // built.
        getUrl();
        initUI();

    }

    void initUI(){
        /*轮播部分*/
        ImageView title_image = (ImageView) findViewById(R.id.title_right);
        ImageView title_return = (ImageView) findViewById(R.id.title_left);
        /*轮播图的绘制函数*/
        move_circle = (MoveCircle) findViewById(R.id.move_circle);
        // One dot per image, so the dot count follows the length of images_back.
        move_circle.setCircleNumber(images_back.length);

        image_pager = (ViewPager) findViewById(R.id.youmeng_pager);
        image_pager.setAdapter(new ImageAdapter(images_back));

        image_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                view_number = position;
                // The position grows without limit, so it is reduced modulo the image count; only
                // the first and last index snap the dots to an end, and the ones in between are
                // moved by onScrolled.
                switch (position % images_back.length){
                    case 0:
                        move_circle.setDefaultStart();
                        break;
                    case 3:
                        move_circle.setDefaultEnd();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling from the last image (index 3) to the first wraps around, so no partial
                // dot movement is drawn for it; onPageSelected then snaps the dots to the start.
                if (position % images_back.length != images_back.length - 1)
                    move_circle.onScrolled(position % images_back.length, positionOffset);
            }
        });
        /*数值足够大，保证一开始左右两边都有数据,可往左滑动*/
        image_pager.setCurrentItem((Integer.MAX_VALUE/2));
        title_image.setImageResource(R.drawable.about_app);
        title_return.setVisibility(View.GONE);
        // 只需要根据ID找控件，根据setclicklisten监听，播放声音，跳入下一个Activity
        title_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                Intent intent = new Intent(MainActivity.this, AboutUs.class);
                startActivity(intent);
            }
        });

        /*一家三口传统部分*/
        ThreeImageView layout_one = (ThreeImageView) findViewById(R.id.one);
        ThreeImageView layout_two = (ThreeImageView) findViewById(R.id.two);

        ThreeImageView layout_three = (ThreeImageView) findViewById(R.id.bottom);
        layout_one.setListener(oneListener);
        layout_two.setListener(twoListener);
        layout_three.setListener(threeListener);

        /*轮播图动画部分*/
        handler = new Handler();

        // The three slide listeners are assigned after setAdapter, and instantiateItem attaches
        // them to the page views, so they must be non-null by the time the pager creates its
        // pages.
        listener_one = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                Uri smile_url = Uri.parse("https://item.taobao.com/item.htm?spm=a1z10.1-c.w4004-11378177117.2.gTvAAs&id=521764845748");
                Intent smile_intent = new Intent(Intent.ACTION_VIEW,smile_url);
                startActivity(smile_intent);
            }
        };

        listener_last = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                Uri smile_url = Uri.parse("https://partner-store.example/p/rd924694.htm?spm=2013.1.0.0.3swaT6");
                Intent smile_intent = new Intent(Intent.ACTION_VIEW,smile_url);
                Log.i("url_last",uri_last.toString());
                startActivity(smile_intent);
            }
        };

        listener_two = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                // uri_last is read at click time, so a link that getUrl loads after start-up is
                // used as soon as it has arrived.
                Intent smile_intent = new Intent(Intent.ACTION_VIEW,uri_last);
                Log.i("url_last",uri_last.toString());
                startActivity(smile_intent);
            }
        };

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Each run shows view_number, increments it and reposts itself after 4000 ms.
                    // After a swipe, onPageSelected resets view_number, so the next tick shows the
                    // swiped page again and the tick after that moves on.
                    image_pager.setCurrentItem(view_number);
                    view_number++;
                    handler.postDelayed(this,4000);//4s显示一张
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("exception...");
                }
            }
        };
        handler.postDelayed(runnable, 0);//立即开始轮播
    }


    /**
     * Click listeners for the slides; initUI assigns them and ImageAdapter.instantiateItem reads
     * them.
     */
    private View.OnClickListener listener_one,listener_last,listener_two;
    /*图片适配*/
    private class ImageAdapter extends PagerAdapter{

        /**
         * Holds one ImageView per image, and every page reuses these same view objects, whatever
         * its position.
         */
        private ArrayList<ImageView> viewlist;

        public ImageAdapter(int[] images){

            viewlist = new ArrayList<ImageView>(images.length);

            for(int index = 0; index<images.length; index++){

                ImageView imageView = new ImageView(MainActivity.this);

                ViewPager.LayoutParams params = new ViewPager.LayoutParams();

                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                imageView.setLayoutParams(params);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                imageView.setImageResource(images[index]);

                viewlist.add(imageView);
            }
        }

        @Override
        public int getCount() {
            /*最大的正整数，可以左右滑动*/
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Views are never removed here. Instead, instantiateItem detaches a reused view from its
         * old parent before adding it again, because a view can have only one parent.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The guard keeps i in the range 0 to size-1 even for a negative remainder; for
            // example, -1 % 4 is -1, which becomes 3.
            int i = position % viewlist.size();
            if (i < 0)
                i += viewlist.size();
            ImageView view  = viewlist.get(i);
            ViewParent vp = view.getParent();

            // A view reused for a new position may still be attached to a parent, and addView
            // throws IllegalStateException for a view that already has one.
            if(vp != null){

                ViewGroup parent = (ViewGroup)vp;

                parent.removeView(view);
            }
            container.addView(view);

            // Index 2 opens uri_last, index 3 opens a fixed link, and indices 0 and 1 share
            // listener_one. For example, position 1073741826 % 4 is 2, which selects listener_two.
            switch (i){
                case 2:
                    view.setOnClickListener(listener_two);
                    break;//第二个卖广告
                case 3:
                    view.setOnClickListener(listener_last);
                    break;
                default:
                    view.setOnClickListener(listener_one);
                    break;
            }

            return view;
        }
    }

    /*计数*/
    private void isFirstLaunch(){

        /*判断是否为空，如果为空，将计数信息装入持久化的数据表（boolean类型）*/
        preferences = getSharedPreferences("six_hours",MODE_PRIVATE);
        // Reads the launch count from the six_hours preferences, getting 0 when the key is absent.
        // Both branches stage count + 1 in the editor; only a count of 0 also opens
        // FirstShowActivity.
        editor  = preferences.edit();
        int number_launch = preferences.getInt("number_launch",0);
        if (number_launch == 0){
            startActivity(new Intent(MainActivity.this, FirstShowActivity.class));
            editor.putInt("number_launch",(number_launch+1));
        }
        else{
            editor.putInt("number_launch", (number_launch+1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The setting is written only when it currently reads 1, and is_close records that, so
        // onStop restores exactly what was changed; a missing setting reads as 0 and is left
        // alone.
        if(Settings.System.getInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0)==1){
            Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
            is_close = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(is_close){
            Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the music service that Lesson_Activity may have started, and removes every pending
        // callback so the carousel runnable stops reposting itself after the activity is
        // destroyed.
        Intent intent = new Intent(MainActivity.this,MusicServer.class);
        stopService(intent);
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /*获取后台广告链接*/
    private void getUrl() {

        // Runs on a worker thread because Android rejects network I/O on the main thread; the
        // result reaches the UI only through the uri_last field.
        new Thread(){
            @Override
            public void run() {

                try {
                    String uri = DeviceInfo.CharIP;
                        // The request URL is DeviceInfo.CharIP with the URL-encoded suffix
                        // appended to it.
                        uri += URLEncoder.encode("988", "UTF-8");
                    URL url;
                        url = new URL(uri);
                    Log.i("url",url.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                    int code = conn.getResponseCode();
                    // Only HTTP 200 is handled; any other status leaves uri_last unchanged and
                    // just disconnects.
                    switch (code) {
                        case HttpURLConnection.HTTP_OK:
                            InputStream is = conn.getInputStream();
                            InputStreamReader isr =new InputStreamReader(is, "UTF-8");//字节流转换成字符流，编码为utf-8
                            char[] ch_json = new char[1024];
                            int len_json;
                            StringBuffer sb = new StringBuffer();//缓存返回的数据

                            // new String(ch_json) copies the whole 1024-char buffer, so
                            // substring(0, len_json) keeps only the chars from this read and drops
                            // leftovers from a longer earlier read.
                            while ((len_json = isr.read(ch_json)) != -1) {
                                sb.append(new String(ch_json).substring(0, len_json));
                            }
                            isr.close();
                            JSONObject jsonO_content = new JSONObject(sb.toString());

                            // getString throws JSONException when the key is missing, which the
                            // catch below handles and which leaves the previous link in place. A
                            // new link is accepted only if its scheme is http or https, compared
                            // without regard to case.
                            Uri parsed_uri = Uri.parse(jsonO_content.getString("testPasring"));
                            String scheme = parsed_uri.getScheme();
                            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                uri_last = parsed_uri;
                            }
                            Log.i("last",uri_last.toString());
                            break;
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    // Every failure is only printed; uri_last keeps its previous value, and no
                    // other state is changed.
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
