/*
 * Relays any received broadcast to the stored listener by calling onBroadcastReceived; when no
 * listener is set, the broadcast is ignored.
 */
package com.valberen.dietplan.common.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface Listener {
        void onBroadcastReceived();
    }

    private Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onBroadcastReceived();
    }
}
