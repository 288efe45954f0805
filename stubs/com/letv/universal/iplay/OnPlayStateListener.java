// Stand-in for the LeCloud SDK's OnPlayStateListener: gets a player's raw states.
package com.letv.universal.iplay;

import android.os.Bundle;

public interface OnPlayStateListener {
    void videoState(int state, Bundle bundle);
}
