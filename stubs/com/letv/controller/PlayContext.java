// Stand-in for the LeCloud SDK's PlayContext: the state of one player's play, shared by the player and
// its PlayProxy.
package com.letv.controller;

import android.content.Context;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.event.SendJsEventHelper;
import com.lecloud.js.webview.JavaJsProxy;
import com.letv.controller.model.PlayDefination;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlayContext {
    private final Context context;
    private long timeShift, liveBeginTime, liveEndTime, serverTime, currentLiveTime;
    private ArrayList<PlayDefination> definations = new ArrayList<>();
    private String currentDefinationType;
    private String videoTitle, coverConfig, errorMessage;
    private PlayError playError;
    private int errorCode, adCurrentTime;
    private boolean videoChanged, canBeDownload;

    public PlayContext(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }

    // Players of this stand-in always request through their PlayProxy, from the plain dispatch, with no
    // JavaScript bridge; the dispatch serves no ads, live events or time-shift seeks.
    public boolean isUsePlayerProxy() { return true; }
    public boolean isUseSaasMeizi() { return false; }
    public boolean isaUrlCheck() { return false; }
    public JavaJsProxy getJsProxy() { return null; }
    public SendJsEventHelper getJsEventHelper() { return null; }
    public boolean isPlayingAd() { return false; }
    public AdPlayInfo getAdPlayInfo() { return null; }
    public ActionInfo getActionInfo() { return null; }
    public boolean isTimeShirtSeeking() { return false; }

    /** Forgets what the last request learnt, before a new one. */
    public void resetState() {
        videoTitle = null;
        playError = null;
        errorCode = 0;
        errorMessage = null;
        definations = new ArrayList<>();
        currentDefinationType = null;
    }

    public long getTimeShift() { return timeShift; }
    public void setTimeShift(long timeShift) { this.timeShift = timeShift; }
    public long getLiveBeginTime() { return liveBeginTime; }
    public void setLiveBeginTime(long liveBeginTime) { this.liveBeginTime = liveBeginTime; }
    public long getLiveEndTime() { return liveEndTime; }
    public void setLiveEndTime(long liveEndTime) { this.liveEndTime = liveEndTime; }
    public long getServerTime() { return serverTime; }
    public void setServerTime(long serverTime) { this.serverTime = serverTime; }
    public long getCurrentLiveTime() { return currentLiveTime; }
    public void setCurrentLiveTime(Long currentLiveTime) { this.currentLiveTime = currentLiveTime; }

    public void setDefinationsList(ArrayList<PlayDefination> definations, String currentType) {
        this.definations = definations;
        this.currentDefinationType = currentType;
    }

    public String getCurrentDefinationType() { return currentDefinationType; }

    public String getDefinationIdByType(String type) {
        for (PlayDefination defination : definations)
            if (defination.getType().equals(type)) return defination.getId();
        return null;
    }

    /** id to type, in the dispatch's order */
    public LinkedHashMap<String, String> getDefinationsMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (PlayDefination defination : definations)
            map.put(defination.getId(), defination.getType());
        return map;
    }

    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public boolean isVideoChanged() { return videoChanged; }
    public void setVideoChanged(boolean videoChanged) { this.videoChanged = videoChanged; }
    public void setCanBeDownload(boolean canBeDownload) { this.canBeDownload = canBeDownload; }
    public void setCoverConfig(String coverConfig) { this.coverConfig = coverConfig; }
    public void setPlayError(PlayError playError) { this.playError = playError; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public int getAdCurrentTime() { return adCurrentTime; }
    public void setAdCurrentTime(int adCurrentTime) { this.adCurrentTime = adCurrentTime; }
}
