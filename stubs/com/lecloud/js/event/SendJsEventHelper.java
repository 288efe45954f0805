// Stand-in for the LeCloud SDK's SendJsEventHelper (play events sent to the JavaScript bridge).
package com.lecloud.js.event;

public interface SendJsEventHelper {
    void setCDEversion(String version);

    void init(String type, String uuid, String vuid, String liveId, String streamId, String actionId);

    void postStartEvent();
}
