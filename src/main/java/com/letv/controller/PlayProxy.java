/*
 * Mediates between a player and the dispatcher workers that resolve play addresses, definitions,
 * ads and media info. setParameter turns a Bundle into a PlayProxyModel, and requestAsync then
 * stops any running worker, resets the PlayContext and starts a VOD, live or action worker chosen
 * from that model. Workers answer through a PlayProxyCallback, which reads and writes this class's
 * package-visible model, playContext, playWorker, seekTime and jsEventHelper and republishes
 * results to observers added with addCallback. The proxy also observes the player's PlayObservable
 * for time-shift seek and JS refresh states, and lazily attaches a TimeShirtHelper and
 * PlayEventReporter to the player's observable until release detaches them.
 */
package com.letv.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;

import com.lecloud.dispatcher.cde.CDEHelper;
import com.lecloud.dispatcher.sass.SaasVodPlayWorker;
import com.lecloud.dispatcher.worker.ActionPlayWorker;
import com.lecloud.dispatcher.worker.BasePlayWorker;
import com.lecloud.dispatcher.worker.BaseWorkerRequestUseTime;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.LivePlayWorker;
import com.lecloud.dispatcher.worker.VodPlayWorker;
import com.lecloud.entity.ActionInfo;
import com.lecloud.js.event.SdkPrividerJsContext;
import com.lecloud.js.event.SendJsEventHelper;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.leutils.LeLog;
import com.letv.controller.report.PlayEventReporter;
import com.letv.controller.interfacev1.OnTimeShirtListener;
import com.letv.controller.model.PlayProxyModel;
import com.letv.universal.iplay.IPlayProxy;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.notice.PlayProxyObservable;

import java.util.Observable;
import java.util.Observer;

@TargetApi(9)
public class PlayProxy implements IPlayProxy, Observer
{
  public static final String BUNDLE_KEY_CAN_BE_DOWNLOAD = "canBeDownload";
  public static final String BUNDLE_KEY_SET_DURATION = "duration";
  public static final String BUNDLE_KEY_USERID = "userId";
  public static final String BUNDLE_KEY_VIDEOID = "videoId";
  public static final String KEY_ADINFO = "adPlayInfo";
  public static final String KEY_ERROR_CODE = "errorCode";
  public static final String KEY_ERROR_MSG = "errorMessage";
  public static final String PLAY_ACTIONID = "actionId";
  public static final String PLAY_CHECK_CODE = "checkCode";
  public static final String PLAY_ISLETV = "isletv";
  public static final String PLAY_ISRTMP = "isrtmp";
  public static final String PLAY_LIVEID = "liveid";
  public static final String PLAY_MODE = "playMode";
  public static final String PLAY_PARAMS = "proxyParams";
  public static final String PLAY_PLAYNAME = "playname";
  public static final String PLAY_SERVICE_NUMBER = "serviceNumber";
  public static final String PLAY_STREAMID = "streamid";
  public static final String PLAY_USEHLS = "usehls";
  public static final String PLAY_USERKEY = "userkey";
  public static final String PLAY_UUID = "uuid";
  public static final String PLAY_VUID = "vuid";
  private PlayEventReporter reporter;
  private TimeShirtHelper timeShirt;
  /**
   * Worker for the current request; each setPlayVideo* call replaces it, and stop only destroys it
   * without clearing the reference, so getPlayWorker still returns the last one.
   */
  BaseWorkerRequestUseTime playWorker;
  PlayContext playContext;
  PlayProxyModel model;
  SendJsEventHelper jsEventHelper;
  PlayProxyObservable playObservable;
  /**
   * Time-shift offset shared with PlayProxyCallback: set here by requestTimeShirtAsync and
   * requestByDefination and by the callback's setMediaInfo, and read back by the callback when
   * definitions arrive during a time-shift seek.
   */
  long seekTime;
  private Context context;
  private JavaJsProxy jsProxy;
  private SdkPrividerJsContext sdkJsContext;
  private DispacherCallback callback;
  private ISplayer player;

  public PlayProxy(ISplayer player, PlayContext playContext)
  {
    // One callback instance is shared by every worker this proxy creates.
    this.callback = new PlayProxyCallback(this);
    this.playObservable = new PlayProxyObservable();
    LeLog.d("lecplayer", "PlayProxy() 创建播放代理");
    this.player = player;
    this.playContext = playContext;
    this.context = playContext.getContext();
    this.model = new PlayProxyModel();
    this.jsProxy = playContext.getJsProxy();
    this.jsEventHelper = playContext.getJsEventHelper();
    // The CDE version is pushed only when the context supplies a JS event helper; without a JS
    // proxy sdkJsContext stays null and setPlayVideoVod skips its VOD-mode flag.
    if (this.jsEventHelper != null)
      this.jsEventHelper.setCDEversion(CDEHelper.newInstance(this.context).getCDEVersion());
    if (this.jsProxy != null)
      this.sdkJsContext = this.jsProxy.getSdkPrividerJsContext();
  }

