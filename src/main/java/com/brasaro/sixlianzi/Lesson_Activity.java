/*
 * Shows the lesson menu screen, where each of five menu buttons opens a different activity and a
 * return button closes the screen. onCreate may start the background music service, registers a
 * home-key receiver that onDestroy unregisters, routes every menu button to this activity's
 * onClick, and sets up the status bar. onClick plays the click sound and then picks the target
 * activity from the clicked view's id. Analytics sessions are opened in onResume and closed in
 * onPause.
 */
package com.brasaro.sixlianzi;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.about.WritingBoard;
import com.brasaro.sixlianzi.basicknowledge.CommonSenseActivity;
import com.brasaro.sixlianzi.cultivate.TrainingActivity;
import com.brasaro.sixlianzi.example.TrainActivityNew;
import com.brasaro.sixlianzi.lesson.NumberLessonActivitty;
import com.umeng.analytics.MobclickAgent;
import com.view.custom.HomeKeyEventBroadCastReceiver;
import com.view.custom.MusicServer;

public class Lesson_Activity extends Activity implements View.OnClickListener {

    View lessonButton;
    View helpButton;
    View iWillButton;
    View sellButton;
    View cultivateButton;
    HomeKeyEventBroadCastReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_catalog);

        //必要的时候开启对应服务
        if (DeviceInfo.MUSIC_TAG){
            // The music service is started only when the global flag is set; MainActivity stops
            // the same service class in its own onDestroy.
            Intent intent = new Intent(Lesson_Activity.this,MusicServer.class);
            startService(intent);
        }
        // 注册home键广播
        myReceiver = new HomeKeyEventBroadCastReceiver();
        // 指定广播接收的消息类型
        IntentFilter myIntentFilter = new IntentFilter();
        // The system broadcasts ACTION_CLOSE_SYSTEM_DIALOGS when Home or the recent-apps key is
        // pressed, which is how the receiver sees a Home press; this registration must be paired
        // with the unregisterReceiver call in onDestroy.
        myIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 注册广播
        registerReceiver(myReceiver, myIntentFilter);

        /*帮助*/
        helpButton =findViewById(R.id.help_btn);
        helpButton.setOnClickListener(this);

        /*由我书写*/
        iWillButton = findViewById(R.id.i_will);
        iWillButton.setOnClickListener(this);

        /*六联字帖*/
        sellButton = findViewById(R.id.sell);
        sellButton.setOnClickListener(this);

        /*欣赏创作*/
        lessonButton = findViewById(R.id.lesson);
        lessonButton.setOnClickListener(this);

        /*触屏信*/
        cultivateButton = findViewById(R.id.cultivate);
        cultivateButton.setOnClickListener(this);

        /*返回*/
        findViewById(R.id.return_lesson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                finish();
            }
        });

        // FLAG_TRANSLUCENT_STATUS exists from API 19 onwards, so it is added only when the SDK
        // version is above 18.
        if(DeviceInfo.DEVICE_SDK_VERSION > 18){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        DeviceInfo.mi_or_mei_6(getWindow(),true);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        DeviceInfo.play_vadio();
        // The sound is played before the switch, so even an id with no matching case still
        // produces a click sound.
        switch (v.getId()){
            /*欣赏创作*/
            case R.id.lesson:
                intent.setClass(Lesson_Activity.this, NumberLessonActivitty.class);
                startActivity(intent);
                break;
            /*帮助*/
            case R.id.help_btn:
                intent.setClass(Lesson_Activity.this, CommonSenseActivity.class);
                startActivity(intent);
                break;
            /*由我书写*/
            case R.id.i_will:
                intent.setClass(Lesson_Activity.this, TrainActivityNew.class);
                intent.putExtra("httpTag","6");
                intent.putExtra("tag","yes");//传递equals判断必须字符相等
                // REORDER_TO_FRONT brings an existing TrainActivityNew instance to the top of the
                // task instead of starting a second one, so it receives the extras above in
                // onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            /*触屏信*/
            case R.id.cultivate:
                intent.setClass(Lesson_Activity.this,TrainingActivity.class);
                startActivity(intent);
                break;
            /*字贴*/
            case R.id.sell:
                intent.setClass(Lesson_Activity.this,WritingBoard.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the fields are cleared; the listeners stay attached to the views, and onClick
        // identifies them by id, so the buttons keep working after this.
        helpButton =null;
        lessonButton = null;
        iWillButton = null;
        sellButton = null;
        cultivateButton = null;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; each created instance registers exactly once,
        // so it unregisters exactly once here.
        unregisterReceiver(myReceiver);
    }
}
