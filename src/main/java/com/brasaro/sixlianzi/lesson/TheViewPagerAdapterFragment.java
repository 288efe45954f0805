/*
 * Builds one lesson page from a list of asset image names. newInstance packs the names and the
 * page index into the fragment arguments, onCreate reads them back, and onCreateView loads each
 * pair of normal and pressed images from assets into the children of the lesson layout. The
 * layout's margins and children change with the number of files. A click on an image starts one of
 * three lesson activities, chosen by the page index, and passes the image's tag and a name looked
 * up in DeviceInfo.names.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Must be created through newInstance, since onCreate reads its arguments without a null check.
 */
public class TheViewPagerAdapterFragment extends Fragment {
    private Context context;
    private int position;//点击单元
    private AssetManager assetManager;
    float margin_top;
    String[] files;
    /**
     * Rebuilt on each loop pass, so after onCreateView it holds only the last image's drawable.
     */
    StateListDrawable stateListDrawable = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        files = getArguments().getStringArray("files");
        position = getArguments().getInt("position");
        assetManager = context.getAssets();
        margin_top = DeviceInfo.dip2px(context, 9.6f);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lesson_content, null, false);

        RelativeLayout layout_lesson = (RelativeLayout) view.findViewById(R.id.layout_lesson);
        ImageView number_lesson = (ImageView) view.findViewById(R.id.number_lesson);

        // Build the lesson number image name from the second file name
        StringBuffer _number = new StringBuffer(files[1]);
        // Takes the char at index 3 before replacing, then swaps chars 5 to 7 for it, so the name
        // gets two chars shorter; e.g. "ABCDEFGHIJ" becomes "ABCDEDIJ".
        _number.replace(5, 8, String.valueOf(_number.charAt(3)));
        try {
            InputStream in = assetManager.open(String.valueOf(_number));
            number_lesson.setImageDrawable(Drawable.createFromStream(in, null));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With more than four files, only the top margin changes; with exactly two, the side
        // margins are 6.5 times that value.
        if (files.length > 4) {
            android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_lesson.getLayoutParams();
            params.topMargin = (int) margin_top;
            layout_lesson.setLayoutParams(params);
        }
        if (files.length == 2) {
            android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_lesson.getLayoutParams();
            params.leftMargin = params.rightMargin = (int) (margin_top * 6.5);
            // Each removal shifts later children left, so removing 2, 3 and then 0 drops the
            // original children 0, 2 and 4.
            layout_lesson.removeViewAt(2);
            layout_lesson.removeViewAt(3);
            layout_lesson.removeViewAt(0);
            layout_lesson.setLayoutParams(params);
        }
        for (int i = 0; i < files.length; i++) {
            try {
                StringBuffer sb = new StringBuffer(files[i]);
                // The same buffer is reused: the first replace swaps one char for one char, so
                // index 7 still points at the same spot when it is set to "2" below.
                InputStream in_false = assetManager.open(String.valueOf(sb.replace(7, 8, String.valueOf(1))));
                Drawable drawable_false = Drawable.createFromStream(in_false, null);
                in_false.close();
                InputStream in_true = assetManager.open(String.valueOf(sb.replace(7, 8, String.valueOf(2))));
                Drawable drawable_true = Drawable.createFromStream(in_true, null);
                in_true.close();
                stateListDrawable = new StateListDrawable();
                // Order matters, since the first matching state set wins: any state without
                // pressed gets the normal image, and a pressed one gets the second.
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable_false);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable_true);
                // Child i+1 is used, so child 0 of the layout is never given a lesson image.
                ImageView imageView = (ImageView) layout_lesson.getChildAt(i + 1);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(stateListDrawable);
                // The tag holds the zero-based file index that the click listener reads back.
                imageView.setTag(i);
                imageView.setOnClickListener(listener_n);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    View.OnClickListener listener_n = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeviceInfo.play_vadio();
            Intent intent = new Intent();

            // Page 0 passes the tag plus one, page 1 passes the zero-based tag, and every later
            // page passes the tag plus one and the one-based page number, all as strings.
            switch (position + 1) {
                case 1:
                    int tag_1 = (int) v.getTag();
                    String httpTag_1 = DeviceInfo.names[position][tag_1];
                    intent.putExtra("tag", "" + (tag_1 + 1));
                    intent.putExtra("httpTag", httpTag_1);
                    intent.setClass(context, LessonOneActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    int tag_2 = (int) v.getTag();
                    String httpTag_2 = DeviceInfo.names[position][tag_2];
                    intent.putExtra("tag", "" + tag_2);
                    intent.putExtra("httpTag", httpTag_2);
                    intent.setClass(context, LessonTwoActivity.class);
                    startActivity(intent);
                    break;
                default:
                    int tag = (int) v.getTag();
                    String httpTag = DeviceInfo.names[position][tag];
                    intent.putExtra("tag", "" + (tag + 1));
                    intent.putExtra("httpTag", httpTag);
                    intent.putExtra("position", String.valueOf(position+1));
                    intent.setClass(context, LessonThreeActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Keeps the values in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static final TheViewPagerAdapterFragment newInstance(String[] files, int position) {
        TheViewPagerAdapterFragment f = new TheViewPagerAdapterFragment();
        Bundle bd = new Bundle();
        bd.putStringArray("files", files);
        bd.putInt("position", position);
        f.setArguments(bd);
        return f;
    }
}
