// Stand-in for the LeCloud SDK's SaasVodPlayWorker: a video-on-demand request by service number,
// answered as VodPlayWorker answers.
package com.lecloud.dispatcher.sass;

import android.content.Context;

import com.lecloud.dispatcher.worker.VodPlayWorker;
import com.lecloud.js.webview.JavaJsProxy;

public class SaasVodPlayWorker extends VodPlayWorker {
    public SaasVodPlayWorker(Context context, JavaJsProxy jsProxy) {
        super(context, jsProxy);
    }

    public void playVideo(String uu, String vu, String userKey, String serviceNumber) {
        playVideo(uu, vu, userKey, "", "");
    }
}
