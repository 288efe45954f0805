// Stand-in for the LeCloud SDK's LetvPlayer, a renderer: it plays the address its PlayProxy gets from
// the dispatch through android.media.MediaPlayer on a SurfaceView. The MediaPlayer's states go to the
// state listener (normally PlayStateForwarder), which posts them to the LetvPlayerHandler; the handler
// hands them back here (handleStateMessage) on the main thread, where they go to this player's
// observers, along with every notice of the PlayProxy.
package com.letv.controller;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.letv.universal.iplay.IPlayProxy;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

public class LetvPlayer implements ISplayer, Observer {
    /** States of the MediaPlayer, under "state" in the observers' Bundles. */
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_PREPARED = 4;
    public static final int STATE_ERROR = 100;

    final PlayContext playContext;
    final LetvPlayerHandler handler = new LetvPlayerHandler(this);
    final MediaPlayer mediaPlayer = new MediaPlayer();
    final OnPlayStateListener playStateListener = new PlayStateForwarder(this);
    final IPlayProxy playProxy;
    /** The stand-in dispatch serves no ads: no ad player. */
    AdSubstancePlayer adPlayer;
    private final PlayObservable playObservable = new PlayObservable();
    private OnPlayStateListener stateListener = playStateListener;
    private final SurfaceHolder holder;
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mediaPlayer.setDisplay(null);
        }
    };

    public LetvPlayer(PlayContext playContext, SurfaceView surfaceView) {
        this.playContext = playContext;
        holder = surfaceView.getHolder();
        holder.addCallback(surfaceCallback);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                stateListener.videoState(STATE_PREPARED, null);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stateListener.videoState(STATE_COMPLETE, null);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stateListener.videoState(STATE_ERROR, null);
                return true;
            }
        });
        playProxy = new PlayProxy(this, playContext);
        playProxy.addCallback(this);
    }

    public IPlayProxy getPlayProxy() {
        return playProxy;
    }

    @Override
    public PlayObservable getPlayObservable() {
        return playObservable;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        stateListener = listener;
    }

    boolean usesPlayProxy() {
        return playProxy instanceof PlayProxy;
    }

    /** Time-shift addresses play on the same MediaPlayer here: there is no other player to restore. */
    void restorePlayer() {
    }

    void notifyPlayState(int state, Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        bundle.putInt("state", state);
        playObservable.notifyObserverPlus(bundle);
    }

    /** Called by LetvPlayerHandler with a state of the MediaPlayer: once prepared, it plays. */
    void handleStateMessage(Message msg) {
        if (msg.what == STATE_PREPARED) mediaPlayer.start();
        notifyPlayState(msg.what, (Bundle) msg.obj);
    }

    /** A notice of the PlayProxy: a play address (4002) is played; each notice goes to the observers. */
    @Override
    public void update(Observable observable, Object data) {
        Bundle bundle = (Bundle) data;
        if (bundle.getInt("state") == 4002) play(bundle.getString("url"));
        playObservable.notifyObserverPlus(bundle);
    }

    private void play(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            stateListener.videoState(STATE_ERROR, null);
        }
    }

    public void release() {
        holder.removeCallback(surfaceCallback);
        playProxy.stop();
        playProxy.release();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        playObservable.deleteObservers();
    }
}
