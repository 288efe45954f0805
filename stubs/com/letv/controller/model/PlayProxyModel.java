// Stand-in for the LeCloud SDK's PlayProxyModel: what a PlayProxy is asked to play. The mode is 4100
// (video on demand), 4101 (live) or 4102 (live event); a live event's stream played as plain live has
// cate mode 4101.
package com.letv.controller.model;

public class PlayProxyModel {
    private int mode;
    private int cateMode;
    private String uuid, vuid, userkey, checkCode, playName, serviceNumber;
    private String liveId, streamId, actionId;
    private boolean useHls, letv;

    public void setMode(int mode) { this.mode = mode; }
    public void setCateMode(int cateMode) { this.cateMode = cateMode; }
    public boolean isVod() { return mode == 4100; }
    public boolean isLive() { return mode == 4101; }
    public boolean isActionLive() { return mode == 4102; }
    public boolean isActionChildLive() { return mode == 4102 && cateMode == 4101; }

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getVuid() { return vuid; }
    public void setVuid(String vuid) { this.vuid = vuid; }
    public String getUserkey() { return userkey; }
    public void setUserkey(String userkey) { this.userkey = userkey; }
    public String getCheckCode() { return checkCode; }
    public void setCheckCode(String checkCode) { this.checkCode = checkCode; }
    public String getPlayName() { return playName; }
    public void setPlayName(String playName) { this.playName = playName; }
    public String getServiceNumber() { return serviceNumber; }
    public void setServiceNumber(String serviceNumber) { this.serviceNumber = serviceNumber; }

    public String getLiveId() { return liveId; }
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }
    public String getActionId() { return actionId; }
    public void setActionId(String actionId) { this.actionId = actionId; }
    public boolean isUseHls() { return useHls; }
    public void setUseHls(boolean useHls) { this.useHls = useHls; }
    public boolean isLetv() { return letv; }
    public void setLetv(boolean letv) { this.letv = letv; }
}
