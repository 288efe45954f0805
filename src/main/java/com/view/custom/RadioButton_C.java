/*
 * Builds a grid of single-choice items from XML attributes. The items string is split on ":::"
 * into labels, spread over a set number of horizontal rows, each item taking an equal share of its
 * row. Selection is shown by setSelected on each item's image, with oldImageView tracking the
 * current one. Taps move the selection and report the tapped item to an OnClickTag listener. The
 * two setOldImageView methods change the selection from code, and the last item starts selected.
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

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

public class RadioButton_C extends LinearLayout {
    private LayoutInflater inflater;
    private ImageView[] imageViews;
    /**
     * Row height in pixels from item_height; it defaults to 0.
     */
    private float height_c;
    /**
     * Index within each row of an item to hide; the default of -2 hides nothing.
     */
    private int gone_view;
    /**
     * Holds the most recently built row, which is the last one; setOldImageView(int) looks only
     * inside it.
     */
    private LinearLayout layout;
    /**
     * The image of the currently selected item.
     */
    private ImageView oldImageView;
    private OnClickTag onClickTag;
    /**
     * True hides with GONE, so the row closes up; false uses INVISIBLE, so the gap stays.
     */
    private boolean gone_in;

    public RadioButton_C(Context context) {
        this(context, null);
    }

    public RadioButton_C(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButton_C(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioButton_C);
        height_c = typedArray.getDimension(R.styleable.RadioButton_C_item_height, 0);
        int background_c = typedArray.getColor(R.styleable.RadioButton_C_background_c, -1);
        // The default of -1 as a color int is opaque white.
        RadioButton_C.this.setBackgroundColor(background_c);
        String text_all = typedArray.getString(R.styleable.RadioButton_C_items);
        int row = typedArray.getInt(R.styleable.RadioButton_C_rows, 0);
        // The value is discarded; layout is decided by the view's own LinearLayout orientation.
        typedArray.getInt(R.styleable.RadioButton_C_orientation_c, 0);//默认是水平方向的
        int textSize = typedArray.getInt(R.styleable.RadioButton_C_text_size_c, 0);

        String[] texts;
        gone_view = typedArray.getInt(R.styleable.RadioButton_C_gone_view, -2);
        gone_in = typedArray.getBoolean(R.styleable.RadioButton_C_gone_in, false);
        typedArray.recycle();

        // Only the vertical orientation builds items; with horizontal, imageViews stays null and
        // nothing is selected.
        switch (getOrientation()) {
            case LinearLayout.HORIZONTAL:
                break;
            case LinearLayout.VERTICAL:
                texts = text_all.split(":::");
                imageViews = new ImageView[texts.length];
                int rem;//每一行的数目
                // Items per row rounded up. Example: 7 items in 2 rows gives 4 per row; the last
                // row then holds only the 3 items left.
                if (texts.length % row == 0) {
                    rem = texts.length / row;
                } else {
                    rem = texts.length / row + 1;
                }
                for (int i = 0; i < row; i++) {
                    // Each row is a new horizontal layout whose height is height_c.
                    layout = getLinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    addView(layout);
                    // The second bound stops the last row once every label is placed.
                    for (int j = 0; j < rem && i * rem + j < texts.length; j++) {
                        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.button_radio, null);
                        // The tag is the item's overall index, so listeners can read which item
                        // was tapped.
                        view.setTag(i * rem + j);
                        view.setOnClickListener(listener);
                        view.setBackgroundResource(R.drawable.three_image_view);
                        // Width 0 with weight 1 splits each row equally among its items.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        view.setLayoutParams(layoutParams);
                        TextView textView = (TextView) view.findViewById(R.id.text);
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        imageViews[i * rem + j] = image;
                        textView.setText(texts[i * rem + j]);
                        textView.setTextSize(textSize);
                        layout.addView(view);
                    }
                    // The same index is hidden in every row, the last row included.
                    if (gone_view >= 0){
                        if (gone_in){
                            layout.getChildAt(gone_view).setVisibility(View.GONE);
                        }else {
                            layout.getChildAt(gone_view).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
        if (imageViews != null) {
            // The last item starts selected; with 7 items, that is index 6.
            oldImageView = imageViews[imageViews.length- 1];
            oldImageView.setSelected(true);
        }
    }

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sound plays before the check, so it runs on every tap, including taps on the
            // selected item.
            DeviceInfo.play_vadio();
            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            // Only a change of selection notifies the listener, so setOnClickTag must be called
            // before the first change.
            if (imageView != oldImageView) {
                imageView.setSelected(true);
                oldImageView.setSelected(false);
                oldImageView = imageView;
                onClickTag.onClickTag(v);
            }
        }
    };

    private LinearLayout getLinearLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) height_c);
        layout.setLayoutParams(params);
        return layout;
    }

    public interface OnClickTag {
        void onClickTag(View v);
    }

    public void setOnClickTag(OnClickTag onClickTag) {
        this.onClickTag = onClickTag;
    }

    /**
     * Selects the given item's image and always calls the listener, even when the item is already
     * selected. A NullPointerException, for example from no listener being set, is swallowed.
     */
    public void setOldImageView(View v) {
        try{
            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            if (imageView != oldImageView) {
                imageView.setSelected(true);
                oldImageView.setSelected(false);
                oldImageView = imageView;
            }
            onClickTag.onClickTag(v);
        }catch (NullPointerException e){
        }
    }

    /**
     * Looks only in the last built row and treats an item's first child as its image, without
     * calling the listener. getChildAt returns null past the end, and the resulting exception is
     * swallowed, leaving the selection unchanged.
     */
    public void setOldImageView(int view) {
        LinearLayout v = (LinearLayout) layout.getChildAt(view);
        try{
            ImageView imageView = (ImageView) v.getChildAt(0);
            if (imageView != oldImageView) {
                imageView.setSelected(true);
                oldImageView.setSelected(false);
                oldImageView = imageView;
            }
        }catch (NullPointerException e){
        }
    }
}
