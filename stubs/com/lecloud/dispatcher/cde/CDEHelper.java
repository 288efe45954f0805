// Stand-in for the LeCloud SDK's CDEHelper, the handle on its local streaming engine (CDE).
package com.lecloud.dispatcher.cde;

import android.content.Context;

public class CDEHelper {
    public static CDEHelper newInstance(Context context) {
        return new CDEHelper();
    }

    /** There is no engine in this stand-in. */
    public String getCDEVersion() {
        return "none";
    }
}
