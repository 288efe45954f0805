package com.view.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stops the background music when the Home key closes the system dialogs. */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other reason leaves the music playing. A missing reason extra simply compares false.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            context.stopService(new Intent(context, MusicServer.class));
        }
    }
}
