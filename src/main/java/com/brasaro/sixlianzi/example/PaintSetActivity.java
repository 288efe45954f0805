/*
 * A settings screen for three choices, each a RadioButton_C group: grid image, paint size and
 * paint type. Each tap commits the chosen index to the "six_hours" preferences immediately and
 * also puts a result extra on the launching Intent. On the next open, the saved index picks which
 * child each group starts with. Sure and cancel return the same Intent, with code 0 for sure and 1
 * for cancel, so the caller tells them apart only by code. Preferences are already committed when
 * the user cancels.
 */
package com.brasaro.sixlianzi.example;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.RadioButton_C;

public class PaintSetActivity extends Activity implements RadioButton_C.OnClickTag, View.OnClickListener{
    private RadioButton_C paint_type,paint_big,paint_gezi;
    private Button sure,cacle;
    private Intent intent;
    /**
     * One editor is created here and reused by all three tap handlers, each of which commits after
     * writing.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_set);
        preferences = getSharedPreferences("six_hours",MODE_PRIVATE);
        editor = preferences.edit();
        if (DeviceInfo.DEVICE_SDK_VERSION > 18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        paint_type = (RadioButton_C) findViewById(R.id.paint_type);
        paint_big = (RadioButton_C) findViewById(R.id.paint_big);
        paint_gezi = (RadioButton_C) findViewById(R.id.paint_gezi);
        paint_gezi.setOnClickTag(this);
        // The saved "paint" index, default 5 (no grid), is used as a child position inside the
        // group's first LinearLayout child.
        paint_gezi.setOldImageView(((LinearLayout) paint_gezi.getChildAt(0)).getChildAt(preferences.getInt("paint",5)));
        paint_big.setOnClickTag(new RadioButton_C.OnClickTag() {
            @Override
            public void onClickTag(View v) {
                // The view's tag must be an Integer, or the cast throws. Tags 0 to 2 are stored
                // unchanged as both the extra and the preference.
                switch ((Integer) v.getTag()) {
                    case 0:
                        // getIntent returns the launching Intent, so the extra rides on the Intent
                        // that onClick hands back through setResult.
                        intent = PaintSetActivity.this.getIntent();
                        intent.putExtra("paint_big", 0);
                        editor.putInt("paint_big",0);
                        break;
                    case 1:
                        intent = PaintSetActivity.this.getIntent();
                        intent.putExtra("paint_big", 1);
                        editor.putInt("paint_big",1);
                        break;
                    case 2:
                        intent = PaintSetActivity.this.getIntent();
                        intent.putExtra("paint_big", 2);
                        editor.putInt("paint_big",2);
                        break;
                    default:
                        break;
                }
                editor.commit();
            }
        });
        paint_big.setOldImageView(((LinearLayout) paint_big.getChildAt(0)).getChildAt(preferences.getInt("paint_big",0)));
        paint_type.setOnClickTag(new RadioButton_C.OnClickTag() {
            @Override
            public void onClickTag(View v) {
                switch ((Integer) v.getTag()) {
                    case 0:
                        intent = PaintSetActivity.this.getIntent();
                        // The extra carries a view id, signature_pad or signature_pad_two, while
                        // the preference stores only 0 or 1 for preselection.
                        intent.putExtra("paint_type", R.id.signature_pad);
                        editor.putInt("paint_type",0);
                        break;
                    case 1:
                        intent = PaintSetActivity.this.getIntent();
                        intent.putExtra("paint_type", R.id.signature_pad_two);
                        editor.putInt("paint_type",1);
                        break;
                    default:
                        break;
                }
                editor.commit();
            }
        });paint_type.setOldImageView(((LinearLayout) paint_type.getChildAt(0)).getChildAt(preferences.getInt("paint_type",0)));
        sure = (Button) findViewById(R.id.sure);
        cacle = (Button) findViewById(R.id.cacle);
        sure.setOnClickListener(this);
        cacle.setOnClickListener(this);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.play_vadio();
        switch (v.getId()){
            case R.id.cacle:
            case R.id.title_left:
                // If no option was tapped, intent is still null and the result carries no data.
                setResult(1,intent);
                finish();
                break;
            case R.id.sure:
                setResult(0,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key returns code 1 without the Intent, unlike cancel, which passes it.
            setResult(1);
            finish();
        }
        return false;
    }

    @Override
    public void onClickTag(View v) {
        // Tags 0 to 4 map to lattice drawables in a fixed order that differs from their names, and
        // tag 5 sends imageId 0. For example, tag 3 sends lattice_1 and saves 3.
        switch ((Integer)v.getTag()){
            case 0:
                intent = getIntent();
                intent.putExtra("imageId", R.drawable.lattice_3);
                editor.putInt("paint",0);
                break;
            case 1:
                intent = getIntent();
                intent.putExtra("imageId", R.drawable.lattice_2);
                editor.putInt("paint",1);
                break;
            case 2:
                intent = getIntent();
                intent.putExtra("imageId", R.drawable.lattice_4);
                editor.putInt("paint",2);
                break;
            case 3:
                intent = getIntent();
                intent.putExtra("imageId", R.drawable.lattice_1);
                editor.putInt("paint",3);
                break;
            case 4:
                intent = getIntent();
                intent.putExtra("imageId", R.drawable.lattice_5);
                editor.putInt("paint",4);
                break;
            case 5:
                intent = getIntent();
                intent.putExtra("imageId", 0);
                editor.putInt("paint",5);
                break;
            default:break;
        }
        // Runs even for an unknown tag, in which case nothing new is written.
        editor.commit();
    }

}
