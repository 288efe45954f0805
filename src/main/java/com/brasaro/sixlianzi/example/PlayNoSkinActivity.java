/*
 * The player made in onCreate stays in a field until onDestroy releases it, and between those two
 * calls update receives its state notices. The back view only calls finish, so release also runs
 * through onDestroy.
 */
package com.brasaro.sixlianzi.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.brasaro.sixlianzi.R;
import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.IPlayProxy;

import java.util.Observable;
import java.util.Observer;

/**
 * Plays a character's video: the "data" extra is the request Bundle ExampleActivityNew made with
 * LetvParamsUtils.setVodParams. The play state is shown under the video; closing the screen
 * releases the player.
 */
public class PlayNoSkinActivity extends Activity implements Observer {
    private LetvPlayer player;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_no_skin);
        stateText = (TextView) findViewById(R.id.video_state);
        findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        player = new LetvPlayer(new PlayContext(this), (SurfaceView) findViewById(R.id.video_surface));
        // Subscribing before requestAsync keeps the earliest state notices from being missed.
        player.getPlayObservable().addObserver(this);
        IPlayProxy proxy = player.getPlayProxy();
        // The Bundle is passed on as the caller built it; this activity reads nothing from it.
        proxy.setParameter(getIntent().getBundleExtra("data"));
        proxy.requestAsync();
    }

    /** States of the player and notices of its PlayProxy, on the main thread. */
    @Override
    public void update(Observable observable, Object data) {
        // data is read as a Bundle holding an int "state". Raw codes and LetvPlayer constants
        // share this switch: each matched value picks one status string, and any unmatched state
        // leaves the text unchanged.
        switch (((Bundle) data).getInt("state")) {
            case 4030:
                stateText.setText(R.string.video_state_requesting);
                break;
            case 4002:
                stateText.setText(R.string.video_state_loading);
                break;
            case LetvPlayer.STATE_PREPARED:
                stateText.setText(R.string.video_state_playing);
                break;
            case LetvPlayer.STATE_COMPLETE:
                stateText.setText(R.string.video_state_complete);
                break;
            // 4003 falls through to the error text together with STATE_ERROR.
            case 4003:
            case LetvPlayer.STATE_ERROR:
                stateText.setText(R.string.video_state_error);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, so it stops together with the screen.
        player.release();
        super.onDestroy();
    }
}
