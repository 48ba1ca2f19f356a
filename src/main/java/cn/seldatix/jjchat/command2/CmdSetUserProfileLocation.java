package cn.seldatix.jjchat.command2;

/**
 * Sends only the location group. It is parsed back as a plain CmdSetUserProfile.
 */
public class CmdSetUserProfileLocation extends CmdSetUserProfile {
    public CmdSetUserProfileLocation(double lat, double lnt, String country, String provice, String city, String address) {
        super(lat, lnt, country, provice, city, address);
    }
}
