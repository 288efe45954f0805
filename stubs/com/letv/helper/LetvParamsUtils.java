// Stand-in for the LeCloud SDK's LetvParamsUtils: makes the Bundle PlayProxy.setParameter reads.
package com.letv.helper;

import android.os.Bundle;

import com.letv.controller.PlayProxy;

public class LetvParamsUtils {
    /** A video-on-demand request (play mode 4100) for video vu of user uu. */
    public static Bundle setVodParams(String uu, String vu, String checkCode, String serviceNumber, String playName) {
        Bundle bundle = new Bundle();
        bundle.putInt(PlayProxy.PLAY_MODE, 4100);
        bundle.putString(PlayProxy.PLAY_UUID, uu);
        bundle.putString(PlayProxy.PLAY_VUID, vu);
        bundle.putString(PlayProxy.PLAY_CHECK_CODE, checkCode);
        bundle.putString(PlayProxy.PLAY_SERVICE_NUMBER, serviceNumber);
        bundle.putString(PlayProxy.PLAY_PLAYNAME, playName);
        return bundle;
    }
}
