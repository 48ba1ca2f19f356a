package cn.seldatix.jjchat.command2;

/**
 * Sends only the battery group. BaseCommand.parseCommand rebuilds it by that group.
 */
public class CmdSetUserProfileBattery extends CmdSetUserProfile {
    public CmdSetUserProfileBattery(int batteryStatus, float battery) {
        super(batteryStatus, battery);
    }
}
