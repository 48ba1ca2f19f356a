/*
 * Asks the connectivity service for the active network and whether it is connected.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态的工具方法。
 */
public class NetworkUtils {

    /**
     * 当前活动的网络，没有则为null
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * 是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // A network can be active yet not connected, e.g. while it is still connecting, so both
        // checks are needed.
        return networkInfo != null && networkInfo.isConnected();
    }
}
