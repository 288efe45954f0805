// Stand-in for the LeCloud SDK's ISplayer: a player whose states can be observed.
package com.letv.universal.iplay;

import com.letv.universal.notice.PlayObservable;

public interface ISplayer {
    PlayObservable getPlayObservable();
}
