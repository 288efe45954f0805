/*
 * Checks the background-music service from both ends under Robolectric. The first test opens the
 * lesson screen and runs the MusicServer it starts. It checks that the player loops the
 * background_music resource, that a close-system-dialogs broadcast stops the service only for the
 * home key, and that destroying the service clears the player. The second test checks that tearing
 * down the main screen stops the service.
 */
package com.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ContentServerRule;
import com.DeviceInfo;
import com.brasaro.sixlianzi.Lesson_Activity;
import com.brasaro.sixlianzi.MainActivity;
import com.brasaro.sixlianzi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lessonScreenStartsLoopingMusicAndHomeKeyStopsIt() {
        // Robolectric's player plays nothing unless told the source's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        DeviceInfo.MUSIC_TAG = true;
        Lesson_Activity lesson = Robolectric.buildActivity(Lesson_Activity.class).setup().get();
        Intent started = shadowOf(lesson).getNextStartedService();
        assertEquals(MusicServer.class.getName(), started.getComponent().getClassName());

        // The recorded intent does not run the service by itself: the service is built from it and
        // sent onStartCommand with flags 0 and start id 1.
        ServiceController<MusicServer> service = Robolectric.buildService(MusicServer.class, started).create().startCommand(0, 1);
        MusicServer music = service.get();
        // player is read straight from the service, since the test sits in the same package.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music.player).getState());
        assertTrue(music.player.isLooping());
        assertEquals(R.raw.background_music, shadowOf(music.player).getSourceResId());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        // Idling the main looper delivers the broadcast; a reason of recentapps leaves the service
        // running.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStoppedService());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // A reason of homekey makes the app stop MusicServer, which the shadow records.
        assertEquals(MusicServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        service.destroy();
        assertNull(music.player);
    }

    @Test
    public void mainScreenDestructionStopsMusic() {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(MusicServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
