/*
 * Shows a row of dot images with one extra dot layered on top that slides along the row, for use
 * as a position indicator. The constructor reads the dot image, moving image, dot count and gap
 * from XML attributes. It inflates the row, copies the first dot's size into the remaining dots,
 * and then adds the moving dot to this FrameLayout above the row. onScrolled, setDefaultStart and
 * setDefaultEnd all place the moving dot by its left margin, using one step of gap plus dot width.
 * setCircleNumber grows or trims the row and updates the count that setDefaultEnd relies on.
 */
package com.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasaro.sixlianzi.R;

/**
 * 移动的圆点，给定移动的距离，滑块
 */

public class MoveCircle extends FrameLayout {

    private int imageResourceId;//圆点不移动的图像
    private int moveResourceId;//移动的圆点的图片
    private int mCount;//圆点的数目
    private float distance;//移动的距离
    private ImageView imageView;//移动的imageView

    /**
     * Dot width in pixels, taken from the first dot's layout params; one step of the moving dot is
     * this plus distance.
     */
    private int width;//圆点的宽度
    private LinearLayout view;//圆点的布局
    private Context context;
    /**
     * Kept as a field; recycled once the constructor has read it.
     */
    private TypedArray typedArray;

    public MoveCircle(Context context) {
        this(context, null);
    }

    public MoveCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Every attribute is read before the recycle below, because a recycled TypedArray must not
        // be read again.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoveCircle);
        //获取默认值
        imageResourceId = typedArray.getResourceId(R.styleable.MoveCircle_circle_image, R.mipmap.sliding);
        moveResourceId = typedArray.getResourceId(R.styleable.MoveCircle_move_image, R.mipmap.sliding_on);
        mCount = typedArray.getInteger(R.styleable.MoveCircle_circle_count, 6);
        // Defaults are 6 dots with a 24 px gap.
        distance = typedArray.getDimension(R.styleable.MoveCircle_circle_distance, 24);
        typedArray.recycle();

        //获取需要填充的对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.move_circle_2, MoveCircle.this, true);
        // The inflated frame's first child is the dot row, and it already holds one dot.
        view = (LinearLayout) frameLayout.getChildAt(0);

        //初始化imageView
        ImageView _imageview = (ImageView) view.getChildAt(0);

        //设置图像和移动距离
        _imageview.setImageResource(imageResourceId);//设置图像
        LinearLayout.LayoutParams _params = (LinearLayout.LayoutParams) _imageview.getLayoutParams();
        // A fresh params object copies only the template dot's width and height, so the margin
        // added below does not touch the first dot. All added dots share this one instance.
        LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(_params.width, _params.height);
        //设置imageView的宽高和间距
        width = image_params.width;//获取默认的宽度

        // The loop starts at 1 because the inflated row already supplies the first dot; with the
        // default count of 6, five dots are added here.
        for (int i = 1; i < mCount; i++) {
            ImageView _im = new ImageView(context);
            image_params.setMargins((int) distance, 0, 0, 0);
            _im.setLayoutParams(image_params);
            _im.setImageResource(imageResourceId);
            _im.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.addView(_im);
        }

        //设置滑动的圆点
        FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(width, image_params.height);
        imageView = new ImageView(context);
        imageView.setLayoutParams(frame_params);
        imageView.setImageResource(moveResourceId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // It is added after the row, so it draws on top of it.
        this.addView(imageView);
    }

    public void onScrolled(int position, float positionOffset) {
        // One step is gap plus dot width. Example: gap 24 and width 30 give 54; position 2 with
        // offset 0.5 gives 27 + 108 = 135 px.
        int width = (int) distance + this.width;
        FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        float x = positionOffset * width;
        x = x + position * width;
        // A computed x of 0 leaves the current margin as it is; setDefaultStart is what puts the
        // dot back at 0.
        if (x != 0) {
            params.leftMargin = (int) x;
            imageView.setLayoutParams(params);
        }
    }


    /**
     * 设置滑动圆点的总数
     *
     * @param num 数目
     */
    public void setCircleNumber(int num) {
        ImageView childAt = (ImageView) view.getChildAt(0);
        // New dots are made square, width by width, and not from the template's height.
        LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(this.width, this.width);
        this.width = image_params.width;
        int childCount = view.getChildCount();
        mCount = num;
        // Removing at index num again and again drops the tail. Example: 6 children and num 4
        // removes index 4 twice.
        if (childCount > num) {
            for (int i = 0; i < childCount - num; i++) {
                view.removeViewAt(num);
            }
        } else {
            // Each added dot gets the same gap as a left margin, so spacing matches the
            // constructor's dots.
            for (int i = 0; i < num - childCount; i++) {
                ImageView _im = new ImageView(context);
                image_params.leftMargin = (int) distance;
                _im.setLayoutParams(image_params);
                _im.setImageResource(imageResourceId);
                _im.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.addView(_im);
            }
        }
    }

    /**
     * 设置移动的ImageView回到初始位置
     */
    public void setDefaultStart() {
        ///设置滑动的圆点
        FrameLayout.LayoutParams frame_params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        frame_params.leftMargin = 0;
        imageView.setLayoutParams(frame_params);
    }

    /**
     * 设置滑动的圆点在正的末尾位置
     */
    public void setDefaultEnd() {
        int width = (int) distance + this.width;
        FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        // The last dot sits (mCount - 1) steps in; 6 dots with a 54 px step give 270 px.
        params.leftMargin = (mCount - 1) * width;
        imageView.setLayoutParams(params);
    }
}
