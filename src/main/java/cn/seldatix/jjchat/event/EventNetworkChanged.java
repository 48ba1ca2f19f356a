package cn.seldatix.jjchat.event;

/**
 * Posted when the network info is refreshed; isWifi tells whether the network is wifi.
 */
public class EventNetworkChanged {
    /**
     * Only whether the network is wifi is carried; no other network detail.
     */
    public boolean isWifi;

    public EventNetworkChanged(boolean isWifi) {
        this.isWifi = isWifi;
    }
}