  @Override
  public void addCallback(Observer observer)
  {
    this.playObservable.addObserver(observer);
  }

  @Override
  public void stop()
  {
    LeLog.d("lecplayer", "播放代理 stop()");
    if (this.playWorker != null)
      this.playWorker.destory();
  }

  @Override
  public void release()
  {
    LeLog.d("lecplayer", "播放代理 release()");
    // Drops every observer added through addCallback, then detaches the time-shift helper and
    // reporter from the player's observable; the worker itself is not stopped here.
    this.playObservable.deleteObservers();
    if (this.player != null)
    {
      this.player.getPlayObservable().deleteObserver(this.timeShirt);
      this.player.getPlayObservable().deleteObserver(this.reporter);
    }
    if (this.timeShirt != null)
      this.timeShirt.release();
  }

  @Override
  public void reset()
  {
    // Only clears the time-shift offset; model, worker and observers are untouched.
    if (this.playContext != null)
      this.playContext.setTimeShift(0L);
  }

  @Override
  public void requestByDefination(String definition)
  {
    // Definition switches need a BasePlayWorker; with no worker or any other worker type the
    // request is ignored.
    if ((this.playWorker == null) || (!(this.playWorker instanceof BasePlayWorker)))
      return;
    LeLog.d("lecplayer", "requestByDefination() 码率请求:" + definition);
    // Without a time shift or a known play date the definition is switched directly; otherwise the
    // worker is treated as a LivePlayWorker and the stream is reopened at the current shifted
    // position.
    if ((this.playContext.getTimeShift() == 0L) || (this.timeShirt.getPlayDate() == null))
    {
      ((BasePlayWorker)this.playWorker).playVideoByDefinition(definition);
      return;
    }
    ((LivePlayWorker)this.playWorker).checkState(definition);
    // seekTime is how far the play date lies behind server time, in seconds: a play date 60000
    // before server time gives -(-60000 / 1000) = 60.
    this.seekTime = (-((this.timeShirt.getPlayDate().getTime() - this.timeShirt.getServerDate().getTime()) / 1000L));
    LeLog.d("lecplayer", "requestByDefination() 时移模式->切换码率:" + definition + ",seekTime:" + this.seekTime);
    ((BasePlayWorker)this.playWorker).playVideoByDefinition(definition, (int)this.seekTime);
  }

  /**
   * Restarts playback on another live of the current activity; getParameter returns this.model
   * itself, so the live id, HLS flag and cate mode are written into the active model before the
   * live worker is built from it.
   */
  public void switchMultLive(String liveId, boolean useHls)
  {
    LeLog.d("lecplayer", "switchMultLive() 活动直播请求");
    stop();
    PlayProxyModel proxyModel = getParameter();
    proxyModel.setLiveId(liveId);
    proxyModel.setUseHls(useHls);
    proxyModel.setLetv(this.model.isLetv());
    proxyModel.setCateMode(4101);
    setPlayVideoLive(proxyModel);
  }

  public void switchMultLive(String liveId)
  {
    // An ended live forces HLS on the active model and that flag is then passed on, so it stays
    // set until setParameter replaces the model.
    if (this.playContext.getActionInfo().getLiveInfoById(liveId).isEnd())
      getParameter().setUseHls(true);
    switchMultLive(liveId, getParameter().isUseHls());
  }

  @Override
  public void requestAsync()
  {
    LeLog.d("lecplayer", "requestAsync() 播放代理发起请求");
    // Observers hear state 4030 before the worker is stopped and the context reset.
    this.playObservable.notifyObserverState(4030);
    stop();
    LeLog.clearLogCate();
    this.playContext.resetState();
    // Modes are tested in order VOD, live or action child live, then action live; a model matching
    // none starts no worker, although the previous one has already been stopped.
    if (this.model.isVod())
    {
      setPlayVideoVod(this.model);
      return;
    }
    if ((this.model.isLive()) || (this.model.isActionChildLive()))
    {
      setPlayVideoLive(this.model);
      return;
    }
    if (this.model.isActionLive())
    {
      setPlayVideoMultiLive(this.model);
      return;
    }
  }

