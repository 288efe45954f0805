// Stand-in for the LeCloud SDK's BasePlayWorker: a request that answers with a play address.
package com.lecloud.dispatcher.worker;

public abstract class BasePlayWorker extends BaseWorkerRequestUseTime {
    private String playUrl;

    /** Answers with the media info, then the play address. */
    protected void answer(final MediaInfo mediaInfo, final String url) {
        answer(new Runnable() {
            @Override
            public void run() {
                callback.setMediaInfo(mediaInfo);
                playUrl = url;
                callback.playVideoByUrl(url);
                callback.onWorkSuccess();
            }
        });
    }

    public void playVideoByDefinition(String definition) {
        playVideoByDefinition(definition, 0);
    }

    /** Each video is served in one definition: its address is answered again. */
    public void playVideoByDefinition(String definition, int seekSeconds) {
        answer(new Runnable() {
            @Override
            public void run() {
                callback.playVideoByUrl(playUrl);
            }
        });
    }

    /** There is no JavaScript bridge here. */
    public void refreshJsUUid() {
    }
}
