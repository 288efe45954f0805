/*
 * Subclasses pass a title id and parallel text and picture id arrays through the constructor.
 * onCreate feeds the arrays to the pager adapter and builds one dot per text. onPageSelected then
 * moves the disabled dot along with the page, using currentIndex, the state it shares with
 * onCreate.
 */
package com.brasaro.sixlianzi.basicknowledge;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

/**
 * Pager of text-and-picture pages with a row of dots marking the page in view, as ReadTips has;
 * the helper screens differ only in their title, texts and pictures.
 */
abstract class HelperPagerActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final int   title;
    private final int[] files;
    private final int[] images;
    private ImageView[] dots;
    private int currentIndex;

    /**
     * Called from each subclass's public no-argument constructor, which the system uses to create
     * the activity. The dot count comes from files alone, not from images.
     */
    HelperPagerActivity(int title, int[] files, int[] images) {
        this.title  = title;
        this.files  = files;
        this.images = images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_pager);
        if (DeviceInfo.DEVICE_SDK_VERSION > 18)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //flyme and MIUI 以上
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        ((TextView) findViewById(R.id.title)).setText(title);

        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(new HelperViewPagerAdapter(getFragmentManager(), files, images));
        vp.addOnPageChangeListener(this);

        // One dot per page; enabled is grey, the disabled one marks the page in view.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // dots[0] is read right after this loop, so at least one page is required.
        dots = new ImageView[files.length];
        for (int i = 0; i < files.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.help_dot);
            // Padding is 8 raw pixels on each side, not scaled by density.
            dots[i].setPadding(8, 0, 8, 0);
            ll.addView(dots[i]);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    @Override
    public void onPageSelected(int position) {
        // Re-enable the old dot before disabling the new one. Selecting page 2 from page 0 leaves
        // dot 0 enabled, dot 2 disabled and currentIndex at 2.
        dots[currentIndex].setEnabled(true);
        dots[position].setEnabled(false);
        currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        DeviceInfo.play_vadio();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
