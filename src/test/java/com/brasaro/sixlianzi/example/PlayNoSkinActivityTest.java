/*
 * Checks the example screen's video button and the player screen it opens. A word with a video
 * must start PlayNoSkinActivity. Its MediaPlayer gets the address built from the word's uu and vu
 * values, starts playing, and reaches END when the activity is destroyed. A word without a video
 * gets a toast instead of a new screen.
 */
package com.brasaro.sixlianzi.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ContentServerRule;
import com.brasaro.sixlianzi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayNoSkinActivityTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    /**
     * Builds the example screen for a word and polls every 20 ms, idling the main looper each
     * time. It stops when the character picture arrives or ten seconds pass, and the assertion
     * fails the test if the picture never came.
     */
    private ExampleActivityNew loaded(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivityNew.class).putExtra("httpTag", id);
        ExampleActivityNew activity = Robolectric.buildActivity(ExampleActivityNew.class, intent).setup().get();
        ImageView character = activity.findViewById(R.id.zi_image_view);
        for (long end = System.currentTimeMillis() + 10000; character.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(character.getDrawable());
        return activity;
    }

    @Test
    public void videoButtonPlaysTheCharactersVideo() throws Exception {
        ExampleActivityNew example = loaded("5");
        example.findViewById(R.id.bottom_3).performClick();
        Intent started = shadowOf(example).getNextStartedActivity();
        assertEquals(PlayNoSkinActivity.class.getName(), started.getComponent().getClassName());

        // word 5: uu "fixhourpractice", vu "vu0005"
        DataSource address = DataSource.toDataSource("http://127.0.0.1/vod/fixhourpractice/vu0005");
        ShadowMediaPlayer.addMediaInfo(address, new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Collects every MediaPlayer created from here on, so the one the activity makes can be
        // inspected.
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        ActivityController<PlayNoSkinActivity> video = Robolectric.buildActivity(PlayNoSkinActivity.class, started).setup();
        // Idling runs any playback work posted to the main looper before the player's state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(address, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("正在播放", ((TextView) video.get().findViewById(R.id.video_state)).getText().toString());

        video.get().findViewById(R.id.video_back).performClick();
        assertTrue(video.get().isFinishing());
        // Taking the player screen through pause, stop and destroy must release its player, which
        // leaves it in the END state.
        video.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void characterWithoutVideoGetsTheToast() throws Exception {
        ExampleActivityNew example = loaded("988");
        example.findViewById(R.id.bottom_3).performClick();
        // Word 988 has no video, so the button starts nothing and shows the network toast.
        assertNull(shadowOf(example).getNextStartedActivity());
        assertEquals("网络连接出现问题,请重新打开尝试", ShadowToast.getTextOfLatestToast());
    }
}
