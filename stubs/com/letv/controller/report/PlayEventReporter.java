// Stand-in for the LeCloud SDK's PlayEventReporter, which reports plays to LeCloud's statistics; this
// one logs them.
package com.letv.controller.report;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.ISplayer;

import java.util.Observable;
import java.util.Observer;

public class PlayEventReporter implements Observer {
    private String playId;

    public PlayEventReporter(Context context, ISplayer player) {
    }

    public void report(String playId) {
        this.playId = playId;
        LeLog.d("report", "play " + playId);
    }

    @Override
    public void update(Observable observable, Object data) {
        LeLog.d("report", "play " + playId + " state " + ((Bundle) data).getInt("state"));
    }
}
