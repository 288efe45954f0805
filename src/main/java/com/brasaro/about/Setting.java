/*
 * Runs the settings screen: two toggles for background music and button sound, plus back and exit.
 * Each toggle starts from a flag held in DeviceInfo. A click writes the new value both to that
 * flag and to the private preferences file. The music toggle also starts or stops MusicServer.
 * Exit goes to the home screen and ends the whole process.
 */
package com.brasaro.about;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.MusicServer;
import com.view.custom.RadioButton_C;

//设置
public class Setting extends Activity implements View.OnClickListener {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // 在图形界面系统化手机（Android 4.4以上）
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 小米或魅族6手机的窗口设置
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        RadioButton_C music_set = (RadioButton_C) findViewById(R.id.music_set);
        preferences = getSharedPreferences("six_hours", MODE_PRIVATE);
        // 创建编辑器
        editor = preferences.edit();
        // The toggle shows state 0 for on and 1 for off, the same values its click tags use below.
        music_set.setOldImageView(DeviceInfo.MUSIC_TAG ? 0 : 1);

        music_set.setOnClickTag(new RadioButton_C.OnClickTag() {
            @Override
            public void onClickTag(View v) {
                // The clicked view's tag picks the new state, and any other tag changes nothing.
                // commit writes synchronously before the service is started or stopped.
                switch ((Integer) v.getTag()) {
                    case 0:
                        // 开启音乐
                        DeviceInfo.MUSIC_TAG = true;
                        editor.putBoolean("MUSIC_TAG", DeviceInfo.MUSIC_TAG);
                        // 提交
                        editor.commit();
                        Intent musicsetting1 = new Intent(Setting.this, MusicServer.class);
                        // Starting the service while it already runs delivers another start
                        // request rather than creating a second instance.
                        startService(musicsetting1);
                        break;
                    case 1:
                        // 关闭音乐
                        DeviceInfo.MUSIC_TAG = false;
                        editor.putBoolean("MUSIC_TAG", DeviceInfo.MUSIC_TAG);
                        // 提交
                        editor.commit();
                        Intent musicsetting = new Intent(Setting.this, MusicServer.class);
                        stopService(musicsetting);
                        break;
                }
            }
        });

        RadioButton_C button_music_set = (RadioButton_C) findViewById(R.id.button_music_set);

        preferences = getSharedPreferences("six_hours", MODE_PRIVATE);
        // 创建编辑器
        editor = preferences.edit();
        button_music_set.setOldImageView(DeviceInfo.BUTTON_MUSIC_TAG ? 0 : 1);
        button_music_set.setOnClickTag(new RadioButton_C.OnClickTag() {

            @Override
            public void onClickTag(View v) {
                // Button sound needs only the flag and its saved copy; no service is involved.
                switch ((Integer) v.getTag()) {
                    case 0:
                        // 开启按键音
                        DeviceInfo.BUTTON_MUSIC_TAG = true;
                        editor.putBoolean("BUTTON_MUSIC_TAG", DeviceInfo.BUTTON_MUSIC_TAG);
                        // 提交
                        editor.commit();
                        break;
                    case 1:
                        // 关闭按键音
                        DeviceInfo.BUTTON_MUSIC_TAG = false;
                        editor.putBoolean("BUTTON_MUSIC_TAG", DeviceInfo.BUTTON_MUSIC_TAG);
                        // 提交
                        editor.commit();
                        break;

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 触摸音效
        DeviceInfo.play_vadio();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exit:
                finish();
                // Home is launched after finish so that the launcher comes to the front.
                // System.exit then ends the process, so nothing after it runs.
                Intent in = new Intent(Intent.ACTION_MAIN);
                in.addCategory(Intent.CATEGORY_HOME);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                System.exit(0);
                break;
        }
    }
}
