package cn.seldatix.jjchat.command2;

/**
 * Sends only the location group. BaseCommand.parseCommand rebuilds it by that group.
 */
public class CmdSetUserProfileLocation extends CmdSetUserProfile {
    public CmdSetUserProfileLocation(double lat, double lnt, String country, String provice, String city, String address) {
        super(lat, lnt, country, provice, city, address);
    }
}
