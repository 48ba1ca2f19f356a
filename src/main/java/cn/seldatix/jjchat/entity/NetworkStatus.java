/*
 * Wraps an integer network-type code, with constants for unreachable, Wi-Fi and mobile
 * generations.
 */
package cn.seldatix.jjchat.entity;

import java.io.Serializable;

public class NetworkStatus implements Serializable {
    public static final int STATUS_UNRECHABLE = 0;
    public static final int STATUS_WIFI       = 1;
    /**
     * STATUS_BEE and STATUS_4G share the value 2, so a stored 2 cannot tell them apart;
     * TGNetworkInfo assigns STATUS_BEE for every connection that is not Wi-Fi.
     */
    public static final int STATUS_BEE        = 2;
    public static final int STATUS_4G         = 2;
    public static final int STATUS_3G         = 3;
    public static final int STATUS_2G         = 4;
    
    public int networkStatus;
    
    public NetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }
    
    /**
     * Makes a new instance for any int, without checking it against the constants above.
     */
    public static NetworkStatus fromCode(int code) {
        return new NetworkStatus(code);
    }
    
    @Override
    public String toString() {
        return "NetworkStatus{" + "networkStatus=" + networkStatus + '}';
    }
}
