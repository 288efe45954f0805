// Stand-in for the LeCloud SDK's ActionInfo: a live event and its live streams by id.
package com.lecloud.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActionInfo implements Serializable {
    private final Map<String, LiveInfo> lives = new HashMap<>();

    public LiveInfo getLiveInfoById(String liveId) {
        return lives.get(liveId);
    }

    public static class LiveInfo implements Serializable {
        private boolean end;

        public boolean isEnd() {
            return end;
        }
    }
}
