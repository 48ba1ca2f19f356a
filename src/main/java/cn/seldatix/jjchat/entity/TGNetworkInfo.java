/*
 * Records the current connection type, the carrier or hotspot name and the hotspot id;
 * refreshNetworkInfo recomputes them from the system's active network. A refresh updates the
 * application-wide networkStatus and posts an EventNetworkChanged on the default EventBus. On a
 * connected network it also starts the chat-fetch service, reports the new info through CmdSender,
 * starts the cached-message resend service and then stores a new TGNetworkInfo on the application.
 * Building an instance logs it.
 */
package cn.seldatix.jjchat.entity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.event.EventNetworkChanged;
import cn.seldatix.jjchat.service.ChatMsgFetchService_;
import cn.seldatix.jjchat.service.ReSendMsgInCacheService_;
import cn.seldatix.jjchat.util.NetworkUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

public class TGNetworkInfo {
    public int    netType;
    public String netName;
    public String bssid;
    
    public TGNetworkInfo(int netType, String netName, String bssid) {
        this.netType = netType;
        this.netName = netName;
        this.bssid = bssid;
        com.orhanobut.logger.Logger.d("network info:%s", toString());
    }
    
    public static void refreshNetworkInfo(Context context) {
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(context);
        
        // With no active network, only the status changes to unreachable; no event is posted,
        // nothing is sent, and the stored TGNetworkInfo keeps its previous value.
        if (ObjectUtils.isEmpty(networkInfo)) {
            JJChatApplication.getInstance().networkStatus = NetworkStatus
                    .fromCode(NetworkStatus.STATUS_UNRECHABLE);
        } else {
            // Posted whenever a network exists, even one that is not yet connected, with true only
            // for Wi-Fi.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventNetworkChanged(ConnectivityManager.TYPE_WIFI == networkInfo.getType()));
            if (networkInfo.isConnected()) {
                // The services and reporting below run only once the network is connected.
                ChatMsgFetchService_.intentBuilder(context).action("action_author").start();
                int app_netType;
                // Stays blank on Wi-Fi, since only the mobile branch fills it.
                String app_netName = "";
                String app_bsName;
                
                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                    app_netType = NetworkStatus.STATUS_WIFI;
                    JJChatApplication.getInstance().networkStatus = NetworkStatus.fromCode(app_netType);
                    // On Wi-Fi, getExtraInfo gives the network name, which may be wrapped in
                    // double quotes that are stripped below.
                    app_bsName = networkInfo.getExtraInfo();
                    com.orhanobut.logger.Logger.d("net wifi info: nettye:wifi, wifihotpointname:%s, bssid:%s", app_netName, app_bsName);
                    
                } else {
                    com.orhanobut.logger.Logger.d("net network info:%s", networkInfo);
                    // Every type other than Wi-Fi is reported with this one mobile code.
                    app_netType = NetworkStatus.STATUS_BEE;
                    JJChatApplication.getInstance().networkStatus = NetworkStatus.fromCode(app_netType);
                    
                    // 根据 IMSI 前缀判断运营商
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Reading the subscriber id needs phone-state permission, and a null result
                    // leaves app_netName blank. Known prefixes map to carrier names, and any other
                    // prefix maps to the unknown-provider text.
                    String           imsi             = telephonyManager.getSubscriberId();
                    if (imsi != null) {
                        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                            app_netName = "中国移动";
                            com.orhanobut.logger.Logger.d("nettype:中国移动");
                        } else if (imsi.startsWith("46001")) {
                            app_netName = "中国联通";
                            com.orhanobut.logger.Logger.d("nettype:中国联通");
                        } else if (imsi.startsWith("46003")) {
                            app_netName = "中国电信";
                            com.orhanobut.logger.Logger.d("nettype:中国电信");
                        } else {
                            app_netName = "未知网络提供商";
                        }
                    }
                    com.orhanobut.logger.Logger.d("net wifi info: nettye:bee, wifihotpointname:%s, bssid:%s", app_netName, "");
                    app_bsName = "";
                }
                
                // Example: a quoted name such as "Home" becomes Home; the emptiness check keeps
                // replace from running on a null value.
                if (!ObjectUtils.isEmpty(app_bsName)) {
                    // 去掉热点名称两侧的引号
                    app_bsName = app_bsName.replace("\"", "");
                }
                
                // Reports first, then resends cached messages, and only then replaces the stored
                // info, so the application keeps the previous TGNetworkInfo until both calls
                // return.
                CmdSender.getInstance().sendNetInfo(app_netType, app_netName, app_bsName);
                ReSendMsgInCacheService_.intentBuilder(context).start();
                JJChatApplication.getInstance().setNetworkInfo(new TGNetworkInfo(app_netType, app_netName, app_bsName));
            }
        }
    }
    
    @Override
    public String toString() {
        return "TGNetworkInfo{" + "netType=" + netType + ", netBland='" + netName + '\'' + ", bssid='" + bssid + '\'' + '}';
    }
}
