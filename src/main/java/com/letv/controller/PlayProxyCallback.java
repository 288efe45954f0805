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

  PlayProxyCallback(PlayProxy paramPlayProxy)
  {
    this.proxy = paramPlayProxy;
  }

  @Override
  public void onWorkSuccess()
  {
    // The start event is posted only for vod, live and action child live, and only with a JS
    // helper.
    if (((!this.proxy.model.isVod()) && (!this.proxy.model.isLive()) && (!this.proxy.model.isActionChildLive())) || (this.proxy.jsEventHelper == null))
      return;
    this.proxy.jsEventHelper.postStartEvent();
  }

  @Override
  public void playByDefinition(LinkedHashMap<String, String> paramLinkedHashMap, String paramString)
  {
    // A pending ad resumes first, taking precedence over definition handling.
    if ((this.proxy.playContext.isPlayingAd()) && (this.proxy.playContext.getAdPlayInfo() != null))
    {
      LeLog.d("lecplayer", "广告恢复播放");
      playVideoAD(this.proxy.playContext.getAdPlayInfo());
      return;
    }
    LeLog.d("lecplayer", "获取到视频码率");
    // During a time-shift seek the definition list is not stored; the current type is replayed at
    // seekTime instead.
    if (this.proxy.playContext.isTimeShirtSeeking())
    {
      LeLog.d("lecplayer", "时移模式：获取到码率，但没有保存！");
      ((BasePlayWorker)this.proxy.playWorker).playVideoByDefinition(this.proxy.playContext.getDefinationIdByType(this.proxy.playContext.getCurrentDefinationType()), (int)this.proxy.seekTime);
      return;
    }
    ArrayList<PlayDefination> localArrayList = PlayDefination.coverDefination(paramLinkedHashMap);
    this.proxy.playContext.setDefinationsList(localArrayList, paramString);
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4000);
    SerializableMap localSerializableMap = new SerializableMap<>();
    localSerializableMap.setMap(this.proxy.playContext.getDefinationsMap());
    localBundle.putSerializable(String.valueOf(4000), localSerializableMap);
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }

  @Override
  public void playByLive(ActionInfo paramActionInfo)
  {
    LeLog.d("lecplayer", "获取到活动信息");
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4001);
    localBundle.putSerializable("data", paramActionInfo);
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }

  @Override
  public void playVideoByUrl(String paramString)
  {
    LeLog.d("lecplayer", "返回播放地址成功");
    LeLog.d("lecplayer", "-------------------------");
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4002);
    localBundle.putString("url", paramString);
    // The stream id is sent only for live workers and is empty for the rest.
    localBundle.putString("sid", (this.proxy.playWorker instanceof LivePlayWorker) ? ((LivePlayWorker)this.proxy.playWorker).getCurrentStreamId() : "");
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }

  @Override
  public void setMediaInfo(MediaInfo paramMediaInfo)
  {
    LeLog.d("lecplayer", "setMediaInfo() 获取到视频数据");
    // The title is read before paramMediaInfo is null-checked, so a null argument throws here.
    if ((this.proxy.model.isVod()) || ((this.proxy.model.isActionLive()) && (!this.proxy.model.isActionChildLive())) || ((this.proxy.model.isLive()) && (!this.proxy.model.isActionChildLive())))
      this.proxy.playContext.setVideoTitle(paramMediaInfo.getVideoTitle());
    if ((this.proxy.playContext.isUsePlayerProxy()) && (paramMediaInfo != null))
    {
      if (this.proxy.model.isVod())
      {
        PlayProxy.reportPlayEvent(this.proxy, "bcloud" + paramMediaInfo.getVideoId());
      }
      else if (this.proxy.model.isActionLive())
      {
        PlayProxy.reportPlayEvent(this.proxy, this.proxy.model.getActionId());
      }
      else if ((this.proxy.model.isLive()) && (!this.proxy.model.isActionChildLive()))
      {
        if (!TextUtils.isEmpty(this.proxy.model.getLiveId()))
          PlayProxy.reportPlayEvent(this.proxy, this.proxy.model.getLiveId());
        if (!TextUtils.isEmpty(this.proxy.model.getStreamId()))
          PlayProxy.reportPlayEvent(this.proxy, this.proxy.model.getStreamId());
      }
    }
    if ((this.proxy.model.isLive()) || (this.proxy.model.isActionChildLive()))
    {
      this.proxy.playContext.setTimeShift(paramMediaInfo.getAbTimeShift());
      if (paramMediaInfo.getLiveBeginTime() > 0L)
        this.proxy.playContext.setLiveBeginTime(paramMediaInfo.getLiveBeginTime());
      if (paramMediaInfo.getLiveEndTime() > 0L)
        this.proxy.playContext.setLiveEndTime(paramMediaInfo.getLiveEndTime());
      if (paramMediaInfo.isNotifyCurrentLiveTime())
      {
        // Seek offset is live begin minus server time in seconds plus 10, and the current live
        // time moves 10000 ms ahead to match.
        this.proxy.seekTime = (int)((this.proxy.playContext.getLiveBeginTime() - this.proxy.playContext.getServerTime()) / 1000L + 10);
        this.proxy.playContext.setCurrentLiveTime(Long.valueOf(paramMediaInfo.getCurrentLiveTime() + 10000));
      }
      // Server time only moves forward; older values are ignored.
      if (paramMediaInfo.getServerTime() > this.proxy.playContext.getServerTime())
        this.proxy.playContext.setServerTime(paramMediaInfo.getServerTime());
    }
    this.proxy.playContext.setCanBeDownload(paramMediaInfo.isCanBeDownload());
    this.proxy.playContext.setCoverConfig(paramMediaInfo.getCoverConfig());
    // Time shift starts after the live times above are saved, since the helper reads them at
    // creation.
    this.proxy.startTimeShirt();
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4005);
    localBundle.putSerializable("data", paramMediaInfo);
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }

  @Override
  public void onPlayError(PlayError paramPlayError)
  {
    LeLog.d("lecplayer", "播放代理错误");
    LeLog.d("lecplayer", "-------------------------");
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4003);
    String str = "播放代理出错了";
    // An empty error message is replaced by the default text.
    if (!TextUtils.isEmpty(paramPlayError.getErrorMs()))
      str = paramPlayError.getErrorMs();
    localBundle.putString("erCode", String.valueOf(paramPlayError.getEvent()));
    localBundle.putString("erMsg", str);
    this.proxy.playContext.setPlayError(paramPlayError);
    this.proxy.playContext.setErrorCode(paramPlayError.getEvent());
    this.proxy.playContext.setErrorMessage(str);
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }

  @Override
  public void onPlayWarning(int paramInt, String paramString)
  {
    LeLog.d("lecplayer", "播放代理Warning:" + paramInt + paramString);
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4004);
    localBundle.putInt("code", paramInt);
    localBundle.putString("info", paramString);
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }

  @Override
  public void playVideoAD(AdPlayInfo paramAdPlayInfo)
  {
    if (this.proxy.playContext.isPlayingAd())
      LeLog.d("lecplayer", "playVideoAD() 恢复广告，准备广告播放");
    else
      LeLog.d("lecplayer", "playVideoAD() 获取到广告信息,准备播放广告 ");
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4201);
    localBundle.putSerializable("adPlayInfo", paramAdPlayInfo);
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }

  @Override
  public int getADPlayerCurTime()
  {
    LeLog.d("lecplayer", "getADPlayerCurTime() 当前广告播放时间");
    return this.proxy.playContext.getAdCurrentTime();
  }

  @Override
  public void prepareVideoView(boolean paramBoolean)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", 4103);
    localBundle.putBoolean("pano", paramBoolean);
    this.proxy.playObservable.notifyObserverPlus(localBundle);
  }
}
