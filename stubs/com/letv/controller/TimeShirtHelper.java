// Stand-in for the LeCloud SDK's TimeShirtHelper: the clock of a time-shifted live stream, the server's
// time and the live time being played both moving on from when it starts.
package com.letv.controller;

import android.os.SystemClock;

import com.letv.controller.interfacev1.OnTimeShirtListener;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

class TimeShirtHelper implements Observer {
    private final long liveBeginTime;
    private final long serverTime;
    private long startedAt = -1;

    TimeShirtHelper(long liveBeginTime, long serverTime, PlayContext playContext) {
        this.liveBeginTime = liveBeginTime;
        this.serverTime = serverTime;
    }

    void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    void release() {
        startedAt = -1;
    }

    Date getServerDate() {
        return new Date(serverTime + SystemClock.elapsedRealtime() - startedAt);
    }

    /** The live time being played; null while not started. */
    Date getPlayDate() {
        return startedAt < 0 ? null : new Date(liveBeginTime + SystemClock.elapsedRealtime() - startedAt);
    }

    /** This stand-in reports no time-shift progress. */
    void setTimeShirtListener(OnTimeShirtListener listener) {
    }

    /** Play states do not move this clock. */
    @Override
    public void update(Observable observable, Object data) {
    }
}
