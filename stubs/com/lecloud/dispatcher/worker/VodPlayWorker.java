// Stand-in for the LeCloud SDK's VodPlayWorker: the dispatch request for a video on demand. It answers
// with the video's media info and its play address, formed from uu (user) and vu (video).
package com.lecloud.dispatcher.worker;

import android.content.Context;

import com.lecloud.js.webview.JavaJsProxy;

public class VodPlayWorker extends BasePlayWorker {
    /** Where the videos are served: PLAY_HOST + uu + "/" + vu. */
    public static final String PLAY_HOST = "http://127.0.0.1/vod/";

    public VodPlayWorker(Context context, JavaJsProxy jsProxy) {
    }

    public void playVideo(String uu, String vu, String userKey, String checkCode, String playName) {
        answer(new MediaInfo(vu, playName), PLAY_HOST + uu + "/" + vu);
    }
}
