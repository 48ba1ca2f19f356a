/*
 * Refreshes the cached network info through TGNetworkInfo on every broadcast received, without
 * checking the intent's action.
 */
package cn.seldatix.jjchat.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.seldatix.jjchat.entity.TGNetworkInfo;

public class NetChangedBroadcastReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        TGNetworkInfo.refreshNetworkInfo(context);
    }
}
