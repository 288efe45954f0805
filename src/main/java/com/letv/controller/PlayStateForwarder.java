package com.letv.controller;

import android.os.Bundle;
import android.os.Message;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.OnPlayStateListener;

class PlayStateForwarder
  implements OnPlayStateListener
{
  final LetvPlayer player;

  PlayStateForwarder(LetvPlayer paramLetvPlayer)
  {
    this.player = paramLetvPlayer;
  }

  @Override
  public void videoState(int paramInt, Bundle paramBundle)
  {
    LeLog.d("lecplayer", "[LEPlayer][play state] state:" + paramInt);
    // State 5 is reported as state 1 once current live time reaches a known end time, so a
    // finished live stream ends as complete.
    if (paramInt == 5)
      LeLog.d("123", "current" + this.player.playContext.getCurrentLiveTime() + "   end:" + this.player.playContext.getLiveEndTime());
    if ((paramInt == 5) && (this.player.playContext.getLiveEndTime() > 0L) && (this.player.playContext.getCurrentLiveTime() >= this.player.playContext.getLiveEndTime()))
    {
      paramInt = 1;
      LeLog.d("lecplayer", "[live to vod] play state buffer start -> complete");
    }
    // Posting through the handler moves state handling onto the handler's thread.
    Message localMessage = this.player.handler.obtainMessage();
    localMessage.what = paramInt;
    localMessage.obj = paramBundle;
    this.player.handler.sendMessage(localMessage);
  }
}
