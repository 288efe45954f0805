/*
 * Shows the feedback screen with the same window setup as the other about screens, and closes
 * itself when the back view is clicked.
 */
package com.brasaro.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

//反馈
public class FeedBack extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // 在图形界面系统化手机（Android 4.4以上）
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 小米或魅族6手机的窗口设置
        DeviceInfo.mi_or_mei_6(getWindow(), true);
    }

    @Override
    public void onClick(View v) {
        // 触摸音效
        DeviceInfo.play_vadio();
        // Only the back id is handled. Clicks from any other view just play the touch sound.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
