package cn.seldatix.jjchat.command2;

/**
 * Sends only the network group. It is parsed back as a plain CmdSetUserProfile.
 */
public class CmdSetUserProfileNetwork extends CmdSetUserProfile {
    public CmdSetUserProfileNetwork(int netType, String netBland, String bssid) {
        super(netType, netBland, bssid);
    }
}
