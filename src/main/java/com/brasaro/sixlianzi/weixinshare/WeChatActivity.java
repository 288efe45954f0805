package com.brasaro.sixlianzi.weixinshare;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

/**
 * 关注信息: pages of an icon and two texts, with a moving dot under them.
 */
public class WeChatActivity extends Activity implements View.OnClickListener {
    /**
     * Entry i of each array forms page i.
     */
    private int[] icon = new int[]{R.drawable.wechat_icon_one, R.drawable.wechat_icon_two};
    /**
     * Same length as icon, because the dot count is taken from icon.length.
     */
    private int[] tv1  = new int[]{R.string.wechat_name_one, R.string.wechat_name_two};
    private int[] tv2  = new int[]{R.string.wechat_tip_one, R.string.wechat_tip_two};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat);
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //flyme and MIUI 以上
        DeviceInfo.mi_or_mei_6(getWindow(), true);

        final MoveCircle move_circle = (MoveCircle) findViewById(R.id.move_circle);
        // Only icon is counted, so tv1 and tv2 must have exactly as many entries.
        move_circle.setCircleNumber(icon.length);
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(new WeChatAdapter(getFragmentManager(), icon, tv1, tv2));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onScrolled leaves the dot where it was at offset 0 of page 0, so that is reset here.
                if (position == 0 && positionOffset == 0) {
                    move_circle.setDefaultStart();
                } else {
                    move_circle.onScrolled(position, positionOffset);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click plays the sound; only back does anything more.
        DeviceInfo.play_vadio();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
