/*
 * Maps a numeric network status, carried as text, to a display label: fixed strings for the known
 * codes, and string resources for the unreachable case and everything else.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.entity.NetworkStatus;

/**
 * 把消息里的网络状态码（见NetworkStatus）转成显示的文字。
 */
public class NetworkStatusUtils {

    public static String getStatusText(Context context, String status) {
        int code;
        try {
            // A null, empty or non-numeric status, e.g. "wifi", falls back to the default label
            // instead of throwing.
            code = Integer.parseInt(status);
        } catch (Exception e) {
            return context.getString(R.string.network_default);
        }
        switch (code) {
            case NetworkStatus.STATUS_UNRECHABLE:
                return context.getString(R.string.no_network);
            case NetworkStatus.STATUS_WIFI:
                return "WiFi";
            case NetworkStatus.STATUS_BEE:
                return "移动网络";
            case NetworkStatus.STATUS_3G:
                return "3G";
            case NetworkStatus.STATUS_2G:
                return "2G";
            default:
                return context.getString(R.string.network_default);
        }
    }
}
