/*
 * Interim state listener: state 4 starts the media player, state 2 notifies 4216, and 100 or 101
 * notify 4217; those last cases then restore the player and reinstall its regular
 * playStateListener, while all other states are ignored.
 */
package com.letv.controller;

import android.os.Bundle;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.OnPlayStateListener;

class ResetStateListener
  implements OnPlayStateListener
{
  final LetvPlayer player;

  ResetStateListener(LetvPlayer player)
  {
    this.player = player;
  }

  private void resetPlayer()
  {
    LeLog.d("lecplayer", "resetPlayer()");
    this.player.restorePlayer();
    this.player.setOnPlayStateListener(this.player.playStateListener);
  }

  @Override
  public void videoState(int state, Bundle bundle)
  {
    LeLog.d("lecplayer", "videoState() onGetTimeShirtUrl msg:" + state);
    switch (state)
    {
    default:
      return;
    case 2:
      this.player.notifyPlayState(4216, null);
      resetPlayer();
      return;
    case 101:
    case 100:
      this.player.notifyPlayState(4217, null);
      resetPlayer();
      return;
    case 4:
    }
    this.player.mediaPlayer.start();
  }
}
