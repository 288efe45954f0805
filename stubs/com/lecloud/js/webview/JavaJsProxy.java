// Stand-in for the LeCloud SDK's JavaJsProxy (its JavaScript bridge); this stand-in has no bridge.
package com.lecloud.js.webview;

import com.lecloud.js.event.SdkPrividerJsContext;

public interface JavaJsProxy {
    SdkPrividerJsContext getSdkPrividerJsContext();
}
