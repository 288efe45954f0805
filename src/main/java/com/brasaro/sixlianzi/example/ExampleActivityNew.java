/*
 * Shows one lesson entry identified by the httpTag extra. onCreate starts a task that fetches a
 * JSON record from DeviceInfo.CharIP plus the encoded tag, then downloads up to three bitmaps
 * named in it. Once all of them load, the task sends HTTP_SUCCES to a Handler created on the main
 * thread, which fills the views and only then registers this activity as the bottom bar's
 * VisibilityControl; before that, bottom taps only show a toast. The bar then switches between two
 * views, opens a video player or opens a training screen, all reading fields from the shared
 * jsonO_content.
 */
package com.brasaro.sixlianzi.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DeviceInfo;
import com.letv.helper.LetvParamsUtils;
import com.landerex.utils.SingleStatic;
import com.brasaro.sixlianzi.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ExampleActivityNew extends Activity implements BottomLayout.VisibilityControl,View.OnClickListener{
    private Handler handler;
    /**
     * Written by the download task and read in handleMessage. make_drawable stays null when the
     * record's makePath is empty.
     */
    private Bitmap big_drawable,point_drawable,make_drawable;
    ImageView tianzi_image_view,zi_image_view,remove_image_view,image_content;
    private String httpTag;
    ImageView title_left,title_right;
    private TextView text_content;
    private JSONObject jsonO_content;
    private BottomLayout bottomLayout;
    private int drawable;
    private LinearLayout layout_content;
    private Intent intent;

    /**
     * The only message code handleMessage acts on.
     */
    private static final int HTTP_SUCCES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example);
        if(DeviceInfo.DEVICE_SDK_VERSION>18){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        DeviceInfo.mi_or_mei_6(getWindow(),true);
        intent = getIntent();
        httpTag = intent.getStringExtra("httpTag");
        // Falls back to the default first-button image when the "state" extra is absent.
        drawable = intent.getIntExtra("state",R.drawable.example_bottom_1_fanzi);
        // httpTag must parse as an integer, or Integer.valueOf throws and onCreate fails.
        int httpInt = Integer.valueOf(httpTag);
        // these lessons always show the default first bottom button image
        if((httpInt>4&&httpInt<21)||(httpInt>24&&httpInt<41)||(httpInt>46&&httpInt<63)||(httpInt>66&&httpInt<83)){
            // For example, tag 10 lies in 5..20 and resets to the default, while tag 22 lies
            // outside all four ranges and keeps the "state" extra.
            drawable = R.drawable.example_bottom_1_fanzi;
        }
        // Lifts the back image up by DeviceInfo.status_bar_height plus 15, since the translucent
        // status bar lets content draw beneath it.
        findViewById(R.id.image_back).setTranslationY(-DeviceInfo.status_bar_height-15);
        title_right = (ImageView)findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        // Hidden, so the share branch in onClick only runs once this view is made visible.
        title_right.setVisibility(View.GONE);
        title_left = (ImageView)findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        tianzi_image_view = (ImageView)findViewById(R.id.tianzi_image_view);
        zi_image_view = (ImageView)findViewById(R.id.zi_image_view);
        remove_image_view = (ImageView)findViewById(R.id.remove_image_view);
        image_content = (ImageView)findViewById(R.id.image_content);
        layout_content = (LinearLayout)findViewById(R.id.layout_content);
        text_content = (TextView)findViewById(R.id.text_content);
        bottomLayout = (BottomLayout) findViewById(R.id.bottom);
        bottomLayout.setFirstBottomButton(drawable);
        // The handler holds the activity through a WeakReference, so a queued message does not
        // keep it reachable.
        handler = new Handler(new WeakReference<>(this));

        // This is the inner Runnable class below, not java.lang.Runnable; SingleStatic.execute is
        // given it to run the downloads.
        Runnable runnable = new Runnable();
        SingleStatic.execute(runnable);

    }

    @Override
    public void setVisibility(int visibility) {
        if(visibility == View.INVISIBLE){
            tianzi_image_view.setVisibility(View.VISIBLE);
            remove_image_view.setVisibility(View.INVISIBLE);
            layout_content.setVisibility(View.GONE);
            try {
                String pingyin = jsonO_content.getString("pinYin");
                // An empty pinYin falls back to name. A missing pinYin key throws instead, and the
                // catch below falls back to name as well.
                if(pingyin==null||pingyin.equals("")){
                    pingyin = jsonO_content.getString("name");
                }
                text_content.setText(pingyin);
                text_content.setTextSize(15);
            } catch (JSONException e) {
                try {
                    text_content.setText(jsonO_content.getString("name"));
                    text_content.setTextSize(15);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }else {
            tianzi_image_view.setVisibility(View.INVISIBLE);
            remove_image_view.setVisibility(View.VISIBLE);
            if(make_drawable==null){
                layout_content.setVisibility(View.GONE);
            }else{
                layout_content.setVisibility(View.VISIBLE);
            }
            try {
                text_content.setText(jsonO_content.getString("testPasring"));
                text_content.setTextSize(12);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startVideo() {
        try {
            String uu = jsonO_content.getString("uu");
            String vu = jsonO_content.getString("vu");
            Intent intent = new Intent(ExampleActivityNew.this,PlayNoSkinActivity.class);
            Bundle bundle = LetvParamsUtils.setVodParams(uu, vu, "","151398","");
            intent.putExtra("data", bundle);
            ExampleActivityNew.this.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this,"网络连接出现问题,请重新打开尝试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startTrainActivity() {
        Intent intent1 = new Intent(ExampleActivityNew.this, TrainActivityNew.class);
        try {
            intent1.putExtra("httpTag", jsonO_content.getString("id"));
            intent1.putExtra("url", jsonO_content.getString("bigPath"));
            startActivity(intent1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so it carries no implicit reference to the activity; it reaches the activity only
     * through mActivity.
     */
    private static class Handler extends android.os.Handler{
        private final WeakReference<ExampleActivityNew> mActivity;

        private Handler( WeakReference<ExampleActivityNew> mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            ExampleActivityNew activityNew = mActivity.get();
            switch (msg.what){
                case HTTP_SUCCES:
                    // Registering here is the gate: from now on bottom-bar taps act instead of
                    // showing the waiting toast.
                    activityNew.bottomLayout.setVisibilityControl(activityNew);
                    activityNew.zi_image_view.setImageBitmap(activityNew.big_drawable);
                    activityNew.remove_image_view.setImageBitmap(activityNew.point_drawable);
                    if(activityNew.make_drawable != null) {
                        activityNew.image_content.setImageBitmap(activityNew.make_drawable);
                    }else{
                        // With no make image, image_content is hidden instead of left empty.
                        activityNew.image_content.setVisibility(View.GONE);
                    }
                    // Sets up the same state as setVisibility(INVISIBLE), which matches the
                    // preselected first button, except that the text size is 16 instead of 15.
                    activityNew.remove_image_view.setVisibility(View.INVISIBLE);
                    activityNew.layout_content.setVisibility(View.GONE);
                    try {
                        String pingyin = activityNew.jsonO_content.getString("pinYin");
                        if(pingyin==null||pingyin.equals("")){
                            pingyin = activityNew.jsonO_content.getString("name");
                        }
                        activityNew.text_content.setText(pingyin);
                        activityNew.text_content.setTextSize(16);
                    } catch (JSONException e) {
                        try {
                            activityNew.text_content.setText(activityNew.jsonO_content.getString("name"));
                            activityNew.text_content.setTextSize(16);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * A non-static inner class, so it can write the activity's fields jsonO_content and the three
     * bitmaps directly.
     */
    private class Runnable implements java.lang.Runnable{

        @Override
        public void run() {
            try {
                // The tag is URL-encoded as UTF-8 before being appended to DeviceInfo.CharIP.
                String word = URLEncoder.encode(httpTag,"UTF-8");
                String path = DeviceInfo.CharIP + word;
                URL url = new URL(path);
                Log.i("url",url.toString());
                HttpURLConnection http_conn = (HttpURLConnection) url.openConnection();
                http_conn.setRequestMethod("GET");
                int code = http_conn.getResponseCode();
                // Only HTTP 200 proceeds. Any other code ends silently, so no message is sent and
                // the bottom bar keeps showing toasts.
                switch (code){
                    case HttpURLConnection.HTTP_OK:

                        InputStream is = http_conn.getInputStream();
                        InputStreamReader iis = new InputStreamReader(is,"UTF-8");
                        char[] ch = new char[1024];
                        StringBuffer json_s = new StringBuffer();
                        while(true){
                            int len = iis.read(ch);
                            if(len== -1){
                                break;
                            }
                            // Keeps only the chars read in this pass. For example, a final read of
                            // 300 chars drops the 724 stale chars left in the buffer from the
                            // previous pass.
                            json_s.append(new String(ch).substring(0, len));
                        }
                        iis.close();
                        jsonO_content = new JSONObject(json_s.toString());
                        // bigPath and pointPath must be present. A missing key throws a
                        // JSONException, which is caught below, and no message is sent.
                        path = jsonO_content.getString("bigPath");
                        url = new URL(path);
                        Log.i("url_image",url.toString());
                        http_conn = (HttpURLConnection) url.openConnection();
                        is = http_conn.getInputStream();
                        big_drawable = BitmapFactory.decodeStream(is);
                        is.close();

                        path = jsonO_content.getString("pointPath");
                        url = new URL(path);
                        http_conn = (HttpURLConnection) url.openConnection();
                        is = http_conn.getInputStream();
                        point_drawable = BitmapFactory.decodeStream(is);
                        is.close();

                        path = jsonO_content.getString("makePath");
                        // An empty makePath skips the third download, leaving make_drawable null.
                        // That null later hides image_content and layout_content.
                        if(path!=null&&!path.equals("")) {
                            url = new URL(path);
                            http_conn = (HttpURLConnection) url.openConnection();
                            is = http_conn.getInputStream();
                            make_drawable = BitmapFactory.decodeStream(is);
                            is.close();
                        }

                        Log.i("ExampleNew", jsonO_content.toString());
                        // Sent only after every bitmap field is assigned, so handleMessage sees
                        // all of them.
                        handler.sendEmptyMessage(HTTP_SUCCES);
                        break;
                    default:
                        break;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.play_vadio();
        switch (v.getId()){
            case R.id.title_right:
                String path = DeviceInfo.jietu(v);
                Uri imageUri = Uri.parse(path);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "分享测试字段");
                startActivity(Intent.createChooser(shareIntent, "分享给小伙伴"));
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
