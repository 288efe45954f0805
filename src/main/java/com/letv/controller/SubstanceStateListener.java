/*
 * Maps OnSubstanceListener callbacks onto player states 4211 to 4213. On completion it clears
 * videoChanged and, with proxy use, tells the current worker the ad is done; each playing callback
 * stores the ad position in the context when the ad player is an AdSubstancePlayer, for
 * PlayProxyCallback.getADPlayerCurTime.
 */
package com.letv.controller;

import android.os.Bundle;

import com.letv.controller.interfacev1.OnSubstanceListener;

class SubstanceStateListener
  implements OnSubstanceListener
{
  final LetvPlayer player;

  SubstanceStateListener(LetvPlayer player)
  {
    this.player = player;
  }

  @Override
  public void onStartPlay()
  {
    this.player.notifyPlayState(4211, null);
  }

  @Override
  public void onPlayComplete()
  {
    this.player.playContext.setVideoChanged(false);
    this.player.notifyPlayState(4212, null);
    if (this.player.usesPlayProxy())
      ((PlayProxy)this.player.playProxy).getPlayWorker().playAdDone();
  }

  @Override
  public void onPlayPrepared()
  {
  }

  @Override
  public void onPlaying(int position)
  {
    if ((this.player.adPlayer instanceof AdSubstancePlayer))
      this.player.playContext.setAdCurrentTime(((AdSubstancePlayer)this.player.adPlayer).getCurrentPosition());
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4213);
    bundle.putInt(String.valueOf(4213), position);
    this.player.notifyPlayState(4213, bundle);
  }
}
