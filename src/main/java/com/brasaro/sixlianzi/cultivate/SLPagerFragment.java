/*
 * Shows one course offer per pager page. newInstance stores the page position in the arguments,
 * onCreate reads it back, and onCreateView fills the title, price line, picture and description
 * for that position. The buy button is wired to open that course's web page. Keeping the position
 * in the arguments lets the framework recreate the fragment with the same value.
 */
package com.brasaro.sixlianzi.cultivate;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

public class SLPagerFragment extends Fragment{
    private Context      context;
    private AssetManager assetManager;
    private TextView title;
    private TextView way;
    private TextView content;
    private ImageView imageView;
    private Button   btn;
    private int      position;
    /**
     * The position goes into the arguments Bundle and not into a field, because only the arguments
     * survive when the system recreates the fragment.
     */
    public static SLPagerFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);

        SLPagerFragment fragment = new SLPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context holds the activity from onCreate onwards, so it is only valid while the fragment
        // is attached.
        context         = getActivity();
        position        = getArguments().getInt("position");
        assetManager    = context.getAssets();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root and attachToRoot false returns the layout unattached, and the
        // pager adds it itself.
        View view = inflater.inflate(R.layout.item_select_lesson, null, false);
        title     = (TextView)view.findViewById(R.id.title);
        way       = (TextView)view.findViewById(R.id.way);
        imageView = (ImageView)view.findViewById(R.id.images);
        content   = (TextView)view.findViewById(R.id.shuoming);
        btn       = (Button)view.findViewById(R.id.buy_one);
        // Each case sets fixed title and price text, a drawable and a description string for one
        // course; any other position leaves the views as the layout defines them.
        switch (position){
            case 0:
                title.setText("一周课程");
                way.setText("2000RMB/期 标准课程/10人班");
                imageView.setImageResource(R.drawable.lesson_one);
                content.setText(getResources().getString(R.string.one_lesson_txt));
                break;
            case 1:
                title.setText("周末课程");
                way.setText("2500 RMB／期  标准课程／4人班");
                imageView.setImageResource(R.drawable.lesson_two);
                content.setText(getResources().getString(R.string.weekday_lesson_txt));
                break;
            case 2:
                title.setText("精英私教");
                way.setText("6000 RMB／期  标准课程／一对一");
                imageView.setImageResource(R.drawable.lesson_three);
                content.setText(getResources().getString(R.string.elite_training_txt));
                break;
            default:
                break;
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                // The listener reads the position field set in onCreate, so the link always
                // matches the course shown. Each case fires an ACTION_VIEW intent for a web
                // address, and the system picks the app that opens it.
                switch (position){
                    case 0:
                        startActivity(new Intent("android.intent.action.VIEW",Uri.parse("https://shop.example/item?id=1001")));
                        break;
                    case 1:
                        startActivity(new Intent("android.intent.action.VIEW",Uri.parse("https://shop.example/item?id=1002")));
                        break;
                    case 2:
                        startActivity(new Intent("android.intent.action.VIEW",Uri.parse("https://shop.example/item?id=1003")));
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }
}
