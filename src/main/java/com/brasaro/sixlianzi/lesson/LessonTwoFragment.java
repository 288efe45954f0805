/*
 * Shows one lesson page: a grid of asset images shaped by how many files it gets, plus a text and
 * click targets from a downloaded JSON. onCreate reads the arguments and either hands the download
 * to SingleStatic.execute or posts the no-network message. onCreateView trims both grids and puts
 * the images in the cover grid. The download stores its response in catalog_json_a and posts
 * HTTP_SUCCES. The static Handler, holding the fragment weakly, parses it on the main thread and
 * gives each cover image one of two listeners, and onResume reposts the message that matches
 * catalog_json_a.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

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
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonTwoFragment extends Fragment {
    /**
     * Asset paths, one per grid cell; the length picks the grid shape.
     */
    private String[] files;
    /**
     * Pixel size of one cell (82.56dp); grid sizes are whole multiples of it.
     */
    private float unit_h_w;
    private AssetManager assetManager;
    private Context context;
    /**
     * Index into DeviceInfo.names[1] of the lesson whose JSON is fetched.
     */
    private int tag_int;
    /**
     * Raw response text; null until a 200 response has been read in full.
     */
    private String catalog_json_a;
    /**
     * One LayoutParams object, taken from the bottom grid and set on both grids, so they share
     * size and top margin.
     */
    private RelativeLayout.LayoutParams params;
    private TextView content_char;
    private GridLayout gridlayout_cover;
    private static final int HTTP_TAG_NONET = 0;
    private static final int HTTP_SUCCES = 1;
    /**
     * Built in onCreate with the no-argument constructor, so its messages run on the main thread's
     * looper.
     */
    private Handler handler;

    /**
     * onCreate reads both values back from the arguments under these keys.
     */
    public static LessonTwoFragment newInstance(int int_tag, String[] files) {
        Bundle args = new Bundle();
        args.putStringArray("files", files);
        args.putInt("tag_int", int_tag);
        LessonTwoFragment lessonTwoFragment = new LessonTwoFragment();
        lessonTwoFragment.setArguments(args);
        return lessonTwoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        tag_int = getArguments().getInt("tag_int");
        files = getArguments().getStringArray("files");
        unit_h_w = DeviceInfo.dip2px(context, 82.56f);
        assetManager = context.getAssets();
        handler = new Handler(new WeakReference<LessonTwoFragment>(this));
        // The download runs off the main thread. Its result comes back through the handler as
        // HTTP_SUCCES, while HTTP_TAG_NONET puts the view into the no-network state.
        if (DeviceInfo.isNetAvailable(context)) {
            // This is the inner Runnable class below, so it can fill catalog_json_a and post to
            // the handler.
            java.lang.Runnable runnable = new Runnable();
            SingleStatic.execute(runnable);
        } else {
            handler.sendEmptyMessage(HTTP_TAG_NONET);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.activiti_content_content, null, false);
        GridLayout gridlayout_bottom = (GridLayout) layoutView.findViewById(R.id.gridlayout_bottom);
        gridlayout_cover = (GridLayout) layoutView.findViewById(R.id.gridlayout_cover);
        content_char = (TextView) layoutView.findViewById(R.id.content_char);
        params = (RelativeLayout.LayoutParams) gridlayout_bottom.getLayoutParams();

        // Each case assumes both grids inflate with 16 children (4 + 12 in the first case) and
        // cuts them to files.length. For 6 files at a density of 2, one cell is 165.12px, so the
        // grids become 3 × 2 cells, (int) 495.36 = 495px wide and 330px tall. Any other length
        // keeps all 16 children and the inflated size.
        switch (files.length) {
            case 4:
                gridlayout_bottom.setColumnCount(2);
                gridlayout_bottom.setRowCount(2);
                gridlayout_cover.setColumnCount(2);
                gridlayout_cover.setRowCount(2);
                params.height = (int) (unit_h_w * 2);
                params.width = (int) (unit_h_w * 2);

                gridlayout_bottom.removeViews(4, 12);
                gridlayout_cover.removeViews(4, 12);
                params.topMargin = (int) DeviceInfo.TWO_TOP;
                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
            case 6:
                gridlayout_bottom.setColumnCount(3);
                gridlayout_bottom.setRowCount(2);
                gridlayout_cover.setColumnCount(3);
                gridlayout_cover.setRowCount(2);
                params.height = (int) (unit_h_w * 2);
                params.width = (int) (unit_h_w * 3);

                gridlayout_bottom.removeViews(6, 10);
                gridlayout_cover.removeViews(6, 10);
                params.topMargin = (int) DeviceInfo.TWO_TOP;
                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
            // Only rows and height change, so columns and width stay as inflated.
            case 8:
                gridlayout_bottom.setRowCount(2);
                gridlayout_cover.setRowCount(2);
                params.height = (int) (unit_h_w * 2);

                gridlayout_bottom.removeViews(8, 8);
                gridlayout_cover.removeViews(8, 8);
                params.topMargin = (int) DeviceInfo.TWO_TOP;
                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
            // From here on topMargin is not set, so the inflated margin stays.
            case 9:
                gridlayout_bottom.setRowCount(3);
                gridlayout_cover.setRowCount(3);
                params.height = (int) (unit_h_w * 3);

                gridlayout_bottom.removeViews(9, 7);
                gridlayout_cover.removeViews(9, 7);
                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
            case 10:
                gridlayout_bottom.setRowCount(3);
                gridlayout_cover.setRowCount(3);
                params.height = (int) (unit_h_w * 3);

                // Going from the highest index down keeps each index valid; six views go, leaving
                // 10.
                for (int i = 15; i > 9; i--) {
                    gridlayout_bottom.removeViewAt(i);
                    gridlayout_cover.removeViewAt(i);
                }

                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
            case 12:
                gridlayout_bottom.setRowCount(3);
                gridlayout_cover.setRowCount(3);
                params.height = (int) (unit_h_w * 3);

                gridlayout_bottom.removeViews(12, 4);
                gridlayout_cover.removeViews(12, 4);
                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
        }

        // A failed asset open is only logged, leaving that cell blank while the loop goes on.
        for (int i = 0; i < files.length; i++) {
            try {
                InputStream in = assetManager.open(files[i]);
                Drawable _temp = Drawable.createFromStream(in, null);
                in.close();
                ImageView _imageView = (ImageView) gridlayout_cover.getChildAt(i);
                _imageView.setImageDrawable(_temp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the download is still running this shows the no-network prompt; a later
        // HTTP_SUCCES replaces the text and sets listeners on the images.
        if (catalog_json_a != null) {
            handler.sendEmptyMessage(HTTP_SUCCES);
        } else {
            handler.sendEmptyMessage(HTTP_TAG_NONET);
        }
    }

    /**
     * Runs on a worker thread; all view work is left to the handler.
     */
    private class Runnable implements java.lang.Runnable {
        @Override
        public void run() {

            try {
                // The encoded name is appended with no separator, so LessonIP must end where the
                // name belongs.
                String httpTag = URLEncoder.encode(DeviceInfo.names[1][tag_int], "UTF-8");
                String u = DeviceInfo.LessonIP + httpTag;
                URL url = new URL(u);
                Log.i("url", url.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                // Other status codes, like the caught exceptions, send no message, so the view
                // keeps its current state.
                switch (code) {
                    case HttpURLConnection.HTTP_OK:
                        InputStream in = conn.getInputStream();
                        InputStreamReader in_der = new InputStreamReader(in, "UTF-8");
                        char ch[] = new char[1024];
                        int len;
                        StringBuffer json_s = new StringBuffer();
                        // substring(0, len) drops chars left in ch by an earlier, longer read.
                        while ((len = in_der.read(ch)) != -1) {
                            json_s.append(new String(ch).substring(0, len));
                        }
                        in_der.close();
                        conn.disconnect();
                        // Set before the message is sent, which the handler relies on when it
                        // parses the field.
                        catalog_json_a = json_s.toString();
                        handler.sendEmptyMessage(HTTP_SUCCES);

                        break;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static so it holds the fragment only through the weak reference, and drops messages once the
     * fragment is gone.
     */
    private static class Handler extends android.os.Handler {
        private final WeakReference<LessonTwoFragment> mFragment;

        private Handler(WeakReference<LessonTwoFragment> mFragment) {
            super();
            this.mFragment = mFragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // HTTP_TAG_NONET shows the connect prompt, and HTTP_SUCCES parses catalog_json_a into
            // click targets.
            final LessonTwoFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case HTTP_TAG_NONET:
                    fragment.content_char.setText("请链接网络...");
                    fragment.gridlayout_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceInfo.play_vadio();
                            Toast.makeText(fragment.context, "请连接网络或重新打开该界面...", Toast
                                    .LENGTH_SHORT).show();
                        }
                    });
                    break;
                case HTTP_SUCCES:
                    try {
                        // Expected body: a JSON array whose first element, read as a string and
                        // reparsed, is an object with a "text" string and a "word" array.
                        JSONArray jsonArray = new JSONArray(fragment.catalog_json_a);
                        JSONObject jsonObject = new JSONObject(jsonArray.getString(0));

                        fragment.content_char.setText(jsonObject.getString("text"));
                        Log.d("aaaaaaaaaa", jsonObject.getString("text"));
                        JSONArray word_a = new JSONArray(jsonObject.getString("word"));
                        int i = 0;

                        // First half of the words open the example page, second half the detail page
                        for (; i < word_a.length() / 2; i++) {
                            ImageView _imageView = (ImageView) fragment.gridlayout_cover.getChildAt(i);
                            _imageView.setTag(word_a.getJSONObject(i).getString("id"));
                            _imageView.setOnClickListener(fragment.listener_d);
                        }

                        // Integer halving gives the second group the extra word: with 7 words,
                        // words 0..2 open the example page and words 3..6 fill this 4-slot array
                        // at positions 0..3.
                        String[] httpTags = new String[word_a.length() - word_a.length() / 2];

                        for (i = word_a.length() / 2; i < word_a.length(); i++) {
                            httpTags[i - word_a.length() / 2] = word_a.getJSONObject(i).getString("name");
                            ImageView _imageView = (ImageView) fragment.gridlayout_cover.getChildAt(i);
                            // All detail images share this one array, so it holds every name by
                            // the time any is clicked; view_tag_0 gives the clicked image's slot.
                            _imageView.setTag(httpTags);
                            _imageView.setTag(R.id.view_tag_0, i - word_a.length() / 2);
                            _imageView.setOnClickListener(fragment.listener_mulu);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Passes the word id kept as the view's plain tag; the state extra is a fixed drawable id.
     */
    View.OnClickListener listener_d = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DeviceInfo.play_vadio();
            Intent intent = new Intent(context, ExampleActivityNew.class);
            intent.putExtra("httpTag", (String) v.getTag());
            intent.putExtra("state", R.drawable.example_bottom_1_zifu);
            context.startActivity(intent);
        }
    };

    /**
     * Reads back the shared name array and the clicked image's index, both set as tags in
     * HTTP_SUCCES.
     */
    View.OnClickListener listener_mulu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeviceInfo.play_vadio();
            Intent intent = new Intent(context, FanZiDetailActivity.class);
            intent.putExtra("httpTags", (String[]) v.getTag());
            intent.putExtra("position", (int) v.getTag(R.id.view_tag_0));
            context.startActivity(intent);
        }
    };
}
