package com.brasaro.sixlianzi.cultivate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

/**
 * 培训课程: the three course pages with a moving dot, and a city row that picks the city of the
 * course through SelectCityActivity.
 */
public class TrainingActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for SelectCityActivity. onActivityResult ignores any result that carries
     * another code.
     */
    private static final int SELECT_CITY = 1;
    private TextView city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_course);
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //flyme and MIUI 以上
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        // Kept as a field because onActivityResult writes the chosen city into it.
        city = (TextView) findViewById(R.id.city);

        final MoveCircle move_circle = (MoveCircle) findViewById(R.id.move_circle);
        SLPagerAdapter adapter = new SLPagerAdapter(getFragmentManager());
        // The dot count is read from the adapter, so the dots always match the pages.
        move_circle.setCircleNumber(adapter.getCount());
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(adapter);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CityAdapter returns code 0 with the city; back in SelectCityActivity returns 1 and no data.
        if (requestCode == SELECT_CITY && resultCode == 0 && data != null) {
            // 0 is also RESULT_CANCELED, which comes back with null data when the screen closes
            // without a result, so the data check above is needed. The key seleted_city must match
            // the sender's spelling.
            city.setText(data.getStringExtra("seleted_city"));
        }
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.play_vadio();
        switch (v.getId()) {
            case R.id.select_city:
                // The chosen city comes back in onActivityResult under SELECT_CITY.
                startActivityForResult(new Intent(this, SelectCityActivity.class), SELECT_CITY);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
