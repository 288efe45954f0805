/*
 * Routes every message to LetvPlayer.handleStateMessage on the looper thread this handler was
 * bound to.
 */
package com.letv.controller;

import android.os.Handler;
import android.os.Message;

class LetvPlayerHandler extends Handler
{
  final LetvPlayer player;

  LetvPlayerHandler(LetvPlayer player)
  {
    this.player = player;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.player.handleStateMessage(message);
  }
}
