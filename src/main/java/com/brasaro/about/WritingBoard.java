/*
 * Shows the writing board choice. Clicking green, blue or pink opens SelectBoard with a selectId
 * extra of 0, 1 or 2, and back closes the screen.
 */
package com.brasaro.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

//选择习字板
public class WritingBoard extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_board);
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
        // One intent is built before the switch and is sent only for the three colour ids. For
        // back or any other id it is discarded.
        Intent select_board_intent = new Intent(this, SelectBoard.class);

        switch (v.getId()) {
            case R.id.green:// 绿色
                // This key and value pair is the only data passed, so the key must match the one
                // the receiving screen looks up.
                select_board_intent.putExtra("selectId", 0);
                startActivity(select_board_intent);
                break;
            case R.id.blue:// 蓝色
                select_board_intent.putExtra("selectId", 1);
                startActivity(select_board_intent);

                break;
            case R.id.pink:// 粉色
                select_board_intent.putExtra("selectId", 2);
                startActivity(select_board_intent);
                break;

            case R.id.back:
                finish();
                break;
        }
    }
}
