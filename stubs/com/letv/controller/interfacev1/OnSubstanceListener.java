// Stand-in for the LeCloud SDK's OnSubstanceListener: the progress of an ad being played.
package com.letv.controller.interfacev1;

public interface OnSubstanceListener {
    void onStartPlay();

    void onPlayComplete();

    void onPlayPrepared();

    void onPlaying(int position);
}
