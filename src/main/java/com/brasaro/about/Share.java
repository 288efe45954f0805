/*
 * Builds the share pager from the icon array, one page per icon, and finishes when back is
 * pressed.
 */
package com.brasaro.about;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

//分享
public class Share extends Activity implements View.OnClickListener {
    /**
     * One share page per icon.
     */
    private int[] icon = new int[]{R.drawable.share_icon_one, R.drawable.share_icon_two};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // 在图形界面系统化手机（Android 4.4以上）
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 小米或魅族6手机的窗口设置
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        // No current item is set, so the pager opens on page 0, the first icon.
        vp.setAdapter(new ShareViewPagerAdapter(getFragmentManager(), icon));
    }

    @Override
    public void onClick(View v) {
        // 触摸音效
        DeviceInfo.play_vadio();
        // Every click plays the sound first; only back does more, by finishing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
