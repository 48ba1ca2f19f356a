package cn.seldatix.jjchat.command2;

/**
 * Sends only the battery group. It is parsed back as a plain CmdSetUserProfile.
 */
public class CmdSetUserProfileBattery extends CmdSetUserProfile {
    public CmdSetUserProfileBattery(int batteryStatus, float battery) {
        super(batteryStatus, battery);
    }
}
