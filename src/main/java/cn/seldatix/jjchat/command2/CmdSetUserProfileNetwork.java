package cn.seldatix.jjchat.command2;

/**
 * Sends only the network group. BaseCommand.parseCommand rebuilds it by that group.
 */
public class CmdSetUserProfileNetwork extends CmdSetUserProfile {
    public CmdSetUserProfileNetwork(int netType, String netBland, String bssid) {
        super(netType, netBland, bssid);
    }
}
