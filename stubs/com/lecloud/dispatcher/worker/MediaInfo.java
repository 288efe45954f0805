// Stand-in for the LeCloud SDK's MediaInfo: what the dispatch tells about a video.
package com.lecloud.dispatcher.worker;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private final String videoId;
    private final String videoTitle;

    public MediaInfo(String videoId, String videoTitle) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    // The stand-in dispatch serves videos on demand only: no live times, no downloads, no cover.

    public long getAbTimeShift() {
        return 0;
    }

    public long getLiveBeginTime() {
        return 0;
    }

    public long getLiveEndTime() {
        return 0;
    }

    public boolean isNotifyCurrentLiveTime() {
        return false;
    }

    public long getCurrentLiveTime() {
        return 0;
    }

    public long getServerTime() {
        return 0;
    }

    public boolean isCanBeDownload() {
        return false;
    }

    public String getCoverConfig() {
        return null;
    }
}
