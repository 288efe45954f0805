/*
 * A bottom bar of four image buttons that forwards taps to a VisibilityControl supplied from
 * outside. The first two buttons act as a pair of selectable tabs: the tapped one is marked
 * selected and the previous one, tracked in oldView, is cleared. The third and fourth only trigger
 * actions. Until setVisibilityControl has been called, every tap shows a toast instead of acting,
 * so the host registers itself once its content is ready.
 */
package com.brasaro.sixlianzi.example;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

public class BottomLayout extends LinearLayout implements View.OnClickListener{
    private ImageView btn1,btn2,btn3,btn4;
    private VisibilityControl visibilityControl;
    private Context context;
    private String uu = null;
    private String vu = null;
    private String _id;
    private Intent intent;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setBackgroundColor(Color.parseColor("#bcdebf"));
        View view = ((LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_example_bottom, this, true);
        btn1 = (ImageView)view.findViewById(R.id.bottom_1);
        btn1.setSelected(true);
        btn2 = (ImageView)view.findViewById(R.id.bottom_2);
        btn2.setSelected(false);
        btn3 = (ImageView)view.findViewById(R.id.bottom_3);
        btn4 = (ImageView)view.findViewById(R.id.bottom_4);
        oldView = btn1;

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        intent = new Intent();

    }

    public BottomLayout(Context context) {
        this(context,null);
    }

    public BottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The button currently marked selected, always btn1 or btn2, because only those two cases
     * reassign it.
     */
    View oldView;

    @Override
    public void onClick(View v) {
        // DeviceInfo.play_vadio runs on every tap, before the id is checked.
        DeviceInfo.play_vadio();
        switch (v.getId()){
            case R.id.bottom_1:
                // The swap runs only for a different button. Tapping the already selected one
                // would otherwise deselect it through oldView.
                if(v!=oldView){
                    v.setSelected(true);
                    oldView.setSelected(false);
                    oldView = v;
                }
                if(visibilityControl!=null){
                    // INVISIBLE is the signal the host's setVisibility reads as the first view,
                    // and VISIBLE in the next case as the second.
                    visibilityControl.setVisibility(View.INVISIBLE);
                }else {
                    Toast.makeText(this.context, "网络连接较慢，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bottom_2:
                if(v!=oldView){
                    v.setSelected(true);
                    oldView.setSelected(false);
                    oldView = v;
                }
                if(visibilityControl!=null){
                    visibilityControl.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(this.context,"网络连接较慢，请等待",Toast.LENGTH_SHORT).show();
                }
                break;
            // Buttons 3 and 4 leave the selection and oldView untouched.
            case R.id.bottom_3:
                if(visibilityControl!=null){
                    visibilityControl.startVideo();
                }else{
                    Toast.makeText(this.context,"网络连接较慢，请等待",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bottom_4:
                if(visibilityControl!=null){
                    visibilityControl.startTrainActivity();
                }else{
                    Toast.makeText(this.context,"网络连接较慢，请等待",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Package-private. Until this runs, visibilityControl is null and onClick only shows toasts.
     */
    void setVisibilityControl(VisibilityControl visibilityControl){
        this.visibilityControl = visibilityControl;
    }

    /**
     * Sets the first button's image from a drawable resource id.
     */
    public void setFirstBottomButton(int imageId) {
            // Changes only the image; the selected state set in the constructor is kept.
            btn1.setImageResource(imageId);
    }

    /**
     * Callbacks the host implements; onClick maps button 1 and 2 to setVisibility, button 3 to
     * startVideo and button 4 to startTrainActivity.
     */
    public interface VisibilityControl {
        void setVisibility(int visibility);
        void startVideo();
        void startTrainActivity();
    }
}
