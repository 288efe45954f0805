/*
 * Receives the dispatcher workers' results for a PlayProxy and turns each into a Bundle whose
 * "state" key names the event, published through the proxy's playObservable. Along the way it
 * stores definitions, titles, live times, errors and download and cover settings in the proxy's
 * PlayContext. It also steers the proxy: definitions arriving during an ad or a time-shift seek
 * are redirected, and media info triggers play reporting and startTimeShirt.
 */
package com.letv.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.dispatcher.worker.BasePlayWorker;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.LivePlayWorker;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.SerializableMap;
import com.letv.controller.model.PlayDefination;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class PlayProxyCallback
  implements DispacherCallback
{
  final PlayProxy proxy;

  PlayProxyCallback(PlayProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public void onWorkSuccess()
  {
    // The start event is posted only for VOD, live and action child live models and only when a JS
    // event helper exists; a plain action live posts none.
    if (((!this.proxy.model.isVod()) && (!this.proxy.model.isLive()) && (!this.proxy.model.isActionChildLive())) || (this.proxy.jsEventHelper == null))
      return;
    this.proxy.jsEventHelper.postStartEvent();
  }

  @Override
  public void playByDefinition(LinkedHashMap<String, String> definitions, String defaultDefinition)
  {
    // Resuming an ad takes precedence: the saved ad info is replayed and the received definitions
    // are discarded.
    if ((this.proxy.playContext.isPlayingAd()) && (this.proxy.playContext.getAdPlayInfo() != null))
    {
      LeLog.d("lecplayer", "广告恢复播放");
      playVideoAD(this.proxy.playContext.getAdPlayInfo());
      return;
    }
    LeLog.d("lecplayer", "获取到视频码率");
    // During a time-shift seek the list is not stored; the stream is reopened at the current
    // definition type's id and the proxy's seekTime, which expects the worker to be a
    // BasePlayWorker.
    if (this.proxy.playContext.isTimeShirtSeeking())
    {
      LeLog.d("lecplayer", "时移模式：获取到码率，但没有保存！");
      ((BasePlayWorker)this.proxy.playWorker).playVideoByDefinition(this.proxy.playContext.getDefinationIdByType(this.proxy.playContext.getCurrentDefinationType()), (int)this.proxy.seekTime);
      return;
    }
    // Otherwise the list is stored with its default, and observers get state 4000 with the
    // context's definition map under the key "4000".
    ArrayList<PlayDefination> definationList = PlayDefination.coverDefination(definitions);
    this.proxy.playContext.setDefinationsList(definationList, defaultDefinition);
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4000);
    SerializableMap serializableMap = new SerializableMap<>();
    serializableMap.setMap(this.proxy.playContext.getDefinationsMap());
    bundle.putSerializable(String.valueOf(4000), serializableMap);
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }

  @Override
  public void playByLive(ActionInfo actionInfo)
  {
    LeLog.d("lecplayer", "获取到活动信息");
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4001);
    bundle.putSerializable("data", actionInfo);
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }

  @Override
  public void playVideoByUrl(String url)
  {
    LeLog.d("lecplayer", "返回播放地址成功");
    LeLog.d("lecplayer", "-------------------------");
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4002);
    bundle.putString("url", url);
    // sid holds the current stream id only for a live worker and is empty otherwise.
    bundle.putString("sid", (this.proxy.playWorker instanceof LivePlayWorker) ? ((LivePlayWorker)this.proxy.playWorker).getCurrentStreamId() : "");
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }

  @Override
  public void setMediaInfo(MediaInfo mediaInfo)
  {
    LeLog.d("lecplayer", "setMediaInfo() 获取到视频数据");
    // The title is read before mediaInfo is null-checked, so a null argument throws here.
    if ((this.proxy.model.isVod()) || ((this.proxy.model.isActionLive()) && (!this.proxy.model.isActionChildLive())) || ((this.proxy.model.isLive()) && (!this.proxy.model.isActionChildLive())))
      this.proxy.playContext.setVideoTitle(mediaInfo.getVideoTitle());
    // Reporting needs player-proxy use: VOD reports "bcloud" plus the video id, action live the
    // action id, and plain live its live id and stream id, each when non-empty, so a live with
    // both is reported twice.
    if ((this.proxy.playContext.isUsePlayerProxy()) && (mediaInfo != null))
    {
      if (this.proxy.model.isVod())
      {
        this.proxy.reportPlayEvent("bcloud" + mediaInfo.getVideoId());
      }
      else if (this.proxy.model.isActionLive())
      {
        this.proxy.reportPlayEvent(this.proxy.model.getActionId());
      }
      else if ((this.proxy.model.isLive()) && (!this.proxy.model.isActionChildLive()))
      {
        if (!TextUtils.isEmpty(this.proxy.model.getLiveId()))
          this.proxy.reportPlayEvent(this.proxy.model.getLiveId());
        if (!TextUtils.isEmpty(this.proxy.model.getStreamId()))
          this.proxy.reportPlayEvent(this.proxy.model.getStreamId());
      }
    }
    if ((this.proxy.model.isLive()) || (this.proxy.model.isActionChildLive()))
    {
      this.proxy.playContext.setTimeShift(mediaInfo.getAbTimeShift());
      // Begin and end times are stored only when positive, so zero keeps earlier values, and
      // server time is only replaced by a larger value.
      if (mediaInfo.getLiveBeginTime() > 0L)
        this.proxy.playContext.setLiveBeginTime(mediaInfo.getLiveBeginTime());
      if (mediaInfo.getLiveEndTime() > 0L)
        this.proxy.playContext.setLiveEndTime(mediaInfo.getLiveEndTime());
      if (mediaInfo.isNotifyCurrentLiveTime())
      {
        // With begin 100000 and server time 160000 this gives -60000 / 1000 + 10 = -50, and the
        // current live time is stored 10000 ahead of the reported one.
        this.proxy.seekTime = (int)((this.proxy.playContext.getLiveBeginTime() - this.proxy.playContext.getServerTime()) / 1000L + 10);
        this.proxy.playContext.setCurrentLiveTime(mediaInfo.getCurrentLiveTime() + 10000);
      }
      if (mediaInfo.getServerTime() > this.proxy.playContext.getServerTime())
        this.proxy.playContext.setServerTime(mediaInfo.getServerTime());
    }
    this.proxy.playContext.setCanBeDownload(mediaInfo.isCanBeDownload());
    this.proxy.playContext.setCoverConfig(mediaInfo.getCoverConfig());
    // Runs after the time shift and live times are stored, since startTimeShirt reads them from
    // the context.
    this.proxy.startTimeShirt();
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4005);
    bundle.putSerializable("data", mediaInfo);
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }

  @Override
  public void onPlayError(PlayError playError)
  {
    LeLog.d("lecplayer", "播放代理错误");
    LeLog.d("lecplayer", "-------------------------");
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4003);
    String errorMessage = "播放代理出错了";
    // An empty error text is replaced by the default message; the event code travels as a string
    // under "erCode" and is also kept in the context with the message and the error.
    if (!TextUtils.isEmpty(playError.getErrorMs()))
      errorMessage = playError.getErrorMs();
    bundle.putString("erCode", String.valueOf(playError.getEvent()));
    bundle.putString("erMsg", errorMessage);
    this.proxy.playContext.setPlayError(playError);
    this.proxy.playContext.setErrorCode(playError.getEvent());
    this.proxy.playContext.setErrorMessage(errorMessage);
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }

  @Override
  public void onPlayWarning(int code, String info)
  {
    LeLog.d("lecplayer", "播放代理Warning:" + code + info);
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4004);
    bundle.putInt("code", code);
    bundle.putString("info", info);
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }

  @Override
  public void playVideoAD(AdPlayInfo adPlayInfo)
  {
    // Also reached from playByDefinition when an ad resumes, which the isPlayingAd branch logs;
    // either way the ad info is published under KEY_ADINFO with state 4201.
    if (this.proxy.playContext.isPlayingAd())
      LeLog.d("lecplayer", "playVideoAD() 恢复广告，准备广告播放");
    else
      LeLog.d("lecplayer", "playVideoAD() 获取到广告信息,准备播放广告 ");
    Bundle bundle = new Bundle();
    bundle.putInt("state", 4201);
    bundle.putSerializable(PlayProxy.KEY_ADINFO, adPlayInfo);
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }

  @Override
  public int getADPlayerCurTime()
  {
    LeLog.d("lecplayer", "getADPlayerCurTime() 当前广告播放时间");
    // Returns the ad position that SubstanceStateListener.onPlaying stores in the context.
    return this.proxy.playContext.getAdCurrentTime();
  }

  @Override
  public void prepareVideoView(boolean pano)
  {
    Bundle bundle = new Bundle();
    // State 4103 asks observers to prepare the video view, with the pano flag under "pano".
    bundle.putInt("state", 4103);
    bundle.putBoolean("pano", pano);
    this.proxy.playObservable.notifyObserverPlus(bundle);
  }
}
