// Stand-in for the LeCloud SDK's PlayProxyObservable: tells a PlayProxy's observers its notices, each a
// Bundle with the code under "state".
package com.letv.universal.notice;

import android.os.Bundle;

import java.util.Observable;

public class PlayProxyObservable extends Observable {
    public void notifyObserverState(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        notifyObserverPlus(bundle);
    }

    public void notifyObserverPlus(Bundle bundle) {
        setChanged();
        notifyObservers(bundle);
    }
}
