/*
 * Hosts the numbered lesson pager: builds a table of asset image paths, hands it to a
 * TheViewPagerAdapter and moves the MoveCircle indicator as pages scroll. While the activity is
 * started it switches off the system sound-effects setting, and onStop turns it back on only if
 * onStart was what turned it off.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.MoveCircle;

public class NumberLessonActivitty extends Activity {
    private ViewPager lesson_number;
    private MoveCircle move_circle;
    private FrameLayout.LayoutParams params;
    private AudioManager audioManager;
    private int width;
    private SharedPreferences preferences;
    /**
     * Image count per page; loadAsseets reads six entries, so it needs at least six.
     */
    int[] image_counts;
    private String[][] files;
    private FragmentManager fragmentManager;
    /**
     * True only between an onStart that disabled sound effects and the next onStop.
     */
    private boolean is_close=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        if (DeviceInfo.DEVICE_SDK_VERSION > 18) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        DeviceInfo.mi_or_mei_6(getWindow(), true);

        // Must run before loadAsseets, which reads image_counts.
        putImageCounts();
        loadAsseets();
        width = (int) DeviceInfo.dip2px(this, 24f);
        fragmentManager = getFragmentManager();

        findViewById(R.id.return_lesson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                finish();
            }
        });

        move_circle = (MoveCircle) findViewById(R.id.move_circle);

        lesson_number = (ViewPager) findViewById(R.id.lesson_number);
        TheViewPagerAdapter adapter = new TheViewPagerAdapter(fragmentManager);
        adapter.setFiles(files);
        lesson_number.setAdapter(adapter);
        lesson_number.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Gives the indicator the left page's index and the 0..1 fraction scrolled toward
                // the next one.
                move_circle.onScrolled(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void putImageCounts() {
        image_counts = new int[]{4, 6, 2, 2, 2, 2};
    }

    void loadAsseets() {
        // Only index 3 (folder digit) and index 5 (image digit) are rewritten, one char each, so
        // every value must be one digit; the "_1.png" tail never changes.
        StringBuffer rootFile = new StringBuffer("1/01/1_1.png");
        files = new String[6][];
        for (int i = 0; i < 6; i++) {
            rootFile.replace(3, 4, String.valueOf(i + 1));
            int number = image_counts[i];
            files[i] = new String[number];
            for (int j = 0; j < number; j++) {
                // Pages 4 to 6 keep counting in pairs from 3: i = 3 gives 1/04/3_1.png and
                // 1/04/4_1.png, and i = 5 gives 1/06/7_1.png and 1/06/8_1.png, the largest digit
                // used. Pages 1 to 3 start at 1, as in 1/01/1_1.png to 1/01/4_1.png.
                if (i > 2) {
                    rootFile.replace(5, 6, String.valueOf(j + 1 + ((i - 2) * 2)));
                } else rootFile.replace(5, 6, String.valueOf(j + 1));
                // A copy, since rootFile keeps being edited.
                files[i][j] = new String(rootFile);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Settings.System.getInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0) == 1) {
            Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
            is_close=true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (is_close) Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
        is_close = false;
    }
}
