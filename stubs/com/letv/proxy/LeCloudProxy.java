// Stand-in for the LeCloud SDK's LeCloudProxy, which starts the SDK's local streaming engine.
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {
    /** This stand-in plays addresses directly, so there is no local engine to start. */
    public static void init(Context context) {
    }
}
