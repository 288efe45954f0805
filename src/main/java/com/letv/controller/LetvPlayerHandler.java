package com.letv.controller;

import android.os.Handler;
import android.os.Message;

/**
 * Routes every message on this handler back into the owning LetvPlayer.
 */
class LetvPlayerHandler extends Handler
{
  final LetvPlayer player;

  LetvPlayerHandler(LetvPlayer paramLetvPlayer)
  {
    this.player = paramLetvPlayer;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    this.player.handleStateMessage(paramMessage);
  }
}
