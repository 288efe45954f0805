// Stand-in for the LeCloud SDK's LivePlayWorker: the dispatch request for a live stream. The stand-in
// dispatch serves no live streams and answers so.
package com.lecloud.dispatcher.worker;

import android.content.Context;

import com.lecloud.entity.ActionInfo;
import com.lecloud.js.webview.JavaJsProxy;

public class LivePlayWorker extends BasePlayWorker {
    private String streamId;

    public LivePlayWorker(Context context, JavaJsProxy jsProxy, ActionInfo actionInfo) {
    }

    public void playVideo(String liveId, String streamId, boolean useHls, boolean letv) {
        this.streamId = streamId;
        notServed("没有直播: " + liveId);
    }

    public String getCurrentStreamId() {
        return streamId;
    }

    /** No time shift is served, so there is no state to check before a definition switch. */
    public void checkState(String definition) {
    }
}
