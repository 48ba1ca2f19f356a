/*
 * Describes device context attached to a message: a network string, a Wi-Fi name, battery, heading
 * and two integer state codes. empty() hands out one shared instance with blank strings and zero
 * numbers, and isEmpty checks for those values.
 */
package cn.seldatix.jjchat.entity;

import java.io.Serializable;

public class MessageDesc implements Serializable {
    
    public double battery;
    
    public double heading;
    
    public String netstr;
    
    public String ssid;
    
    public int networkstatus;
    
    public int batterystate;
    
    /**
     * Shared by every empty() call; its fields are public, so a caller that writes to it changes
     * the value that every other caller receives.
     */
    static MessageDesc EMPTY_MESSAGEDESC = new MessageDesc("", "", 0, 0, 0, 0);
    
    public MessageDesc(String netstr, String ssid, double battery, double heading, int batterystate, int networkstatus) {
        this.netstr       = netstr;
        this.ssid         = ssid;
        this.battery      = battery;
        this.heading      = heading;
        this.batterystate = batterystate;
        this.networkstatus = networkstatus;
    }
    
    public static MessageDesc empty() {
        return EMPTY_MESSAGEDESC;
    }
    
    /**
     * True only when all six fields match the empty instance; a null netstr or ssid counts as
     * non-empty, because equals is called on the literal.
     */
    public boolean isEmpty() {
        return "".equals(netstr) && "".equals(ssid) && battery == 0 && heading == 0 && batterystate == 0 && networkstatus == 0;
    }
    
    @Override
    public String toString() {
        return "MessageDesc{" + "netstr='" + netstr + '\'' + ", ssid='" + ssid + '\'' + ", battery=" + battery + ", heading=" + heading
                + ", batterystate=" + batterystate + ", networkstatus=" + networkstatus + '}';
    }
}
