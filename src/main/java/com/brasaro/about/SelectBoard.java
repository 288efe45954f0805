/*
 * Shows the three writing boards in a pager and opens at the board the caller passes as the
 * "selectId" extra. Back closes the screen after the touch sound.
 */
package com.brasaro.about;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

//习字板：绿色、蓝色、粉色，各一页
public class SelectBoard extends Activity implements View.OnClickListener {
    /**
     * Page order is WritingBoard's selectId: 0 green, 1 blue, 2 pink.
     */
    private int[] icon   = new int[]{R.drawable.board_icon_green, R.drawable.board_icon_blue, R.drawable.board_icon_pink};
    /**
     * Kept parallel with icon, so entry i of both arrays makes page i.
     */
    private int[] images = new int[]{R.drawable.board_green, R.drawable.board_blue, R.drawable.board_pink};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_board);
        // 在图形界面系统化手机（Android 4.4以上）
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 小米或魅族6手机的窗口设置
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(new BoardViewPagerAdapter(getFragmentManager(), icon, images));
        // A missing extra starts at page 0. ViewPager clamps an out-of-range value to the first or
        // last page, so 5 opens pink.
        vp.setCurrentItem(getIntent().getIntExtra("selectId", 0));
    }

    @Override
    public void onClick(View v) {
        // 触摸音效
        DeviceInfo.play_vadio();
        // Only the back button is handled here; any other click just plays the sound.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
