/*
 * Shows a menu of basic-knowledge topics and turns taps on its buttons into either closing the
 * screen or starting the matching detail activity. onCreate only prepares the layout and window.
 * onClick dispatches on the id of the tapped view.
 */
package com.brasaro.sixlianzi.basicknowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

public class CommonSenseActivity extends Activity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_sense);
        // On SDK levels above 18 the status bar is made translucent so the layout can draw beneath
        // it; lower levels keep the default bar.
        if(DeviceInfo.DEVICE_SDK_VERSION>18) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //flyme and MIUI 以上
        DeviceInfo.mi_or_mei_6(getWindow(), true);
    }

    @Override
    public void onClick(View v) {
        // DeviceInfo.play_vadio runs before the switch, so it fires on every tap, including back
        // and ids that match no case.
        DeviceInfo.play_vadio();
        Intent intent;
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.preparatory_work:
                intent =new Intent(CommonSenseActivity.this,PreparatoryWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.correct_posture:
                intent =new Intent(CommonSenseActivity.this,CorrectPostureActivity.class);
                startActivity(intent);
                break;
            case R.id.written_way:
                intent =new Intent(CommonSenseActivity.this,WrittenWayActivity.class);
                startActivity(intent);
                break;
            // Both common_problems and read_tip start ReadTips; neither has a screen of its own.
            case R.id.common_problems:
                intent =new Intent(CommonSenseActivity.this,ReadTips.class);
                startActivity(intent);
                break;
            case R.id.read_tip:
                intent =new Intent(CommonSenseActivity.this,ReadTips.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