  public void setPlayVideoVod(PlayProxyModel proxyModel)
  {
    // A null argument falls back to this.model; the live and action variants do the same.
    if (proxyModel == null)
      proxyModel = this.model;
    if (this.sdkJsContext != null)
      this.sdkJsContext.setVodMode(true);
    // The Saas worker gets the uuid, vuid, a literal "0" and the service number, while the regular
    // worker gets the user key, check code and play name; both register the shared callback and
    // take the ad URL check flag.
    if (this.playContext.isUseSaasMeizi())
    {
      SaasVodPlayWorker saasWorker = new SaasVodPlayWorker(this.context.getApplicationContext(), this.jsProxy);
      saasWorker.playVideo(proxyModel.getUuid(), proxyModel.getVuid(), "0", proxyModel.getServiceNumber());
      saasWorker.registerCallback(this.callback);
      this.playWorker = saasWorker;
      saasWorker.setAD(this.playContext.isaUrlCheck());
    }
    else
    {
      VodPlayWorker vodWorker = new VodPlayWorker(this.context.getApplicationContext(), this.jsProxy);
      vodWorker.playVideo(proxyModel.getUuid(), proxyModel.getVuid(), proxyModel.getUserkey(), proxyModel.getCheckCode(), proxyModel.getPlayName());
      vodWorker.registerCallback(this.callback);
      this.playWorker = vodWorker;
      vodWorker.setAD(this.playContext.isaUrlCheck());
    }
    if (this.jsEventHelper != null)
      this.jsEventHelper.init("vod", proxyModel.getUuid(), proxyModel.getVuid(), null, null, null);
  }

  public void setPlayVideoLive(PlayProxyModel proxyModel)
  {
    LeLog.d("lecplayer", "setPlayVideoLive() 直播业务请求");
    if (proxyModel == null)
      proxyModel = this.model;
    ActionInfo actionInfo = this.playContext.getActionInfo();
    LivePlayWorker liveWorker = new LivePlayWorker(this.context.getApplicationContext(), this.jsProxy, actionInfo);
    liveWorker.registerCallback(this.callback);
    // Ad join and ad request time from a preceding action worker are copied before playWorker is
    // overwritten, so a switch from an action to one of its lives keeps these ad figures.
    if ((this.playWorker != null) && ((this.playWorker instanceof ActionPlayWorker)))
    {
      int adJoint = this.playWorker.getAdJoint();
      liveWorker.setRequestAdTime(this.playWorker.getAdRequestUseTime());
      liveWorker.setAdJoint(adJoint);
    }
    this.playWorker = liveWorker;
    liveWorker.playVideo(proxyModel.getLiveId(), proxyModel.getStreamId(), proxyModel.isUseHls(), proxyModel.isLetv());
    // The JS event session is not re-initialised while a time-shift seek is in progress.
    if ((!this.playContext.isTimeShirtSeeking()) && (this.jsEventHelper != null))
      this.jsEventHelper.init("live", null, null, proxyModel.getLiveId(), proxyModel.getStreamId(), null);
  }

  public void setPlayVideoMultiLive(PlayProxyModel proxyModel)
  {
    LeLog.d("lecplayer", "setPlayVideoMultiLive() 活动直播请求参数设置");
    if (proxyModel == null)
      proxyModel = this.model;
    // This worker takes the callback in its constructor rather than through registerCallback.
    ActionPlayWorker actionWorker = new ActionPlayWorker(this.context.getApplicationContext(), this.callback, this.jsProxy);
    actionWorker.playVideoByActionId(proxyModel.getActionId());
    actionWorker.setAD(this.playContext.isaUrlCheck());
    this.playWorker = actionWorker;
    if (this.jsEventHelper != null)
      this.jsEventHelper.init("live", null, null, null, null, proxyModel.getActionId());
  }

  @Override
  public PlayProxyModel getParameter()
  {
    return this.model;
  }

  @Override
  public void setParameter(Bundle bundle)
  {
    LeLog.d("lecplayer", "setParameter() 设置播放代理请求参数");
    // A missing mode reads as 0 and returns early, leaving the current model untouched.
    int mode = bundle.getInt(PLAY_MODE);
    if (mode == 0)
      return;
    PlayProxyModel lastModel = this.model;
    // Every other mode replaces the model outright; the previous one is kept only to compare
    // vuids.
    this.model = new PlayProxyModel();
    this.model.setMode(mode);
    switch (mode)
    {
    case 4100:
    {
      String uuid = bundle.getString(PLAY_UUID);
      String vuid = bundle.getString(PLAY_VUID);
      // The video has changed when the previous model had a vuid and the new one differs from it.
      if ((lastModel.getVuid() != null) && (!lastModel.getVuid().isEmpty()))
      {
        if (!lastModel.getVuid().equals(vuid))
          this.playContext.setVideoChanged(true);
        else
          this.playContext.setVideoChanged(false);
      }
      // Runs after videoChanged is set, so an ad still marked as playing turns a detected change
      // back to false.
      checkResumeAd();
      this.model.setUuid(uuid);
      this.model.setVuid(vuid);
      this.model.setUserkey(bundle.getString(PLAY_USERKEY));
      this.model.setCheckCode(bundle.getString(PLAY_CHECK_CODE));
      this.model.setPlayName(bundle.getString(PLAY_PLAYNAME));
      this.model.setServiceNumber(bundle.getString(PLAY_SERVICE_NUMBER));
      break;
    }
    case 4101:
      this.model.setLiveId(bundle.getString(PLAY_LIVEID));
      this.model.setStreamId(bundle.getString(PLAY_STREAMID));
      break;
    case 4102:
      checkResumeAd();
      this.model.setActionId(bundle.getString(PLAY_ACTIONID));
      break;
    // Unknown modes get only the mode and the two flags below.
    default:
      break;
    }
    // Both flags default to false when absent from the bundle.
    this.model.setUseHls(bundle.getBoolean(PLAY_USEHLS));
    this.model.setLetv(bundle.getBoolean(PLAY_ISLETV));
  }

