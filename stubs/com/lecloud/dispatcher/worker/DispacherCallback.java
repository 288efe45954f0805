// Stand-in for the LeCloud SDK's DispacherCallback: what a dispatch request answers.
package com.lecloud.dispatcher.worker;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;

import java.util.LinkedHashMap;

public interface DispacherCallback {
    void onWorkSuccess();

    void playByDefinition(LinkedHashMap<String, String> definitions, String defaultDefinition);

    void playByLive(ActionInfo actionInfo);

    void playVideoByUrl(String url);

    void setMediaInfo(MediaInfo mediaInfo);

    void onPlayError(PlayError error);

    void onPlayWarning(int code, String info);

    void playVideoAD(AdPlayInfo adPlayInfo);

    int getADPlayerCurTime();

    void prepareVideoView(boolean pano);
}
