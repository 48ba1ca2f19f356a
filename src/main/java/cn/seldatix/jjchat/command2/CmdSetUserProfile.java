/*
 * Profile update command with type code 6. Each constructor fills one group of fields: network,
 * device, battery or location. The other fields stay null or zero. BaseCommand.parseCommand checks
 * deviceInfo, netBland and address to tell which group a JSON body carries, and falls back to
 * battery when none is set.
 */
package cn.seldatix.jjchat.command2;

public class CmdSetUserProfile extends BaseCommand implements Command {

    public String nickname;
    public double lat;
    public double lnt;
    public String country;
    public String provice;
    public String city;
    public String address;
    public String bssid;
    public String deviceInfo;
    public String deviceTitle;
    public int msgUnRead;
    public String language;
    public String deviceName;

    /**
     * parseCommand checks no battery field. A body with deviceInfo, netBland and address all null
     * is read back as the battery subclass, even when batteryStatus and battery are zero.
     */
    public int batteryStatus;
    public float battery;

    public int netType;
    public String netBland;

    /**
     * Network group. A null netBland here makes the body parse back as the battery subclass.
     */
    public CmdSetUserProfile(int netType, String netBland, String bssid) {
        super(CMD_TYPE_SET_USER_PROFILE);
        this.netType = netType;
        this.netBland = netBland;
        this.bssid = bssid;
    }

    /**
     * Device group. A null deviceInfo makes the body parse back by netBland or address instead.
     */
    public CmdSetUserProfile(String deviceInfo, String deviceTitle, String deviceName) {
        super(CMD_TYPE_SET_USER_PROFILE);
        this.deviceInfo = deviceInfo;
        this.deviceTitle = deviceTitle;
        this.deviceName = deviceName;
    }

    public CmdSetUserProfile(int batteryStatus, float battery) {
        super(CMD_TYPE_SET_USER_PROFILE);
        this.batteryStatus = batteryStatus;
        this.battery = battery;
    }

    public CmdSetUserProfile(double lat, double lnt, String country, String provice, String city, String address) {
        super(CMD_TYPE_SET_USER_PROFILE);
        this.lat = lat;
        this.lnt = lnt;
        this.country = country;
        this.provice = provice;
        this.city = city;
        this.address = address;
    }

    @Override
    public String toString() {
        return "CmdSetUserProfile{" +
                "nickname='" + nickname + '\'' +
                ", lat=" + lat +
                ", lnt=" + lnt +
                ", country='" + country + '\'' +
                ", provice='" + provice + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", bssid='" + bssid + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", deviceTitle='" + deviceTitle + '\'' +
                ", msgUnRead=" + msgUnRead +
                ", language='" + language + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
