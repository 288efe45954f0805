/*
 * Forwards each player state to the LetvPlayer's handler, which delivers it to handleStateMessage,
 * carrying the bundle as the message object. When a live end time is known and the current live
 * time has reached it, state 5 is sent as state 1 instead.
 */
package com.letv.controller;

import android.os.Bundle;
import android.os.Message;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.OnPlayStateListener;

class PlayStateForwarder
  implements OnPlayStateListener
{
  final LetvPlayer player;

  PlayStateForwarder(LetvPlayer player)
  {
    this.player = player;
  }

  @Override
  public void videoState(int state, Bundle bundle)
  {
    LeLog.d("lecplayer", "[LEPlayer][play state] state:" + state);
    if (state == 5)
      LeLog.d("123", "current" + this.player.playContext.getCurrentLiveTime() + "   end:" + this.player.playContext.getLiveEndTime());
    if ((state == 5) && (this.player.playContext.getLiveEndTime() > 0L) && (this.player.playContext.getCurrentLiveTime() >= this.player.playContext.getLiveEndTime()))
    {
      state = 1;
      LeLog.d("lecplayer", "[live to vod] play state buffer start -> complete");
    }
    Message message = this.player.handler.obtainMessage();
    message.what = state;
    message.obj = bundle;
    this.player.handler.sendMessage(message);
  }
}
