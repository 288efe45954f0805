/*
 * Renders one lesson page: a grid of asset images laid out for four or six cells, plus a text
 * field filled from the page's JSON entry. The arguments carry the page index, its asset paths and
 * the list of JSON strings. The images load in onCreateView, while the text and click targets wait
 * until Observer.onChanged runs, called either by the adapter's notifyDataSetChanged or by
 * onResume. Tapping an image tagged with an id opens ExampleActivityNew; with the no-network text,
 * tapping the grid shows a toast instead.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.brasaro.sixlianzi.example.ExampleActivityNew;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonOneFragment extends Fragment {

    private TextView content_char;
    private GridLayout gridlayout_cover;
    private AssetManager assetManager;
    private String[] files;
    private int position;
    /**
     * Side of one grid cell in pixels, converted from 82.56 dp; the grid sizes below are multiples
     * of it.
     */
    private float unit_h_w;
    private RelativeLayout.LayoutParams params;
    private ArrayList<String> json;
    private JSONObject json_content;
    private Observer observer = new Observer();
    private Context context;
    private boolean TAG = false;

    public static LessonOneFragment newInstance(int position, String[] files,ArrayList<String> json) {
        Bundle args = new Bundle();
        args.putInt("position",position);
        args.putStringArray("files",files);
        args.putStringArrayList("json",json);
        LessonOneFragment fragment = new LessonOneFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        position = getArguments().getInt("position");
        files = getArguments().getStringArray("files");
        json = getArguments().getStringArrayList("json");
        unit_h_w = DeviceInfo.dip2px(context,82.56f);
        assetManager = context.getAssets();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activiti_content_content,null,false);
        GridLayout gridlayout_bottom = (GridLayout) view.findViewById(R.id.gridlayout_bottom);
        gridlayout_cover = (GridLayout) view.findViewById(R.id.gridlayout_cover);
        content_char = (TextView) view.findViewById(R.id.content_char);
        // The same params object is applied to both grids, so the cover grid stays the same size
        // and position as the bottom one.
        params = (RelativeLayout.LayoutParams) gridlayout_bottom.getLayoutParams();
        // Any file count other than 4 or 6 leaves the inflated grids unchanged.
        switch (files.length){
            case 4:
                gridlayout_bottom.setColumnCount(2);
                gridlayout_bottom.setRowCount(2);
                gridlayout_cover.setColumnCount(2);
                gridlayout_cover.setRowCount(2);
                // Two by two cells: with a cell of 165 px the grid is 330 by 330.
                params.height = (int) (unit_h_w * 2);//2倍方格边
                params.width = (int) (unit_h_w * 2);//2倍方格边
                params.topMargin = (int) DeviceInfo.TWO_TOP;//离田字格表格距顶边距离
                // Keeps the first four of sixteen inflated cells, so each grid must hold at least
                // sixteen children; the six-file case keeps six and removes ten.
                gridlayout_bottom.removeViews(4,16-4);
                gridlayout_cover.removeViews(4,16-4);
                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
            case 6:
                gridlayout_bottom.setColumnCount(3);
                gridlayout_bottom.setRowCount(2);
                gridlayout_cover.setColumnCount(3);
                gridlayout_cover.setRowCount(2);
                params.height = (int) (unit_h_w * 2);//2倍方格边
                params.width = (int) (unit_h_w * 3);//3倍方格边
                params.topMargin = (int) DeviceInfo.TWO_TOP;
                gridlayout_bottom.removeViews(6,16-6);
                gridlayout_cover.removeViews(6,16-6);
                gridlayout_bottom.setLayoutParams(params);
                gridlayout_cover.setLayoutParams(params);
                break;
        }
        // Asset i goes into cover child i; an asset that fails to open is logged and leaves that
        // cell empty.
        for (int i = 0;i < files.length;i++){
            try {
                InputStream in = assetManager.open(files[i]);
                Drawable d = Drawable.createFromStream(in,null);
                in.close();

                ImageView _imageView = (ImageView) gridlayout_cover.getChildAt(i);
                _imageView.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the contents that arrived before this page was made (the observer hears only of
        // later changes), and restores them when the view is rebuilt.
        if (json.size() == 2) {
            observer.onChanged();
        }
    }

    /**
     * Reads json.get(position), so the position must index one of the two entries, page 0 or 1.
     */
    class Observer extends DataSetObserver{
        private Observer() {}

        @Override
        public void onChanged() {
            try {
                json_content = new JSONObject(json.get(position));
                final String content = json_content.getString("text");
                content_char.setText(content);
                // This substring marks the no-network entries from LessonOneActivity.no_net, which
                // have no "word" field, so tagging is skipped.
                if (json_content.getString("text").contains("请连接网络")){
                    gridlayout_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceInfo.play_vadio();
                            Toast.makeText(context,"请连接网络或重新打开该界面...",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    // Parses the "word" value as an array; entry i tags cover child i with its
                    // "id", in the same order the asset images were placed.
                    JSONArray json_array = new JSONArray(json_content.getString("word"));
                    for (int i = 0; i < json_array.length(); i++) {
                        JSONObject json_object = json_array.getJSONObject(i);
                        ImageView _imageView = (ImageView) gridlayout_cover.getChildAt(i);
                        _imageView.setTag(json_object.getString("id"));
                        _imageView.setOnClickListener(listener);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handed to the pager adapter in getItem, which registers it for notifyDataSetChanged.
     */
    public Observer getObserver() {
        return observer;
    }

    /**
     * Sends the image's id as "httpTag" and a fixed drawable id as "state".
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeviceInfo.play_vadio();
            Intent intent = new Intent(context, ExampleActivityNew.class);
            intent.putExtra("httpTag", (String) v.getTag());
            intent.putExtra("state",R.drawable.example_bottom_1_bihua);
            context.startActivity(intent);
        }
    };
}
