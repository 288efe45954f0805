/*
 * Lays out three tappable items from the three_image_view layout; Popuwindow_C uses it as its
 * share row. The constructor reads the AcitvityItem attributes and gives children 0, 2 and 4 the
 * three_image_view_t background and one click handler. That handler maps the clicked view's id to
 * the matching listener method. Images default to one mipmap, and labels are either filled from
 * attributes or all collapsed.
 */
package com.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.sixlianzi.R;

public class ThreeImageViewT extends LinearLayout{
    /**
     * Kept only while the constructor runs; it is recycled at the end.
     */
    private TypedArray typedArray;
    private ThreeItemOnClickListener listener;
    public ThreeImageViewT(Context context) {
        this(context, null);
    }

    public ThreeImageViewT(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImageViewT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化属性
        typedArray = context.obtainStyledAttributes(attrs,R.styleable.AcitvityItem);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.three_image_view, ThreeImageViewT.this, true);
        LinearLayout t_layout = (LinearLayout) layout.getChildAt(0);
        // Indexes 1 and 3 of the row are skipped, so they get no background and no click handler.
        for (int i = 0; i < 5; i++) {
            if (i != 1 && i != 3){
                t_layout.getChildAt(i).setBackgroundResource(R.drawable.three_image_view_t);
                t_layout.getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatch goes by view id, not by index; unmatched ids are ignored, and
                        // the listener must already be set.
                        switch (v.getId()){
                            case R.id.layout_one:
                                listener.one_layout(v);
                                break;
                            case R.id.layout_two:
                                listener.two_layout(v);
                                break;
                            case R.id.layout_three:
                                listener.three_layout(v);
                                break;
                        }
                    }
                });
            }
        }
        // Image and label views are found by id across the whole inflated tree.
        ImageView image_one = (ImageView) layout.findViewById(R.id.image_one);
        ImageView image_two = (ImageView) layout.findViewById(R.id.image_two);
        ImageView image_three = (ImageView) layout.findViewById(R.id.image_three);
        TextView text_one = (TextView) layout.findViewById(R.id.text_one);
        TextView text_two = (TextView) layout.findViewById(R.id.text_two);
        TextView text_three = (TextView) layout.findViewById(R.id.text_three);
        // The three image attributes default to the same mipmap when unset.
        image_two.setImageResource(typedArray.getResourceId(R.styleable.AcitvityItem_image_two,R.mipmap.taobao));
        image_one.setImageResource(typedArray.getResourceId(R.styleable.AcitvityItem_image_one,R.mipmap.taobao));
        image_three.setImageResource(typedArray.getResourceId(R.styleable.AcitvityItem_image_three,R.mipmap.taobao));
        // show_text defaults to true; when false all three labels are collapsed and the texts are
        // not read.
        if (typedArray.getBoolean(R.styleable.AcitvityItem_show_text, true)){
            text_one.setText(typedArray.getString(R.styleable.AcitvityItem_text_one));
            text_two.setText(typedArray.getString(R.styleable.AcitvityItem_text_two));
            text_three.setText(typedArray.getString(R.styleable.AcitvityItem_text_three));
        }else{
            text_one.setVisibility(GONE);
            text_two.setVisibility(GONE);
            text_three.setVisibility(GONE);
        }
        // Recycling comes last, after the label strings are read.
        typedArray.recycle();
    }

    public interface ThreeItemOnClickListener{
        /**
         * 第一个横条
         */
        public void one_layout(View view);

        /**
         * 第二个横条
         */
        public void two_layout(View view);

        /**
         * 第三个横条
         */
        public void three_layout(View view);
    }

    /**
     * A new call replaces the previous listener.
     */
    public void setListener(ThreeItemOnClickListener listener){
        this.listener = listener;
    }
}