  public BaseWorkerRequestUseTime getPlayWorker()
  {
    return this.playWorker;
  }

  @Override
  public void removeCallback(Observer observer)
  {
    LeLog.d("lecplayer", "removeCallback()");
    this.playObservable.deleteObserver(observer);
  }

  private void checkResumeAd()
  {
    if (this.playContext.isPlayingAd())
    {
      LeLog.d("lecplayer", "checkResumeAd() 之前广告处于播放状态，准备恢复");
      this.playContext.setVideoChanged(false);
    }
  }

  /**
   * Called from the callback's setMediaInfo once the time shift is known. It does nothing without
   * player-proxy use, for VOD or with a zero time shift; the helper is built once, subscribed to
   * both the player's and this proxy's observables, and restarted on each later call.
   */
  final void startTimeShirt()
  {
    if (!this.playContext.isUsePlayerProxy())
      return;
    if (getParameter().isVod())
      return;
    if (this.playContext.getTimeShift() != 0L)
    {
      LeLog.d("lecplayer", "startTimeShirt() 时移模式开启");
      if (this.timeShirt == null)
      {
        this.timeShirt = new TimeShirtHelper(this.playContext.getLiveBeginTime(), this.playContext.getServerTime(), this.playContext);
        if (this.player != null)
        {
          if ((this.player instanceof OnTimeShirtListener))
            setTimeshirtListener((OnTimeShirtListener)this.player);
          this.player.getPlayObservable().addObserver(this.timeShirt);
        }
        this.playObservable.addObserver(this.timeShirt);
      }
      this.timeShirt.start();
    }
  }

  /**
   * Needs startTimeShirt to have created the helper first.
   */
  public void setTimeshirtListener(OnTimeShirtListener listener)
  {
    this.timeShirt.setTimeShirtListener(listener);
  }

  @Override
  public void update(Observable observable, Object data)
  {
    // Only states from a PlayObservable are handled, though the data is cast to Bundle for every
    // source.
    Bundle bundle = (Bundle)data;
    if ((observable instanceof PlayObservable))
      handleStateChange(bundle);
  }

  public void requestTimeShirtAsync(long seekTime)
  {
    LeLog.d("lecplayer", "requestTimeShirtAsync() 发送时移请求,时移时间:" + seekTime);
    LeLog.dPrint("lecplayer", "发送时移请求,时移时间:" + seekTime);
    // The offset is stored before the new request so the callback can reuse it when definitions
    // arrive.
    this.seekTime = seekTime;
    stop();
    // Child lives go through switchMultLive with HLS forced; plain lives force HLS on the model
    // and rebuild the live worker; any other mode is only stopped.
    if (this.model.isActionChildLive())
    {
      switchMultLive(this.model.getLiveId(), true);
      return;
    }
    if (this.model.isLive())
    {
      this.model.setUseHls(true);
      setPlayVideoLive(this.model);
    }
  }

  private void handleStateChange(Bundle bundle)
  {
    switch (bundle.getInt("state"))
    {
    default:
      return;
    // 4215 carries the seek time as a long stored under the key "4215".
    case 4215:
      requestTimeShirtAsync(bundle.getLong(String.valueOf(4215)));
      return;
    // 250 falls out of the switch to refresh the worker's JS uuid; every other state returns at
    // default.
    case 250:
    }
    if ((this.playWorker == null) || (!(this.playWorker instanceof BasePlayWorker)))
      return;
    ((BasePlayWorker)this.playWorker).refreshJsUUid();
  }

  void reportPlayEvent(String playId)
  {
    // The reporter is created once and subscribed to the player's observable only when the player
    // is a LetvPlayer; each call reports the given id.
    if (this.reporter == null)
    {
      this.reporter = new PlayEventReporter(this.playContext.getContext(), this.player);
      if ((this.player instanceof LetvPlayer))
        ((LetvPlayer)this.player).getPlayObservable().addObserver(this.reporter);
    }
    this.reporter.report(playId);
  }
}
