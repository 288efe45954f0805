// Stand-in for the LeCloud SDK's BaseWorkerRequestUseTime: one request to the dispatch. Its answers
// reach the callback later on the main thread, as a server's would; destory() drops those not sent yet.
package com.lecloud.dispatcher.worker;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.entity.event.PlayError;

public abstract class BaseWorkerRequestUseTime {
    private final Handler main = new Handler(Looper.getMainLooper());
    protected DispacherCallback callback;
    private int adJoint;
    private long adRequestUseTime;

    public void registerCallback(DispacherCallback callback) {
        this.callback = callback;
    }

    /** The stand-in dispatch serves no ads, whether asked for or not. */
    public void setAD(boolean ad) {
    }

    /** No ad is ever played, so none is ever done. */
    public void playAdDone() {
    }

    public int getAdJoint() {
        return adJoint;
    }

    public void setAdJoint(int adJoint) {
        this.adJoint = adJoint;
    }

    public long getAdRequestUseTime() {
        return adRequestUseTime;
    }

    public void setRequestAdTime(long adRequestUseTime) {
        this.adRequestUseTime = adRequestUseTime;
    }

    public void destory() {
        main.removeCallbacksAndMessages(null);
    }

    protected void answer(Runnable answer) {
        main.post(answer);
    }

    /** Answers that the dispatch has nothing to play for this request. */
    protected void notServed(final String message) {
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onPlayError(new PlayError(404, message));
            }
        });
    }
}
