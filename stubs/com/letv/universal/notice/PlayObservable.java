// Stand-in for the LeCloud SDK's PlayObservable: tells a player's observers its states, each a Bundle
// with the code under "state".
package com.letv.universal.notice;

import android.os.Bundle;

import java.util.Observable;

public class PlayObservable extends Observable {
    public void notifyObserverPlus(Bundle bundle) {
        setChanged();
        notifyObservers(bundle);
    }
}
