// Stand-in for the LeCloud SDK's IPlayProxy: the interface that com.letv.controller.PlayProxy implements.
package com.letv.universal.iplay;

import android.os.Bundle;

import com.letv.controller.model.PlayProxyModel;

import java.util.Observer;

public interface IPlayProxy {
    void addCallback(Observer observer);

    void removeCallback(Observer observer);

    void setParameter(Bundle bundle);

    PlayProxyModel getParameter();

    void requestAsync();

    void requestByDefination(String definition);

    void stop();

    void reset();

    void release();
}
