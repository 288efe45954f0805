// Stand-in for the LeCloud SDK's ActionPlayWorker: the dispatch request for a live event. The stand-in
// dispatch serves no live events and answers so.
package com.lecloud.dispatcher.worker;

import android.content.Context;

import com.lecloud.js.webview.JavaJsProxy;

public class ActionPlayWorker extends BaseWorkerRequestUseTime {
    public ActionPlayWorker(Context context, DispacherCallback callback, JavaJsProxy jsProxy) {
        registerCallback(callback);
    }

    public void playVideoByActionId(String actionId) {
        notServed("没有直播活动: " + actionId);
    }
}
