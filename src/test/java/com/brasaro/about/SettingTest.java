package com.brasaro.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Item i (0 on, 1 off) of a RadioButton_C: its only row's i-th child. */
    private static ViewGroup item(Setting setting, int switchId, int i) {
        ViewGroup row = (ViewGroup) ((ViewGroup) setting.findViewById(switchId)).getChildAt(0);
        return (ViewGroup) row.getChildAt(i);
    }

    private static boolean shows(Setting setting, int switchId, int i) {
        return item(setting, switchId, i).getChildAt(0).isSelected();
    }

    @Test
    public void switchesDriveMusicAndKeySoundAndAreReadBack() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        about.findViewById(R.id.setting).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Setting.class.getName(), opened.getComponent().getClassName());
        Setting setting = Robolectric.buildActivity(Setting.class, opened).setup().get();
        // Both switches start on when nothing is stored.
        assertTrue(shows(setting, R.id.music_set, 0));
        assertTrue(shows(setting, R.id.button_music_set, 0));

        // Turning music off stops MusicServer, and turning it back on starts it again.
        item(setting, R.id.music_set, 1).performClick();
        assertEquals(MusicServer.class.getName(), shadowOf(setting).getNextStoppedService().getComponent().getClassName());
        item(setting, R.id.music_set, 0).performClick();
        assertEquals(MusicServer.class.getName(), shadowOf(setting).getNextStartedService().getComponent().getClassName());
        // Leaves both switches off, and both are stored as false.
        item(setting, R.id.music_set, 1).performClick();
        item(setting, R.id.button_music_set, 1).performClick();
        SharedPreferences prefs = app.getSharedPreferences("six_hours", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("MUSIC_TAG", true));
        assertFalse(prefs.getBoolean("BUTTON_MUSIC_TAG", true));

        // the next start reads both back; the key sound then stays silent
        DeviceInfo.MUSIC_TAG = true;
        DeviceInfo.BUTTON_MUSIC_TAG = true;
        DeviceInfo.init(app);
        assertFalse(DeviceInfo.MUSIC_TAG);
        assertFalse(DeviceInfo.BUTTON_MUSIC_TAG);
        // With the key sound off, nothing is played.
        DeviceInfo.play_vadio();
        assertFalse(shadowOf(DeviceInfo.sp).wasResourcePlayed(R.raw.sound));

        // A fresh screen shows the stored state, with the "off" item selected on both switches.
        Setting reopened = Robolectric.buildActivity(Setting.class).setup().get();
        assertTrue(shows(reopened, R.id.music_set, 1));
        assertTrue(shows(reopened, R.id.button_music_set, 1));
        // Turning the key sound back on takes effect at once, without another init.
        item(reopened, R.id.button_music_set, 0).performClick();
        DeviceInfo.play_vadio();
        assertTrue(shadowOf(DeviceInfo.sp).wasResourcePlayed(R.raw.sound));
    }
}
