package com.view.custom;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.brasaro.sixlianzi.R;

/**
 * Loops the background music while started; starting it again while it plays changes nothing.
 * Stopping or destroying the service stops the music.
 */
public class MusicServer extends Service {
    MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            // null when the music can't be opened: then there is no music
            player = MediaPlayer.create(this, R.raw.background_music);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Stops and frees the player; null marks it gone.
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused.
        return null;
    }
}
