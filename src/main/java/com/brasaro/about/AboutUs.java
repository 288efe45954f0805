/*
 * Serves as the about menu: on creation it lays out the screen and sets up the window. Each
 * handled click plays the touch sound and then opens the feedback, instructions, share or setting
 * screen, or closes this one.
 */
package com.brasaro.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.CustomActivity;

//关于 ，反馈
public class AboutUs extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the version check keeps older
        // devices from receiving it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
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
        // Each handled id starts its screen on top of this one, so back there returns here. Ids
        // not listed fall through, and only the sound plays.
        switch (v.getId()) {
            case R.id.feedback:// 反馈意见
                Intent intent2 = new Intent();
                intent2.setClass(this, CustomActivity.class);
                startActivity(intent2);
                break;
            case R.id.related_instructions:// 六连子说明
                Intent related_instructions = new Intent(this, RelatedInstructions.class);
                startActivity(related_instructions);
                break;
            case R.id.share:// 分享
                Intent share = new Intent(this, Share.class);
                startActivity(share);
                break;
            case R.id.setting:// 设置
                Intent setting = new Intent(this, Setting.class);
                startActivity(setting);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
