/*
 * Displays one detail page. It downloads a JSON description for the tag at its position, then
 * every image that description lists, and fills a large image, a grid of smaller images and a text
 * field. The arguments carry the position and the full tag array. onCreateView hands the download
 * to SingleStatic.execute when DeviceInfo reports a network; otherwise it posts the no-network
 * message. The worker stores the text, bitmaps and ids in fields and then posts HTTP_SUCCES, and
 * the Handler copies them into the views. Tapping a filled image opens ExampleActivityNew with
 * that image's id.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DeviceInfo;
import com.landerex.utils.SingleStatic;
import com.brasaro.sixlianzi.R;
import com.brasaro.sixlianzi.example.ExampleActivityNew;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanZiDetailFragment extends Fragment {

    private int position;
    private ImageView big_image;
    private Handler handler;
    /**
     * Filled by the worker in the same order as viewTags: index 0 goes to the big image, and
     * indexes 1 onward go to the cover grid's children in order.
     */
    private Bitmap[] bitmaps;
    private GridLayout gridlayout_bottom;
    private GridLayout gridlayout_cover;
    private TextView text_content;
    private String catalog_content;
    private static final int HTTP_TAG_NONET = 0;
    private static final int HTTP_SUCCES = 1;
    private boolean TAG = false;

    private String[] httpTags;
    private String[] viewTags;//记录子view的tag

    private Context context;

    public static FanZiDetailFragment newInstance(int position,String[] httpTags) {
        Bundle args = new Bundle();
        args.putInt("position",position);
        args.putStringArray("httpTags",httpTags);
        FanZiDetailFragment fragment = new FanZiDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        position = getArguments().getInt("position");
        httpTags = getArguments().getStringArray("httpTags");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fanzi_detail_content, null, false);
        big_image = (ImageView) view.findViewById(R.id.big_image);
        gridlayout_bottom = (GridLayout) view.findViewById(R.id.gridlayout_bottom);
        gridlayout_cover = (GridLayout) view.findViewById(R.id.gridlayout_cover);
        text_content = (TextView) view.findViewById(R.id.text_content);
        // Created in onCreateView on the main thread, so handleMessage runs there and may touch
        // views; the fragment is held only weakly.
        handler = new Handler(new WeakReference<>(this));
        if (DeviceInfo.isNetAvailable(context)) {
            Runnable runnable = new Runnable();
            SingleStatic.execute(runnable);
        }else {
            // With this message handleMessage changes nothing, so the page keeps its inflated
            // content.
            handler.sendEmptyMessage(HTTP_TAG_NONET);
        }
        return view;
    }
    /**
     * Static, holding a weak reference, so that queued messages do not keep the fragment alive;
     * once the fragment is gone, messages are dropped.
     */
    private static class Handler extends android.os.Handler{
        private final WeakReference<FanZiDetailFragment> mFragment;
        private Handler(WeakReference<FanZiDetailFragment> mFragment) {
            this.mFragment = mFragment;
        }
        @Override
        public void handleMessage(Message msg) {
            FanZiDetailFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what){
                case HTTP_TAG_NONET:
                    break;
                case HTTP_SUCCES:
                    // Trims both grids to the number of small images. For example, five ids give a
                    // length of 4, which removes children 7 down to 4 and halves the grid height.
                    fragment.removeImageView(fragment.viewTags.length-1);
                    // Reads fields written by the worker; the message is sent only after bitmaps
                    // and viewTags are both complete.
                    fragment.big_image.setImageBitmap(fragment.bitmaps[0]);
                    fragment.big_image.setTag(fragment.viewTags[0]);
                    fragment.big_image.setOnClickListener(fragment.listener);
                    // Cover child i takes image i+1, so the small images fill the grid from its
                    // first cell.
                    for (int i = 0;i < fragment.viewTags.length -1;i++){
                        ImageView imageView = (ImageView) fragment.gridlayout_cover.getChildAt(i);
                        imageView.setImageBitmap(fragment.bitmaps[i+1]);
                        imageView.setTag(fragment.viewTags[i+1]);
                        imageView.setOnClickListener(fragment.listener);
                    }
                    fragment.text_content.setText(fragment.catalog_content);
                    break;
            }
        }
    }

    /**
     * Keeps the first `length` children of each grid by removing indexes 7 down to `length`, from
     * the end so that lower indexes stay valid. Each grid therefore needs at least eight children.
     * Any length outside 4 to 7 removes nothing.
     */
    private void removeImageView(int length) {
        switch (length){
            case 4:
                for (int i = 7;i > 3;i--){
                    gridlayout_bottom.removeViewAt(i);
                    gridlayout_cover.removeViewAt(i);
                }
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) gridlayout_bottom.getLayoutParams();
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) gridlayout_cover.getLayoutParams();
                // Only the four-image case resizes: the bottom grid's height is halved and the
                // cover grid is given the same value.
                params1.height /= 2;
                params2.height = params1.height;
                break;
            case 5:
                for (int i = 7;i > 4;i--){
                    gridlayout_bottom.removeViewAt(i);
                    gridlayout_cover.removeViewAt(i);
                }
                break;
            case 6:
                for (int i = 7;i > 5;i--){
                    gridlayout_bottom.removeViewAt(i);
                    gridlayout_cover.removeViewAt(i);
                }
                break;
            case 7:
                for (int i = 7;i > 6;i--){
                    gridlayout_bottom.removeViewAt(i);
                    gridlayout_cover.removeViewAt(i);
                }
                break;
        }
    }

    /**
     * Each image is tagged with the "id" from its JSON entry, and the click passes that id on as
     * the "httpTag" extra.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeviceInfo.play_vadio();
            Intent intent = new Intent(context, ExampleActivityNew.class);
            intent.putExtra("httpTag", (String) v.getTag());
            context.startActivity(intent);
        }
    };

    /**
     * Named Runnable, which shadows the interface inside this class, so the interface is written
     * out in full here.
     */
    private class Runnable implements java.lang.Runnable{
        @Override
        public void run() {
            try {
                // The tag at this page's position is URL-encoded as UTF-8 and appended to
                // DeviceInfo.LessonIP.
                String u = DeviceInfo.LessonIP+ URLEncoder.encode(httpTags[position], "UTF-8");
                URL url = new URL(u);
                Log.i("url",url.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only HTTP 200 is handled; any other status leaves the fields unset and posts no
                // message.
                switch (conn.getResponseCode()){
                    case HttpURLConnection.HTTP_OK:
                        InputStream in = conn.getInputStream();
                        InputStreamReader in_der = new InputStreamReader(in,"UTF-8");
                        char[] ch = new char[1024];
                        StringBuffer json_s = new StringBuffer();
                        int len = 0;
                        while ((len = in_der.read(ch)) != -1){
                            // Only the first len chars of the buffer come from this read; the
                            // substring drops leftovers from an earlier, longer read.
                            json_s.append(new String(ch).substring(0,len));
                        }
                        in_der.close();
                        conn.disconnect();
                        // The expected shape is an array whose first object holds a "text" string
                        // and a "word" array of objects, each with "id" and "url".
                        JSONArray json_a = new JSONArray(json_s.toString());
                        JSONObject json_o = json_a.getJSONObject(0);
                        catalog_content = json_o.getString("text");
                        json_a = json_o.getJSONArray("word");
                        int json_a_len = json_a.length();
                        // Sized from the "word" array. For example, three entries give bitmaps[0]
                        // for the big image and two images for the grid.
                        bitmaps = new Bitmap[json_a_len];
                        viewTags = new String[json_a_len];
                        for (int i = 0;i < json_a_len;i++) {
                            JSONObject json_o_bitmap = json_a.getJSONObject(i);
                            viewTags[i] = json_o_bitmap.getString("id");
                            url = new URL(json_o_bitmap.getString("url"));
                            conn = (HttpURLConnection) url.openConnection();
                            in = conn.getInputStream();
                            // BitmapFactory.decodeStream returns null when the data cannot be
                            // decoded, and that view then shows no image.
                            bitmaps[i] = BitmapFactory.decodeStream(in);
                            in.close();
                            conn.disconnect();
                        }
                        // Sent only after every image has been fetched, so the handler never sees
                        // partly filled arrays.
                        handler.sendEmptyMessage(HTTP_SUCCES);
                        Log.i("FanZiActivity",json_s.toString());
                        break;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("LessonOne","网络连接出问题了");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
