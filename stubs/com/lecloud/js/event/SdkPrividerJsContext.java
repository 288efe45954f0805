// Stand-in for the LeCloud SDK's SdkPrividerJsContext (JavaScript bridge state).
package com.lecloud.js.event;

public interface SdkPrividerJsContext {
    void setVodMode(boolean vodMode);
}
